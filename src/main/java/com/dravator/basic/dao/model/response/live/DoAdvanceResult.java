package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Reply of booking a live or cancelling the booking.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class DoAdvanceResult extends BaseResponse implements Serializable {


}
