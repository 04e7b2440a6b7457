package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The reports of a scene live.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class LiveReportListResult extends BaseResponse implements Serializable {


}
