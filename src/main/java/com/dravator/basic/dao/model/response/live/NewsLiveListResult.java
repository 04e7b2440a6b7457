package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * A list of lives.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class NewsLiveListResult extends BaseResponse implements Serializable {


}
