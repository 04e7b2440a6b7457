package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * Reply of a "warm news" praise: status 200 is success; isAttend 1 when the praise was a donation.
 */
public class NewsNRRPraiseData implements Serializable {

    public int status;
    private int isAttend;

    public boolean isSuccess() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAttend() {
        return isAttend;
    }

    public void setIsAttend(int isAttend) {
        this.isAttend = isAttend;
    }

}
