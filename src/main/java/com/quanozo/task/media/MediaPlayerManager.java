package com.quanozo.task.media;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound at a time, from a file path or an address. Each playFile returns an id (never 0)
 * that stops that playback; starting a new one stops the one before. The callback hears the end,
 * also when the sound cannot be played, but not a stop.
 */
public class MediaPlayerManager {

    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    private MediaPlayer mPlayer;
    private int mPlayId;
    private int mLastId;

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized int playFile(Context context, String path, final MediaPlayerCallback callback) {
        release();
        final int id = ++mLastId;
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        mPlayId = id;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish(id, callback);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish(id, callback);
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            finish(id, callback);
        }
        return id;
    }

    /**
     * Stops the playback with this id, if it is still the one playing.
     */
    public synchronized void stop(int playId) {
        if (playId == mPlayId) {
            release();
        }
    }

    /**
     * Stops whatever plays unless it is the playback with this id; stopOther(0) stops anything.
     */
    public synchronized void stopOther(int playId) {
        if (playId != mPlayId) {
            release();
        }
    }

    private synchronized void finish(int id, MediaPlayerCallback callback) {
        if (id != mPlayId) {
            return;
        }
        release();
        if (callback != null) {
            callback.OnCompletion();
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayId = 0;
    }
}
