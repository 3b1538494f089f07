/*
 * Keeps game-wide state in one lazily created instance. Three audio flags are saved in the "GAME"
 * SharedPreferences file, while the per-run values stay in memory only: money, bomb count, speed,
 * stone, gold and diamond multipliers, luck, game type and previous goal. init must run before any
 * audio setter, because the setters write through the static editor that init creates. Each
 * active* method raises a multiplier and the matching reset* puts it back to 1.
 * resetDataForNextLevel clears all of these boosts at once, and every instance method is
 * synchronized on the singleton.
 */
package com.dalratia.base;

import android.content.Context;
import android.content.SharedPreferences;

public class GameData {
    private static final String SOUND_KEY = "soundKey";
    private static final String MUSIC_SWITCH = "musicswitch";
    private static final String SOUND_SWITCH = "soundswitch";
    public static final String MYPREFS = "GAME";
    private static GameData INSTANCE;
    /**
     * Static and null until init runs, so setSoundEnabled, setmSoundSwitch and setmMusicSwitch may
     * only be called after init.
     */
    public static SharedPreferences gamePreferences;
    public static SharedPreferences.Editor editor;
    private long CurrentMoney;
    private long CurrentMoney_2;
    private int CurrentBombCount;
    private float CurrentSpeed;
    private float CurrentSpeed_2;
    private int CurrentLevel;
    private float CurrentStone;
    private float CurrentGold;
    private float CurrentDiamond;
    private boolean CurrentLuck;
    private int SelectedGameType;
    private boolean mSoundEnabled;
    /**
     * Both switches start true, so they read as on before init; init then replaces them with the
     * stored values, which also default to true when absent.
     */
    private boolean mSoundSwitch = true;
    private boolean mMusicSwitch = true;
    public int SelectedLevel;
    public int SelectedChapter;
    public int IncreaseLevel;
    public long previousgoal;
    public static int MAXWORLDS = 4;
    public static int MAXLEVELS = 16;

