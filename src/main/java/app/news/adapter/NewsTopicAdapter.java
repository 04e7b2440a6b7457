/*
 * Lists news items that carry a topic, showing each topic's title in a 16:9 box with alternating
 * selected state, and passes row taps to an optional listener. updateItems either replaces the
 * list or appends to it, then redraws every row.
 */
package app.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.List;

import app.common.ImageLoader;

public class NewsTopicAdapter extends RecyclerView.Adapter<NewsTopicAdapter.TopicViewHolder> {
    public List<NewsItemBean> items;

    public interface OnTopicClickListener {
        void onTopicClick(NewsItemBean itemBean);
    }

    public NewsTopicAdapter (List<NewsItemBean> items){
        this.items = items;
    }

    /**
     * A refresh swaps in the given list object. A load-more appends into the current list, which
     * is the caller's own list when it came from the constructor or an earlier refresh.
     */
    public void updateItems(boolean isLoadRefresh, List<NewsItemBean> items) {
        if (isLoadRefresh) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public NewsTopicAdapter.OnTopicClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NewsTopicAdapter.TopicViewHolder holder, final int position) {
        final NewsItemBean item = items.get(position);

        // Items without a topic bean get no binding, so a recycled view keeps its previous content
        // and click handler.
        if (item.getTopicBean() != null) {
            NewsTopicBean topicBean = item.getTopicBean();

            // Even positions are selected, e.g. 0 and 2 but not 1.
            holder.rootLayout.setSelected(position % 2 == 0);

            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setListener also affects rows already
                    // bound.
                    if (listener != null) {
                        listener.onTopicClick(item);
                    }
                }
            });

            // Uses the context saved by onCreateViewHolder, which always runs before a holder is
            // bound.
            ImageLoader.getInstance().applyRatio(context, holder.rootLayout, 2, "16:9", 40.0F);

            holder.titleView.setText(topicBean.getTitle());
        }
    }

    public Context context;

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_new_style, parent, false);
        TopicViewHolder holder = new TopicViewHolder(itemView);
        return holder;
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public View contentView;
        public TextView titleView;
        public RelativeLayout rootLayout;

        public TopicViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_view);
            titleView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }


    public void setListener(NewsTopicAdapter.OnTopicClickListener listener) {
        this.listener = listener;
    }


}
