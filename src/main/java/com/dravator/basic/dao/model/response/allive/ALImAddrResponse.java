package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The IM server address of a scene live.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class ALImAddrResponse extends BaseResponse implements Serializable {


}
