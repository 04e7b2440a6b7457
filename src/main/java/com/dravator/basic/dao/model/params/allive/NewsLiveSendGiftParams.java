package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request fields of the NewsLiveSendGift logic (com.dravator.basic.dao.logic); handed to the logic in its Bundle
 * and sent as form fields through {@link BaseParam#getMap()}. No caller sets fields of its own
 * yet: it carries the site id.
 */
public class NewsLiveSendGiftParams extends BaseParam {

    public NewsLiveSendGiftParams() {
    }
}
