package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** The signed-in user's points: the points that can be used and the user's grade. */
public class PersonalIntegralResponse extends BaseResponse {
    public String availableIntegral;
    public int grade;

    /** The usable points as a number (0 when not a number). */
    public int getIntegral() {
        try {
            return Integer.parseInt(availableIntegral);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
