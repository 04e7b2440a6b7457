package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The mini program services of a user.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class MiniProgramBeanResult extends BaseResponse implements Serializable {


}
