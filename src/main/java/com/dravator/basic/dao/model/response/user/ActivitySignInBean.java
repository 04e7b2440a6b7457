package com.dravator.basic.dao.model.response.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Date;

/**
 * One day of the sign-in calendar: its date, its row type (ActivitySignInAdapter's TYPE_*) and the
 * action a tap on it takes (1 sign in today, 2 repair a past day), set when the row is bound.
 */
public class ActivitySignInBean implements MultiItemEntity, Serializable {
    private Date date;
    private int itemType;
    private int actionType;

    public Date getDate() {
        return date;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
