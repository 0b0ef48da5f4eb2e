/*
 * Receives state entries with their previous and current codes, plus the path-based actions that
 * RecordStateAction passes on.
 */
package com.czt.mp3recorder.state;

/**
 * Describe: 动作监听
 */

public interface Statement {

    void onInitialState(int preState, int curState);

    void onRecordingState(int preState, int curState);

    void onRecordedState(int preState,int curState);

    void onPlayRecordState(int preState, int curState);

    void doInRecording(String audioPath);

    void doInPlayRecord(String audioPath);
}
