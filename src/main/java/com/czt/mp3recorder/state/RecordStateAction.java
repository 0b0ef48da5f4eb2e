/*
 * Turns each transition of a four-state cycle into a call on the wrapped Statement, passing the
 * previous and next state codes. The allowed moves are initial to recording to recorded, recorded
 * to playing or back to initial, and playing to recorded or initial. doInRecording and
 * doInPlayRecord pass the audio path through unchanged.
 */
package com.czt.mp3recorder.state;

public class RecordStateAction implements StateAction  {

    public static final int NO_RECORD = 0; //初始状态
    public static final int RECORDING = 1; //录音中
    public static final int RECORDED = 2; //录音完成
    public static final int PLAY_RECORD = 3;  //播放录音

    /**
     * Must be non-null, because every method calls it directly.
     */
    private Statement mRecordStatement;

    public RecordStateAction(Statement mStatement){
        mRecordStatement = mStatement;
    }

    @Override
    public void initialAction() {
        // -1 stands for no previous state; it lies outside the 0 to 3 range of the constants.
        mRecordStatement.onInitialState(-1, NO_RECORD);
    }

    @Override
    public void initialToRecording() {
        mRecordStatement.onRecordingState(NO_RECORD, RECORDING);
    }

    @Override
    public void recordingToRecorded() {
        mRecordStatement.onRecordedState(RECORDING, RECORDED);
    }

    @Override
    public void recordedToPlayRecord() {
        mRecordStatement.onPlayRecordState(RECORDED, PLAY_RECORD);
    }

    @Override
    public void recordedToInitial() {
        mRecordStatement.onInitialState(RECORDED, NO_RECORD);
    }

    @Override
    public void playRecordToRecorded() {
        mRecordStatement.onRecordedState(PLAY_RECORD, RECORDED);
    }

    @Override
    public void playRecordToInitial() {
        mRecordStatement.onInitialState(PLAY_RECORD, NO_RECORD);
    }

    @Override
    public void doInRecording(String audioPath) {
        mRecordStatement.doInRecording(audioPath);
    }

    @Override
    public void doInPlayRecord(String audioPath) {
        mRecordStatement.doInPlayRecord(audioPath);
    }
}
