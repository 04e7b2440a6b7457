package com.dravator.basic.dao.model.response.config;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The server's app configuration as cached by LocalDataManager (saveAppConfig/getAppConfig).
 */
public class AppConfigBean extends BaseResponse implements Serializable {


}
