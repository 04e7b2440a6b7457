/*
 * Binds a news-list advert item that shows one picture. It takes the first picture file of the
 * item's advert, sizes the image view to that file's aspect ratio, loads the picture URL with a
 * 16:9 default drawable, and shows the advert's label.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;

import app.common.ImageLoader;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.advert.AdvertFileBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.news.adapter.NewsListAdapter;

import app.integral.SiteConfig;

public class NewsAdvertPictureHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsAdvertPictureHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        AdvertBean advertBean = item.getAdvertBean();
        if (null != advertBean) {
            List<AdvertFileBean> mPicList = advertBean.getPicList();
            // Only the first picture is used; a null or empty list skips all image work, but the
            // label below is still set.
            if (null != mPicList && !mPicList.isEmpty()) {
                AdvertFileBean advertFileBean = mPicList.get(0);
                if (null != advertFileBean) {
                    String ratio = advertFileBean.getRatio();
                    // A missing ratio, or one without a colon such as "1.78", falls back to
                    // "16:9", the same shape as the default drawable.
                    if (TextUtils.isEmpty(ratio) || !ratio.contains(":")) {
                        ratio = "16:9";
                    }
                    RCImageView imageView = holder.getView(R.id.iv_news_pic);
                    // The view is resized before the URL is loaded; the last argument is 32 in the
                    // rounded style and 24 otherwise.
                    ImageLoader.getInstance().resizeByRatio(holder.getContext(), imageView, 1, ratio, SiteConfig.isRoundedStyle() ? 32 : 24);
                    holder.setImgView(R.id.iv_news_pic, advertFileBean.getUrl(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                    if (SiteConfig.isRoundedStyle()) {
                        imageView.setRadius(SizeUtils.dp2px(8.0F));
                    }
                }
            }
            String label = advertBean.getLabel();
            holder.setText(R.id.tv_label, label);
        }
    }
}
