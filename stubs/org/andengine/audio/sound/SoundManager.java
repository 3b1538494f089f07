/* Stand-in for AndEngine's SoundManager: the owner of short sounds. The game mutes through each sound's volume, so it keeps nothing. */
package org.andengine.audio.sound;

public class SoundManager {
    public SoundManager() {
    }
}
