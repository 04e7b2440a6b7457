package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Reply of the content check of a text.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class ContentCheckResponse extends BaseResponse implements Serializable {


}
