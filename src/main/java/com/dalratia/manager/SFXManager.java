/*
 * Loads one looping background track and nine sound effects from the "sfx/" asset folder and plays
 * them through static methods backed by a single instance. That instance is built when the class
 * is first used, and its constructor reads the engine and activity from ResourcesManager, so
 * ResourcesManager must be ready before any SFXManager call. The mute flags are read from
 * GameData's saved switches at startup, and every set or toggle call writes the new state back to
 * GameData. Muting sounds both stops playSound from playing and drives every effect's volume to 0
 * or 1. Muting music pauses or plays the track.
 */
package com.dalratia.manager;

import com.dalratia.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final SFXManager INSTANCE = new SFXManager();

	/**
	 * Both defaults are overwritten by the constructor. The static setters are the path that also
	 * applies the change to the audio and saves it.
	 */
	public boolean mSoundsMuted = true;
	public boolean mMusicMuted = true;

	/**
	 * These handles are shared by every caller. The constructor assigns them, and any that fail to
	 * load stay null.
	 */
	private static Music mMusic;
	private static Sound mClick;
	private static Sound sBomb;
	private static Sound sKeySound;
	private static Sound sDeadSound;
	private static Sound sWinSound;
	private static Sound sGetCoinSound;
	private static Sound sShootSound;
	private static Sound sPaySound;
	private static Sound sStrongSound;
	

	public static SFXManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Any further construction would reload every asset into the same static handles.
	 */
	public SFXManager() {
		// Init Music
		MusicFactory.setAssetBasePath("sfx/");

		try {
			// On IOException the error is only logged and mMusic is left unset.
			mMusic = MusicFactory.createMusicFromAsset(ResourcesManager
					.getInstance().engine.getMusicManager(),
					ResourcesManager.getInstance().activity, "music.mp3");

			// Looping makes the track restart at its end instead of stopping.
			mMusic.setLooping(true);

		} catch (final IOException e) {
			Debug.e(e);
		}

		// Init Sounds, in the engine's own sound manager, which the engine pauses and releases
		SoundManager soundManager = ResourcesManager.getInstance().engine.getSoundManager();
		SoundFactory.setAssetBasePath("sfx/");

		// All nine loads share one try. An IOException on one file skips every load after it, and
		// those fields stay null.
		try {
			mClick = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "click.ogg");
			sBomb = SoundFactory
					.createSoundFromAsset(soundManager,
							ResourcesManager.getInstance().activity, "bomb.ogg");
			sKeySound = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "key.ogg");
			sDeadSound = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "dead.ogg");
			sWinSound = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "win.ogg");
			sGetCoinSound = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "getcoin.ogg");
			sShootSound = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "shoot.ogg");
			sPaySound = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "pay.ogg");
			sStrongSound = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "strong.ogg");
			

		} catch (final IOException e) {
			Debug.e(e);
		}

		// GameData is initialized with the context before its switches are read below.
		GameData.getInstance().init(
				ResourcesManager.getInstance().context);

		// A saved switch of true means the channel is audible, so the mute flag is its inverse.
		if (GameData.getInstance().getmMusicSwitch())
			mMusicMuted = false;
		else
			mMusicMuted = true;

		if (GameData.getInstance().getmSoundSwitch())
			mSoundsMuted = false;
		else
			mSoundsMuted = true;

	}

	/**
	 * The mute setters only ever pass 0.0 or 1.0 here. Because playSound writes each call's own
	 * volume before playing, the 1.0 set on unmute is replaced at the next play.
	 */
	private static void setVolumeForAllSounds(float volume) {
		mClick.setVolume(volume);
		sBomb.setVolume(volume);		
		sKeySound.setVolume(volume);
		sDeadSound.setVolume(volume);		
		sWinSound.setVolume(volume);
		sGetCoinSound.setVolume(volume);
		sShootSound.setVolume(volume);
		sPaySound.setVolume(volume);
		sStrongSound.setVolume(volume);
		
	}

	public static boolean isSoundMuted() {
		return getInstance().mSoundsMuted;
	}

	public static void setSoundMuted(boolean mute) {
		SFXManager.getInstance().mSoundsMuted = mute;
		// For example, setSoundMuted(true) sets all effects to volume 0 and saves the sound switch
		// as false.
		setVolumeForAllSounds(SFXManager.getInstance().mSoundsMuted ? 0.0f
				: 1.0f);
		GameData.getInstance().setmSoundSwitch(!mute);
	}

	public static boolean toggleSoundMuted() {
		// Returns the new muted state: a call made while unmuted returns true.
		SFXManager.getInstance().mSoundsMuted = !SFXManager.getInstance().mSoundsMuted;
		setVolumeForAllSounds(SFXManager.getInstance().mSoundsMuted ? 0.0f
				: 1.0f);
		GameData.getInstance().setmSoundSwitch(
				!SFXManager.getInstance().mSoundsMuted);
		return SFXManager.getInstance().mSoundsMuted;
	}

	public static boolean isMusicMuted() {
		return getInstance().mMusicMuted;
	}

	public static void setMusicMuted(boolean mute) {
		SFXManager.getInstance().mMusicMuted = mute;
		// Pausing rather than stopping lets the later play call continue the track.
		if (SFXManager.getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance().setmMusicSwitch(!mute);
	}

	public static boolean toggleMusicMuted() {
		SFXManager.getInstance().mMusicMuted = !SFXManager.getInstance().mMusicMuted;
		if (SFXManager.getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance().setmMusicSwitch(
				!SFXManager.getInstance().mMusicMuted);
		return SFXManager.getInstance().mMusicMuted;
	}

	/**
	 * playMusic and pauseMusic ignore the mute flag. Only resumeMusic checks it.
	 */
	public static void playMusic() {
		mMusic.play();
	}

	public static void pauseMusic() {
		mMusic.pause();
	}

	/**
	 * A muted track stays paused here.
	 */
	public static void resumeMusic() {
		if (!isMusicMuted())
			mMusic.resume();
	}

	/**
	 * This volume belongs to the music only and is separate from the effects' volumes.
	 */
	public static float getMusicVolume() {
		return mMusic.getVolume();
	}

	public static void setMusicVolume(float vol) {
		mMusic.setVolume(vol);
	}

	/**
	 * Each wrapper below passes its own effect to playSound with the caller's rate and volume.
	 */
	public static void playClick(float rate, float volume) {
		playSound(mClick, rate, volume);
	}

	public static void playsBomb(float rate, float volume) {
		playSound(sBomb, rate, volume);
	}

	public static void playsKeySound(float rate, float volume) {
		playSound(sKeySound, rate, volume);
	}

	public static void playsDeadSound(float rate, float volume) {
		playSound(sDeadSound, rate, volume);
	}

	public static void playsWinSound(float rate, float volume) {
		playSound(sWinSound, rate, volume);
	}

	public static void playsShootSound(float rate, float volume) {
		playSound(sShootSound, rate, volume);
	}
	
	public static void playsGetCoinSound(float rate, float volume) {
		playSound(sGetCoinSound, rate, volume);
	}
	public static void playsPaySound(float rate, float volume) {
		playSound(sPaySound, rate, volume);
	}
	public static void playsStrongSound(float rate, float volume) {
		playSound(sStrongSound, rate, volume);
	}
	/**
	 * While muted nothing happens, not even the rate or volume update. Otherwise rate and volume
	 * are written to the shared Sound and stay on it until that effect is played again.
	 */
	private static void playSound(Sound sound, float rate, float volume) {
		if (!isSoundMuted()) {
			sound.setRate(rate);
			sound.setVolume(volume);
			sound.play();
		}
	}

}
