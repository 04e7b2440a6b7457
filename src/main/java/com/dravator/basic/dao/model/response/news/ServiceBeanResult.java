package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The frequent services of a user.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class ServiceBeanResult extends BaseResponse implements Serializable {


}
