package net.dravator.jssdk;

/**
 * A voice clip between page and app: data is the clip as a base64 data URI (xhPlayVoice from the
 * page, and the answer of xhStopRecord to it).
 */
public class JsVoice {
    private String data;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
