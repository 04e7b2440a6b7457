package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Posts a comment on a content item (contentapi/api/content/addComment): the text (txt), the
 * comment it answers (parentId, empty for a first-level comment) and, when the sensitive-word check
 * found words and the user confirmed, those words comma-joined (words).
 */
public class AddCommentParams extends BaseParam {
    private String contentId;
    private String txt;
    private String parentId;
    private String words;

    public AddCommentParams() {
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
