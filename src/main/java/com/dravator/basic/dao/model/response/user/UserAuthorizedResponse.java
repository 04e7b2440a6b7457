package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The user's authorization of a mini app; handed to the page as it came.
 */
public class UserAuthorizedResponse extends BaseResponse implements Serializable {


}
