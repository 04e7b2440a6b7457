package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * A sign-in activity (its id and title), as the sign-in activity request answers it, with the
 * user's state in it: signed today (currentSign 1/0), the streak and total days signed, repairs
 * used, the current cycle's bounds and the days signed in each cycle ("yyyy-MM-dd").
 */
public class ActivityDetail implements Serializable {
    public String id;
    public String title;
    private int currentSign;
    private int continuityDays;
    private int cumulativeDays;
    private int repairSignNum;
    private String currentStartDate;
    private String currentEndDate;
    private List<CycleListBean> cycleList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrentSign() {
        return currentSign;
    }

    public int getContinuityDays() {
        return continuityDays;
    }

    public int getCumulativeDays() {
        return cumulativeDays;
    }

    public int getRepairSignNum() {
        return repairSignNum;
    }

    public String getCurrentStartDate() {
        return currentStartDate;
    }

    public String getCurrentEndDate() {
        return currentEndDate;
    }

    public List<CycleListBean> getCycleList() {
        return cycleList;
    }

    /** One sign-in cycle: the days signed in it. */
    public static class CycleListBean implements Serializable {
        private List<String> signDateList;

        public List<String> getSignDateList() {
            return signDateList;
        }
    }
}
