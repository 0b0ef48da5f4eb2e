/*
 * Callback that a media player implementation calls when playback finishes.
 */
package com.quanozo.task.media;

public interface MediaPlayerCallback {
    void OnCompletion();
}
