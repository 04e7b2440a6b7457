/*
 * A plain holder with a getter and a setter per field and no checks. Every String field starts
 * null and msgType starts false until it is set.
 */
package com.org.opensky.weipin.chat.entity;

/** A message of a live report or chat: text, time, sender, media links; getMsgType true for a received one. */
public class ChatMsgEntity {
    private String date;
    private String himgurl;
    private String hint;
    /**
     * True marks a received message, per the class comment; being a primitive, it defaults to
     * false.
     */
    private boolean msgType;
    private String name;
    private String nickName;
    private String raudio;
    private String rurl;
    private String rvideo;
    /**
     * The message's text; stays null until set.
     */
    private String text;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHimgurl() {
        return himgurl;
    }

    public void setHimgurl(String himgurl) {
        this.himgurl = himgurl;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Named getMsgType instead of isMsgType, so callers use this exact name.
     */
    public boolean getMsgType() {
        return msgType;
    }

    public void setMsgType(boolean msgType) {
        this.msgType = msgType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRaudio() {
        return raudio;
    }

    public void setRaudio(String raudio) {
        this.raudio = raudio;
    }

    public String getRurl() {
        return rurl;
    }

    public void setRurl(String rurl) {
        this.rurl = rurl;
    }

    public String getRvideo() {
        return rvideo;
    }

    public void setRvideo(String rvideo) {
        this.rvideo = rvideo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
