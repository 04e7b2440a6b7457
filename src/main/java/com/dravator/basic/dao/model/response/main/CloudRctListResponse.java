package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The cloud recommendation list document.
 */
public class CloudRctListResponse extends BaseResponse implements Serializable {


}
