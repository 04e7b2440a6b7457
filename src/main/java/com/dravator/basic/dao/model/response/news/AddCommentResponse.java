package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Reply of posting a comment.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class AddCommentResponse extends BaseResponse implements Serializable {


}
