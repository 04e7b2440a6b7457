package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * A finished task sent to the integral (points) service as a signed JSON body:
 * objectId is the content, taskId the task, timeStamp the time of the request and sign the
 * signature of "objectId=..&taskId=..&timeStamp=..".
 */
public class AddIntegralHZParam extends BaseParam {
    private String objectId;
    private int taskId;
    private long timeStamp = System.currentTimeMillis();
    private String sign;

    public AddIntegralHZParam() {
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
