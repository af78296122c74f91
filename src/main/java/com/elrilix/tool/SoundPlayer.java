/*
 * Plays one looping background track through MediaPlayer and short effects through SoundPool, all
 * held in static state. init must run before any play call, since it stores the context, creates
 * the player for the given resource and builds the pool. The musicSt and soundSt switches gate
 * startMusic and playSound. isPlaying is changed only by startMusic, pauseMusic, stopMusic and
 * setPlaying.
 */
package com.elrilix.tool;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.io.IOException;

public class SoundPlayer {

	private static SoundPool soundPool;
    private static MediaPlayer music;
    private static boolean musicSt = true;
    private static boolean soundSt = true;
    private static boolean isPlaying=false;
    private static Context context;
    /** Sample ids that SoundPool.load gave for each sound resource. */
    private static final SparseIntArray sampleIds = new SparseIntArray();
    public static void init(Context c,int resId){
        context=c;
        initMusic(resId);
        initSound();
    }
    private static void initSound(){
        // The pool allows up to 10 streams at once on the music stream. The listener plays every
        // sample as soon as its load completes with status 0.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        // Clearing the cache on re-init stops sample ids from the previous pool being used with
        // the new one.
        sampleIds.clear();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0) {
                    pool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
            }
        });
    }

    private static void initMusic(int resId){
        music = MediaPlayer.create(context, resId);
        music.setLooping(true);
    }
    /**
     * 音效播放
     * @param resId
     */
    public static void playSound(int resId){
        if (soundSt){
            int sampleId = sampleIds.get(resId);
            // SparseIntArray.get returns 0 for a missing key, so 0 here means no sample id is
            // stored for this resource yet.
            if (sampleId == 0) {
                // The first call loads the sample, which the listener plays once it has loaded.
                sampleIds.put(resId, soundPool.load(context, resId, 1));
            } else {
                soundPool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
            }
        }
    }
    public static void pauseMusic(){
        if (music != null && music.isPlaying()){
        	isPlaying = false;
            music.pause();
        }
    }
    public static void stopMusic(){
        if (music != null && music.isPlaying()){
            isPlaying = false;
            // A stopped MediaPlayer must be prepared again before start works, so prepare runs
            // here. An IOException is only printed.
            music.stop();
            try {
                music.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public static void startMusic(){
        if (music != null && musicSt){
        	isPlaying = true;
            music.start();
        }
    }

    public static boolean isMusicSt() {
        return musicSt;
    }

    public static void setMusicSt(boolean musicSt) {
        SoundPlayer.musicSt = musicSt;

        if (music != null) {
            // Switching music on starts the track at once, even if startMusic was never called.
            // This setter leaves isPlaying unchanged.
            if (musicSt) {
                music.start();
            } else {
                music.pause();
            }
        }
    }

    public static boolean isSoundSt() {
        return soundSt;
    }

    public static void setSoundSt(boolean soundSt) {
        SoundPlayer.soundSt = soundSt;
    }
    
    

	public static boolean isPlaying() {
		return isPlaying;
	}
	public static void setPlaying(boolean isPlaying) {
		SoundPlayer.isPlaying = isPlaying;
	}
	
}
