/*
 * Shows one leader-topic header row per news item and fills only its cover image.
 */
package app.news.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import recycler.BaseRecyclerAdapter;

public class LeaderTopicAdapter extends BaseRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {
    public LeaderTopicAdapter(@Nullable List<NewsItemBean> data) {
        super(R.layout.news_item_header_leader_topic, data);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, NewsItemBean item) {
        // The cover is set only for items that have a topic. It is the channel cover for the
        // item's own channel id, with vc_default_image_3_1 as the default. Otherwise ivCover is
        // left as it is.
        if (item.getTopicBean() != null) {
            helper.setImgView(R.id.ivCover, item.getChannelCoverImg(item.getChannelId()),
                    R.drawable.vc_default_image_3_1);
        }

    }
}
