package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The run type document of a host.
 */
public class RunTypeJsonResponse extends BaseResponse implements Serializable {


}
