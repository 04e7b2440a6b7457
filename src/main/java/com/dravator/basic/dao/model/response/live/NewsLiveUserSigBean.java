package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The live user configuration (IM signature).
 * Only the reply envelope: no caller reads a payload yet.
 */
public class NewsLiveUserSigBean extends BaseResponse implements Serializable {


}
