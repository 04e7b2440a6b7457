package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The present settings of a live.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class LiveGiftRewardConfigResponse extends BaseResponse implements Serializable {


}
