/*
 * Callbacks AudioPlayManager calls when playback starts, with the duration in milliseconds, and
 * when it ends.
 */
package com.czt.mp3recorder.listener;

/**
 * Describe: 音频播放器监听
 */

public interface MP3PlayerListener {

	void startPlay(double duration);
	void endPlay();

}
