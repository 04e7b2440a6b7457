package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request fields of the IntegralDetail logic (com.dravator.basic.dao.logic); handed to the logic in its Bundle
 * and sent as form fields through {@link BaseParam#getMap()}. No caller sets fields of its own
 * yet: it carries the site id.
 */
public class IntegralDetailParams extends BaseParam {

    public IntegralDetailParams() {
    }
}
