package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The praise statistics of a live.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class LivePraiseCountResult extends BaseResponse implements Serializable {


}
