package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A reporter credited on a news item.
 */
public class ReporterArrBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reporterId;
    private String reporterName;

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
}
