package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The stream of a slow live.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class SlowLiveResponse extends BaseResponse implements Serializable {


}
