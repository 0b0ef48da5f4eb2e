/*
 * Keeps one shared instance that asks the system AudioManager for music-stream audio focus and
 * later gives it up. QuanoZoReader calls requestAudio and releaseAudio from viewer notices, and
 * both use the same listener object, which abandonAudioFocus needs in order to match the earlier
 * request. The focus-change callback does nothing.
 */
package com.quanozo.business.book.reader;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class ReaderAudioHelper {

    private AudioManager mAm;
    private int mResult;

    private static ReaderAudioHelper sHelper;

    private ReaderAudioHelper() {}

    /**
     * Creates the instance on first use; the class lock stops two threads that both see null from
     * each constructing one.
     */
    public static ReaderAudioHelper getInstance() {
        if (sHelper == null) {
            synchronized (ReaderAudioHelper.class) {
                if (sHelper == null) {
                    sHelper = new ReaderAudioHelper();
                }
            }
        }
        return sHelper;
    }

    private AudioManager.OnAudioFocusChangeListener mAfListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    /**
     * A null context is ignored and leaves any earlier AudioManager in place; the request result
     * is kept in mResult and logged.
     */
    public void requestAudio(Context context) {
        if (context == null) {
            return;
        }

        mAm = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mResult = mAm.requestAudioFocus(mAfListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.d("ReaderAudio", "audio focus result is " + mResult);
    }

    /**
     * Does nothing if requestAudio never obtained an AudioManager.
     */
    public void releaseAudio() {
        if (mAm == null) {
            return;
        }
        mAm.abandonAudioFocus(mAfListener);
    }

}
