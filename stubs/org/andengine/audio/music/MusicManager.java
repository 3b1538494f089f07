/* Stand-in for AndEngine's MusicManager: the engine's owner of music. The game mutes by pausing, so it keeps nothing. */
package org.andengine.audio.music;

public class MusicManager {
    public MusicManager() {
    }
}
