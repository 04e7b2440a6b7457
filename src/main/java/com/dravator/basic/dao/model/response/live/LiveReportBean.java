/*
 * Holds one report's media as flat fields: reportType chooses text, pictures or video, alongside
 * four fixed picture slots numbered 1 to 4 and a video path with its cover. There is no list or
 * count, so a reader checks each slot for null. Fields a report does not use simply stay null
 * unless set.
 */
package com.dravator.basic.dao.model.response.live;

import java.io.Serializable;

/**
 * A report of a scene live: text, pictures (reportType) or a video.
 */
public class LiveReportBean implements Serializable {

    /**
     * An int that defaults to 0; this class enforces no values.
     */
    private int reportType;
    /** "1": ... */
    private String imgType;
    /**
     * Four fixed slots instead of a list cap a report at four pictures in this bean.
     */
    private String reportImg1_s;
    private String reportImg2_s;
    private String reportImg3_s;
    private String reportImg4_s;
    /**
     * Set together with videoCover_s for a video report; nothing here clears them for other report
     * types.
     */
    private String videoPath;
    private String videoCover_s;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getReportImg1_s() {
        return reportImg1_s;
    }

    public void setReportImg1_s(String reportImg1_s) {
        this.reportImg1_s = reportImg1_s;
    }

    public String getReportImg2_s() {
        return reportImg2_s;
    }

    public void setReportImg2_s(String reportImg2_s) {
        this.reportImg2_s = reportImg2_s;
    }

    public String getReportImg3_s() {
        return reportImg3_s;
    }

    public void setReportImg3_s(String reportImg3_s) {
        this.reportImg3_s = reportImg3_s;
    }

    public String getReportImg4_s() {
        return reportImg4_s;
    }

    public void setReportImg4_s(String reportImg4_s) {
        this.reportImg4_s = reportImg4_s;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoCover_s() {
        return videoCover_s;
    }

    public void setVideoCover_s(String videoCover_s) {
        this.videoCover_s = videoCover_s;
    }

}
