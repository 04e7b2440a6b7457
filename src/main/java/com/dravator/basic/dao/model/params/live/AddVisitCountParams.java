package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request fields of the AddVisitCount logic (com.dravator.basic.dao.logic); handed to the logic in its Bundle
 * and sent as form fields through {@link BaseParam#getMap()}. No caller sets fields of its own
 * yet: it carries the site id.
 */
public class AddVisitCountParams extends BaseParam {

    public AddVisitCountParams() {
    }
}
