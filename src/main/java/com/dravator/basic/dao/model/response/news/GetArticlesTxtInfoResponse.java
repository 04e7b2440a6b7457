package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The text of articles.
 * Only the reply envelope: no caller reads a payload yet.
 */
public class GetArticlesTxtInfoResponse extends BaseResponse implements Serializable {


}
