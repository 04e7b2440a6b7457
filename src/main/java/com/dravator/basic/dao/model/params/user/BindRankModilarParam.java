package com.dravator.basic.dao.model.params.user;

import user.UserManager;
import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Binds the signed-in user (userId and session token, taken when the bean is made) to a cottage
 * (cottageId) of a street module (rankModilarId).
 */
public class BindRankModilarParam extends BaseParam {
    private int rankModilarId;
    private int cottageId;
    private String userId;
    private String token;

    public BindRankModilarParam(int rankModilarId, int cottageId) {
        this.rankModilarId = rankModilarId;
        this.cottageId = cottageId;
        this.userId = UserManager.getInstance().getUserId();
        this.token = UserManager.getInstance().getToken();
    }
}
