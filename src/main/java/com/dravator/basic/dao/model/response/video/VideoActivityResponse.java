package com.dravator.basic.dao.model.response.video;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The video activity document.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class VideoActivityResponse extends BaseResponse implements Serializable {


}
