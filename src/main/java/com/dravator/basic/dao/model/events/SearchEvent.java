package com.dravator.basic.dao.model.events;

import java.io.Serializable;

/**
 * The filter of a search: the date range (startDate, endDate, as the search screen formats them;
 * null for no limit). Passed to the result pages in their arguments.
 */
public class SearchEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    private String startDate;
    private String endDate;

    public SearchEvent() {
    }

    public SearchEvent(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
