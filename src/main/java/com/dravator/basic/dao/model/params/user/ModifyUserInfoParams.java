package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/** Parameters of a change of the user's profile (handed back with the answer). */
public class ModifyUserInfoParams extends BaseParam {
}
