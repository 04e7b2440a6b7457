package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Reply of giving a present in a live.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class SendGiftResponse extends BaseResponse implements Serializable {


}
