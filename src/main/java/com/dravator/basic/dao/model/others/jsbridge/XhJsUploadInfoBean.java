package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The server's state of a chunked upload: isFinish is true when the server already has the whole
 * file; filePath is where the file is (or will be) stored and originName its original name.
 */
public class XhJsUploadInfoBean {
    private boolean isFinish;
    private String filePath;
    /** "201" once the server has joined every chunk into filePath. */
    private String status;
    private String originName;

    public XhJsUploadInfoBean() {
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
