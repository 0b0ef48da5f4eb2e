/*
 * Callback pair that receives an int sound value and an int status code.
 */
package com.czt.mp3recorder.listener;

public interface MP3RecordListener {

    void soundValueUpdate(int fftSize);

    void statusUpdate(int status);


}
