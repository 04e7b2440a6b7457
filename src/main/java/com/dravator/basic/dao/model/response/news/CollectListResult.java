package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The user's collected contents.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class CollectListResult extends BaseResponse implements Serializable {


}
