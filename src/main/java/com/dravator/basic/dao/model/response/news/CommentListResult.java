package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * A page of comments.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class CommentListResult extends BaseResponse implements Serializable {


}
