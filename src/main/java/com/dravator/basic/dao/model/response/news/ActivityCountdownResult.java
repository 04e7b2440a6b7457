package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The activity countdown document.
 */
public class ActivityCountdownResult extends BaseResponse implements Serializable {


    /** The activities counted down to, in the order the card turns through them. */
    private java.util.List<ActivityBean> list;

    public java.util.List<ActivityBean> getList() {
        return list;
    }

    public void setList(java.util.List<ActivityBean> list) {
        this.list = list;
    }

    /** One activity of the countdown card: its picture and the page it opens. */
    public static class ActivityBean implements Serializable {
        private String title;
        private String link;
        private String mCoverImg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getMCoverImg() {
            return mCoverImg;
        }

        public void setMCoverImg(String mCoverImg) {
            this.mCoverImg = mCoverImg;
        }
    }
}
