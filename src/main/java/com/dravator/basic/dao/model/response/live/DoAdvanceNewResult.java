package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Reply of booking a live (new live module).
 * Only the reply envelope: no caller reads a payload yet.
 */
public class DoAdvanceNewResult extends BaseResponse implements Serializable {


}
