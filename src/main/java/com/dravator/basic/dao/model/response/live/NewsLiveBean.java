package com.dravator.basic.dao.model.response.live;

import java.io.Serializable;

/**
 * The live part of a news item (content type 7).
 */
public class NewsLiveBean implements Serializable {

    private String id;
    private String detailJsonPath;
    /** live state: not started, on, ended ... */
    private int state;
    /** The live's small cover picture. */
    private String mCoverImg_s;
    /** The live's start time, "yyyy-MM-dd HH:mm". */
    private String begintime;

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    /** The live's three small pictures, for the two- and three-picture rows. */
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    private String mCoverImg4_s;
    /** Whether the user has booked a reminder of a live not yet started: 1 booked, 0 not. */
    private int isAppointment;

    public String getMCoverImg1_s() {
        return mCoverImg1_s;
    }

    public void setMCoverImg1_s(String mCoverImg1_s) {
        this.mCoverImg1_s = mCoverImg1_s;
    }

    public String getMCoverImg2_s() {
        return mCoverImg2_s;
    }

    public void setMCoverImg2_s(String mCoverImg2_s) {
        this.mCoverImg2_s = mCoverImg2_s;
    }

    public String getMCoverImg3_s() {
        return mCoverImg3_s;
    }

    public void setMCoverImg3_s(String mCoverImg3_s) {
        this.mCoverImg3_s = mCoverImg3_s;
    }

    public String getMCoverImg4_s() {
        return mCoverImg4_s;
    }

    public void setMCoverImg4_s(String mCoverImg4_s) {
        this.mCoverImg4_s = mCoverImg4_s;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }
}
