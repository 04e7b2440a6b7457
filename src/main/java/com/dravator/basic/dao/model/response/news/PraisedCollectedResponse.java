package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The user's praise and collect state of a content.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class PraisedCollectedResponse extends BaseResponse implements Serializable {


}
