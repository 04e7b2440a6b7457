// Small working replacement of ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder), which no
// registry serves: told the finished recording when recording stops.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    /** The recorded file (null when nothing could be recorded). */
    void onResult(File result);
}
