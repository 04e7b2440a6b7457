package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The scanned QR code text, answered to the page that asked for a scan.
 */
public class ScanQRCodeResult {
    private String resultStr;

    public ScanQRCodeResult() {
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
