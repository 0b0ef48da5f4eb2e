/*
 * One method per allowed move between recording states, plus two actions that take an audio path;
 * RecordStateAction implements it.
 */
package com.czt.mp3recorder.state;

/**
 * Describe: 动作处理接口
 */

public interface StateAction {

    void initialAction();

    void initialToRecording();

    void recordingToRecorded();

    void recordedToPlayRecord();

    void recordedToInitial();

    void playRecordToRecorded();

    void playRecordToInitial();

    void doInRecording(String audioPath);

    void doInPlayRecord(String audioPath);

}
