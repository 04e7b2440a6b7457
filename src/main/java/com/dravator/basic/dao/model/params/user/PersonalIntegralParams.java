package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/** Parameters of the signed-in user's points request (the site id; the user comes with the session). */
public class PersonalIntegralParams extends BaseParam {
}
