package com.dravator.basic.dao.model.params.subscribe;

import java.io.File;

/** A picture to upload (the certification forms' media icon). */
public class UploadMissiveParams {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
