package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The reporter document of the Dongguan site.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class DGReporterResponse extends BaseResponse implements Serializable {


}
