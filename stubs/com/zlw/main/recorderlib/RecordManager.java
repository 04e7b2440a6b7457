// Small working replacement of ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder), which no
// registry serves. Records the microphone through android.media.MediaRecorder into the record
// folder and hands the file to the RecordResultListener on stop (on the main thread).
// The platform recorder has no MP3, WAV or PCM encoder: every format is recorded as AAC (ADTS
// stream, which players and browsers read); the file name carries the format's extension the
// caller asked for, as the library's files do.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final String TAG = "RecordManager";
    private static volatile RecordManager instance;

    private final RecordConfig config = new RecordConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application context;
    private boolean showLog;
    private RecordResultListener recordResultListener;
    private MediaRecorder recorder;
    private File recordingFile;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
        if (config.getRecordDir() == null && application != null) {
            config.setRecordDir(application.getCacheDir().getPath());
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.recordResultListener = listener;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Starts a new recording (a recording already running is stopped first and handed on). */
    public void start() {
        if (recorder != null) {
            stop();
        }
        String dir = config.getRecordDir();
        if (dir == null) {
            log("start: no record folder (init not called)");
            return;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            log("start: cannot create " + folder);
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.US).format(new Date())
                + config.getFormat().getExtension();
        File file = new File(folder, name);
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setAudioSamplingRate(16000);
            mr.setAudioChannels(1);
            mr.setOutputFile(file.getAbsolutePath());
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            log("start failed: " + e);
            mr.release();
            file.delete();
            return;
        }
        recorder = mr;
        recordingFile = file;
        log("recording to " + file);
    }

    /** Stops recording and hands the file to the listener. */
    public void stop() {
        MediaRecorder mr = recorder;
        File file = recordingFile;
        recorder = null;
        recordingFile = null;
        if (mr == null) {
            return;
        }
        boolean ok = true;
        try {
            mr.stop();
        } catch (RuntimeException e) {
            // stop right after start (no data yet) throws: the file is not usable
            log("stop failed: " + e);
            ok = false;
        } finally {
            mr.release();
        }
        File result = ok && file != null && file.exists() ? file : null;
        if (!ok && file != null) {
            file.delete();
        }
        final RecordResultListener listener = recordResultListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(result));
        }
    }

    private void log(String msg) {
        if (showLog) {
            Log.d(TAG, msg);
        }
    }
}
