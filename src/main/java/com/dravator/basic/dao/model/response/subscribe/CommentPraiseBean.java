package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Reply of praising or un-praising a comment.
 */
public class CommentPraiseBean extends BaseResponse implements Serializable {


}
