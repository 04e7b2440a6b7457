package com.dravator.basic.dao.model.response.uar;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The labels.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class GetLabelListResponse extends BaseResponse implements Serializable {


}
