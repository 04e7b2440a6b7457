package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The activity countdown document.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class ActivityCountdownResult extends BaseResponse implements Serializable {


}
