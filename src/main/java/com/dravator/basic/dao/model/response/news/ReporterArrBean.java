/*
 * Holds a reporter's id, name, description line and head picture as four plain strings, each null
 * until its setter runs.
 */
package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A reporter credited on a news item.
 */
public class ReporterArrBean implements Serializable {
    /**
     * Fixed so that Java deserialization accepts bytes written by another build of this class with
     * compatible fields; change it when a change to the fields breaks that.
     */
    private static final long serialVersionUID = 1L;

    private String reporterId;
    private String reporterName;
    /** The reporter's description line (HTML). */
    private String reporterMediaDescription;
    /** The reporter's head picture. */
    private String reporterHeadImg;

    public ReporterArrBean() {
    }

    public String getReporterId() {
        return reporterId;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterMediaDescription() {
        return reporterMediaDescription;
    }

    public void setReporterMediaDescription(String reporterMediaDescription) {
        // The text is stored as given; any HTML in it is not parsed or cleaned here.
        this.reporterMediaDescription = reporterMediaDescription;
    }

    public String getReporterHeadImg() {
        return reporterHeadImg;
    }

    public void setReporterHeadImg(String reporterHeadImg) {
        this.reporterHeadImg = reporterHeadImg;
    }
}
