package com.dravator.basic.dao.model.others;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One poster of the poster share sheet: the share it shows, as a big poster (item type 1, the
 * share poster image) or a small one (item type 2, the cover image).
 */
public class SharePosterBean implements MultiItemEntity {
    public static final int TYPE_BIG = 1;
    public static final int TYPE_SMALL = 2;

    private ShareInfo shareInfo;
    private boolean isBig;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isBig() {
        return isBig;
    }

    public void setBig(boolean big) {
        isBig = big;
    }

    @Override
    public int getItemType() {
        return isBig ? TYPE_BIG : TYPE_SMALL;
    }
}