    /**
     * Synchronized on the class, so two threads calling this at once cannot each create an
     * instance.
     */
    public synchronized static GameData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GameData();
        }
        return INSTANCE;
    }

    public synchronized void init(final Context pContext) {
        // The preferences are loaded only once per process, guarded by the static reference. Later
        // init calls keep the audio flags as they are but still reset the run values below.
        if (GameData.gamePreferences == null) {
            GameData.gamePreferences = pContext.getSharedPreferences(GameData.MYPREFS, Context.MODE_PRIVATE);
            GameData.editor = GameData.gamePreferences.edit();
            mSoundEnabled = GameData.gamePreferences.getBoolean(GameData.SOUND_KEY, true);
            mSoundSwitch = GameData.gamePreferences.getBoolean(GameData.SOUND_SWITCH, true);
            mMusicSwitch = GameData.gamePreferences.getBoolean(GameData.MUSIC_SWITCH, true);
        }
        // Run values are reset on every init: money and bombs go to 0, every multiplier to 1 (no
        // boost), luck off and game type to 1. CurrentLevel, SelectedLevel, SelectedChapter and
        // IncreaseLevel are left unchanged.
        this.CurrentMoney = 0;
        this.CurrentBombCount = 0;
        this.CurrentSpeed = 1f;
        this.CurrentLuck = false;
        this.CurrentGold = 1f;
        this.CurrentStone = 1f;
        this.CurrentDiamond = 1f;

        this.CurrentMoney_2 = 0;
        this.CurrentSpeed_2 = 1f;
        this.SelectedGameType = 1;

        this.previousgoal = 0;
    }

    public synchronized boolean isSoundEnabled() {
        return mSoundEnabled;
    }

    public synchronized boolean getmSoundSwitch() {
        return mSoundSwitch;
    }

    public synchronized boolean getmMusicSwitch() {
        return mMusicSwitch;
    }

    public synchronized void setSoundEnabled(final boolean pEnableSound) {
        this.mSoundEnabled = pEnableSound;
        GameData.editor.putBoolean(GameData.SOUND_KEY, mSoundEnabled);
        // commit writes synchronously and blocks the calling thread until the preferences file is
        // saved.
        GameData.editor.commit();
    }

    public synchronized void setmSoundSwitch(final boolean sound) {
        this.mSoundSwitch = sound;
        GameData.editor.putBoolean(GameData.SOUND_SWITCH, mSoundSwitch);
        GameData.editor.commit();
    }

    public synchronized void setmMusicSwitch(final boolean music) {
        this.mMusicSwitch = music;
        GameData.editor.putBoolean(GameData.MUSIC_SWITCH, mMusicSwitch);
        GameData.editor.commit();
    }

    public synchronized int getCurrentLevel() {
        return CurrentLevel;
    }

    public synchronized void setGameType(int type) {
        this.SelectedGameType = type;
    }

    public synchronized int getGameType() {
        return SelectedGameType;
    }

    public synchronized long getCurrentMoney() {
        return CurrentMoney;
    }

    public synchronized void setCurrentMoney(long currentMoney) {
        CurrentMoney = currentMoney;
    }

    public synchronized long getCurrentMoney_2() {
        return CurrentMoney_2;
    }

    public synchronized void setCurrentMoney_2(long currentMoney_2) {
        CurrentMoney_2 = currentMoney_2;
    }

    public synchronized int getCurrentBomb() {
        return CurrentBombCount;
    }

    public synchronized void setCurrentBomb(int currentCount) {
        CurrentBombCount = currentCount;
    }

    public synchronized void resetCurrentBomb() {
        CurrentBombCount = 0;
    }

    public synchronized float getCurrentSpeed() {
        return CurrentSpeed;
    }

    /**
     * The boosted speed is 4 * 0.4 = 1.6, against the normal value of 1.
     */
    public synchronized void activeSpeed() {
        CurrentSpeed = 4 * 0.4f;
    }

    public synchronized void resetSpeed() {
        CurrentSpeed = 1f;
    }

    public synchronized float getCurrentSpeed_2() {
        return CurrentSpeed_2;
    }

    public synchronized void activeSpeed_2() {
        // Gives the same 1.6 as activeSpeed, but stored in the separate _2 field, so the two
        // speeds are boosted and reset independently.
        CurrentSpeed_2 = 4 * 0.4f;
    }

    public synchronized void resetSpeed_2() {
        CurrentSpeed_2 = 1f;
    }

    public synchronized float getCurrentStone() {
        return CurrentStone;
    }

    public synchronized void activeStone() {
        // The stone multiplier becomes 0.75 * 4 = 3.0.
        CurrentStone = 0.75f * 4;
    }

    public synchronized void resetStone() {
        CurrentStone = 1f;
    }

    public synchronized float getCurrentGold() {
        return CurrentGold;
    }

    public synchronized void activeGold() {
        // The gold multiplier becomes 0.5 * 4 = 2.0.
        CurrentGold = 0.5f * 4;
    }

    public synchronized void resetGold() {
        CurrentGold = 1f;
    }

    public synchronized float getCurrentDiamond() {
        return CurrentDiamond;
    }

    public synchronized void activeDiamond() {
        // The diamond multiplier becomes 0.45 * 4 = 1.8.
        CurrentDiamond = 0.45f * 4;
    }

    public synchronized void resetDiamond() {
        CurrentDiamond = 1f;
    }

    public synchronized boolean getCurrentLuck() {
        return CurrentLuck;
    }

    public synchronized void activeLuck() {
        CurrentLuck = true;
    }

    public synchronized void resetLuck() {
        CurrentLuck = false;
    }


    public synchronized long getPreviousGoal() {
        return previousgoal;
    }

    public synchronized void setPreviousGoal(long coin) {
        previousgoal = coin;
    }

    public synchronized void resetPreviousGoal() {
        previousgoal = 0;
    }

    //Reset Value for Next Level
    public synchronized void resetDataForNextLevel() {
        // Only the boosts are reset here (both speeds, luck, stone, gold, diamond); money, bombs
        // and the previous goal carry over to the next level.
        getInstance().resetSpeed();
        getInstance().resetLuck();
        getInstance().resetStone();
        getInstance().resetGold();
        getInstance().resetDiamond();
        getInstance().resetSpeed_2();
    }
}
