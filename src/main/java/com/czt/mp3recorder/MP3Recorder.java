/*
 * Runs the capture loop on a worker thread. start() sets the recording flag and starts the thread;
 * record() then reads microphone PCM in short chunks, reports each chunk's loudness, encodes it
 * and appends the MP3 bytes to the file. stop() clears the flag and joins the thread. The volatile
 * flag is the only signal between caller and worker, and the loop checks it between reads. So when
 * stop() is called from another thread, it returns only after the current read, the encoder flush
 * and the file close.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.czt.mp3recorder.listener.MP3RecordListener;
import com.czt.mp3recorder.state.RecordStateAction;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone into an MP3 file (mono, 16 kHz, encoded with jump3r) on its own thread.
 * The listener hears RECORDING when recording starts and RECORDED when the file is complete, and
 * the sound level (0 to 100) of each chunk while recording.
 */
public class MP3Recorder {

    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32;

    private final File mFile;
    private final MP3RecordListener mListener;
    /**
     * Volatile, so the worker sees stop()'s write without taking the lock. The worker also clears
     * it in finally, so after a failed recording start() can run again.
     */
    private volatile boolean mRecording;
    private Thread mThread;

    public MP3Recorder(File file, MP3RecordListener listener) {
        mFile = file;
        mListener = listener;
    }

    /**
     * Does nothing while already recording.
     */
    public synchronized void start() {
        if (mRecording) {
            return;
        }
        // Set under the lock before the thread starts, so two quick start() calls cannot both
        // create a worker.
        mRecording = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "MP3Recorder");
        mThread.start();
    }

    /**
     * Ends the recording and waits until the file is complete.
     */
    public void stop() {
        Thread thread;
        synchronized (this) {
            mRecording = false;
            thread = mThread;
            mThread = null;
        }
        // A thread cannot join itself. So a stop() called on the worker, for example from a
        // listener callback, only clears the flag.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it; the worker is left
                // to finish on its own.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void record() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        LameEncoder encoder = null;
        OutputStream out = null;
        boolean completed = false;
        try {
            File parent = mFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(mFile);
            encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                    BIT_RATE, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
            // a tenth of a second per read, within what the encoder takes at once
            byte[] pcm = new byte[Math.min(SAMPLE_RATE / 10 * 2, encoder.getPCMBufferSize())];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, pcm.length) * 2);
            audioRecord.startRecording();
            mListener.statusUpdate(RecordStateAction.RECORDING);
            while (mRecording) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                // A negative count is an AudioRecord error code. The loop ends here, but the
                // encoder is still flushed, so the file is completed with what was recorded.
                if (read < 0) {
                    break;
                }
                // Called on the worker thread, so a listener that touches views must post to the
                // main thread.
                mListener.soundValueUpdate(level(pcm, read));
                int encoded = encoder.encodeBuffer(pcm, 0, read, mp3);
                out.write(mp3, 0, encoded);
            }
            // Writes the encoder's buffered tail; without it the last frames would be lost.
            int rest = encoder.encodeFinish(mp3);
            out.write(mp3, 0, rest);
            completed = true;
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            mRecording = false;
            if (audioRecord != null) {
                // Only a recorder that is recording is stopped; release() runs in either case.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
            if (encoder != null) {
                encoder.close();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close may leave the file incomplete, so RECORDED is held back.
                    completed = false;
                }
            }
            if (completed) {
                mListener.statusUpdate(RecordStateAction.RECORDED);
            }
        }
    }

    /**
     * Loudness of 16-bit little-endian samples, 0 (silence) to 100 (full scale).
     */
    private static int level(byte[] pcm, int length) {
        long sum = 0;
        // Two bytes per sample; an odd trailing byte is ignored.
        int samples = length / 2;
        for (int i = 0; i < samples; i++) {
            // The low byte is masked to stay unsigned, while the high byte keeps its sign, which
            // gives the signed little-endian value. For example, bytes FF FF give -1.
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += sample * sample;
        }
        if (samples == 0) {
            return 0;
        }
        double rms = Math.sqrt(sum / (double) samples);
        // A sample of -32768 can push rms just past Short.MAX_VALUE, hence the cap. For example, a
        // steady ±16384 gives rms 16384 and level 50.
        return (int) Math.min(100, rms * 100 / Short.MAX_VALUE);
    }
}
