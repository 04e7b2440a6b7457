package app.news.adapter;

import android.text.Html;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.MarqueeTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import recycler.BaseRecyclerAdapter;

public class NewsTitleAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {

    public NewsTitleAdapter(List<NewsItemBean> list) {
        super(R.layout.news_item_multi_channel_manual, list);
    }

    @Override
    public void convert(BaseViewHolder holder, NewsItemBean item) {
        final MarqueeTextView tv = holder.getView(R.id.tv_news_title);
        // The title is parsed as HTML, so markup such as <b> renders and entities such as &amp;
        // are decoded.
        tv.setText(Html.fromHtml(item.getTitle()));
    }

}
