package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsNoPicTopStyle5Holder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NoPicTopStyle5Adapter extends RatioNewsBaseAdapter {
    public NoPicTopStyle5Adapter(Context context) {
        super(context);
        registerItemType(4, R.layout.news_item_no_pic_top_style5,
                NewsNoPicTopStyle5Holder.class);
    }

    @Override
    public int getItemType(NewsItemBean newsBean) {
        // Every item uses type 4, the only type registered here, whatever its content.
        return 4;
    }

    /**
     * Not read in this class; it is only exposed through isShowTag.
     */
    public boolean showTag;

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }
}
