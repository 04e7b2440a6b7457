package com.dravator.basic.dao.model.others.jsbridge;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Fields of a chunked upload request: the chunk size and count, the file's md5 and name, and
 * extendParam, a JSON text of extra settings (infoType, fileType).
 */
public class XhJsUploadInfoParam extends BaseParam {
    private int chunkSize;
    private int chunks;
    private String md5;
    private String name;
    private String extendParam;

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public int getChunks() {
        return chunks;
    }

    public void setChunks(int chunks) {
        this.chunks = chunks;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtendParam() {
        return extendParam;
    }

    public void setExtendParam(String extendParam) {
        this.extendParam = extendParam;
    }
}
