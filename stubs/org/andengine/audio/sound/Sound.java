/* Stand-in for AndEngine's Sound: a short sound effect. No sound comes out; volume and rate are kept and plays are counted. */
package org.andengine.audio.sound;

public class Sound {
    private final String mAssetPath;
    private volatile float mVolume = 1;
    private volatile float mRate = 1;
    private volatile int mPlayCount;

    Sound(final SoundManager pSoundManager, final String pAssetPath) {
        this.mAssetPath = pAssetPath;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    public void setRate(final float pRate) {
        this.mRate = pRate;
    }

    public synchronized void play() {
        this.mPlayCount++;
    }
}
