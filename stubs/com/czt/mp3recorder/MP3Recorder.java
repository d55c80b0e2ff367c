// Stand-in for the MP3 recorder (com.czt.mp3recorder): written from the app's calls, not from the library's source.
// There is no LAME MP3 encoder here: the sound is recorded with android.media.MediaRecorder as
// AAC in an MPEG-4 container, into the file given (whatever its name says).
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone into one file. start() returns once recording runs; stop() ends it
 * and closes the file; getRealVolume() is the loudest amplitude since the last call.
 */
public class MP3Recorder {

    private final File mRecordFile;
    private MediaRecorder mRecorder;
    private volatile boolean mIsRecording = false;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    /** Starts recording into the file (replacing it); does nothing if already recording. */
    public synchronized void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        File dir = mRecordFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setOutputFile(mRecordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            throw e;
        } catch (RuntimeException e) {
            recorder.release();
            throw new IOException("recording could not start", e);
        }
        mRecorder = recorder;
        mIsRecording = true;
    }

    /** Ends the recording and closes the file. */
    public synchronized void stop() {
        if (!mIsRecording) {
            return;
        }
        mIsRecording = false;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after starting: nothing was recorded.
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /** Loudest amplitude (0 .. 32767) since the last call; 0 when not recording. */
    public synchronized int getRealVolume() {
        if (!mIsRecording || mRecorder == null) {
            return 0;
        }
        try {
            return mRecorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
