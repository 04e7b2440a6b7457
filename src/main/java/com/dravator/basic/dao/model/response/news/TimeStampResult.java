package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The server time of a vote, survey or entry.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class TimeStampResult extends BaseResponse implements Serializable {


}
