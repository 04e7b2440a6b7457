package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The news version document of a host.
 */
public class NewsVersionResponse extends BaseResponse implements Serializable {


}
