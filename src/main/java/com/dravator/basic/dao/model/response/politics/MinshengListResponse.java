package com.dravator.basic.dao.model.response.politics;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The people's livelihood list document.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class MinshengListResponse extends BaseResponse implements Serializable {


}
