package com.dravator.basic.dao.model.response.subscribe;

/**
 * A page of a media content's comments (or of one comment's replies), as the comment page helper
 * hands it to its listener. The vertical video page takes none of its fields.
 */
public class MNewsCommentListResponse {
}
