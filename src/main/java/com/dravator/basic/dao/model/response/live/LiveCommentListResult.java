package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The comments of a live.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class LiveCommentListResult extends BaseResponse implements Serializable {


}
