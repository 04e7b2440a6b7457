// Small working replacement of ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder), which no
// registry serves: the recording settings (format and the folder the files go to).
package com.zlw.main.recorderlib.recorder;

import java.io.Serializable;

/**
 * Unlike the library's config, this one holds no sample rate, channel or encoding settings, only
 * the format and the folder.
 */
public class RecordConfig implements Serializable {
    private RecordFormat format = RecordFormat.WAV;
    private String recordDir;

    public RecordConfig() {
    }

    public RecordConfig(RecordFormat format) {
        this.format = format;
    }

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public enum RecordFormat {
        MP3(".mp3"),
        WAV(".wav"),
        PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
