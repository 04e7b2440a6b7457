/*
 * Binds news items to carousel pages, each showing the item's title and its cover image loaded
 * through ImageLoader with a default image for loading and failure.
 */
package app.home;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;

import java.util.List;

import app.common.ImageLoader;

import pager.PageAdapter;


public class NewsCarouselAdapter extends PageAdapter<NewsItemBean> {
    public NewsCarouselAdapter(List<NewsItemBean> modelList) {
        super(R.layout.item_sgy_xwm_news_carousel, modelList);
    }

    @Override
    public void bindData(PageAdapter.PageHolder viewHolder, NewsItemBean newsItemBean) {
        TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.tv_title);
        // An empty or null title leaves whatever text the view already holds, so a reused page can
        // still show an earlier item's title.
        if (!TextUtils.isEmpty(newsItemBean.getTitle())) {
            textView.setText(newsItemBean.getTitle());
        }

        ImageView imageView = (ImageView) viewHolder.itemView.findViewById(R.id.iv_img);
        // The cover comes from getMCoverImg_s; the view's own context is used, so no adapter
        // context is needed.
        ImageLoader.display(0, imageView.getContext(), imageView, newsItemBean.getMCoverImg_s(),
                R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
    }
}
