/*
 * Gives topic items in certain list patterns an image-only row of type 500. All other items get
 * the type chosen by RatioNewsBaseAdapter.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsTopicOnlyImageHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * 仅有图片的专题
 */
public class TopicOnlyImageAdapter extends RatioNewsBaseAdapter {

    public TopicOnlyImageAdapter(Context context) {
        super(context);
        registerItemType(500, R.layout.item_news_list_topic_only_image, NewsTopicOnlyImageHolder.class);
    }

    @Override
    public int getItemType(NewsItemBean newsItemBean) {
        // Only content type 6 with list pattern 10, 7 or 2 maps to 500. For example, content type
        // 6 with pattern 3 falls through to the superclass.
        if (newsItemBean.getContentType() == 6) {
            // 专题的这几种列表版式使用仅图片布局
            switch (newsItemBean.getMListpattern()) {
                case 10:
                case 7:
                case 2:
                    return 500;
            }
        }
        return super.getItemType(newsItemBean);

    }
}
