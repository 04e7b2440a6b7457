package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * Reply of the daily points task (cached per day by LocalDataManager: code is the day).
 */
public class AddIntegralResponse implements Serializable {

    /** the day the points were given for; "keepOnLine" for the online time task */
    private String code;
    /** points added */
    private int integral;
    /** 0: no more points today */
    private int power;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

}
