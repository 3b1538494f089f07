/* Stand-in for AndEngine's Music: a streamed track. No sound comes out; playing/paused, looping and volume are kept. */
package org.andengine.audio.music;

public class Music {
    private final String mAssetPath;
    private volatile boolean mPlaying;
    private volatile boolean mLooping;
    private volatile float mVolume = 1;

    Music(final MusicManager pMusicManager, final String pAssetPath) {
        this.mAssetPath = pAssetPath;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    /* Starts, or goes on from where it was paused; does nothing while already playing. */
    public void play() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void resume() {
        this.mPlaying = true;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }
}
