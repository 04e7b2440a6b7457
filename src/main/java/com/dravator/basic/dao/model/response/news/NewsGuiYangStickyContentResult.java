package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The sticky contents document.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class NewsGuiYangStickyContentResult extends BaseResponse implements Serializable {


}
