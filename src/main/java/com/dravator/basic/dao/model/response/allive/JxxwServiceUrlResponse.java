package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The authorized url of a service.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class JxxwServiceUrlResponse extends BaseResponse implements Serializable {


}
