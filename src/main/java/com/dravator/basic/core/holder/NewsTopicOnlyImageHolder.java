/*
 * Binds a topic card that shows only a cover picture. After the shared card binding, it sizes the
 * picture view from the item's list pattern and loads the topic's cover with a placeholder chosen
 * by that same pattern.
 */
package com.dravator.basic.core.holder;

import app.common.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.RatioNewsBaseAdapter;

public class NewsTopicOnlyImageHolder extends NewsCardViewHolder {

    public NewsTopicOnlyImageHolder(RatioNewsBaseAdapter adapter) {
        super(adapter);

    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean itemBean, int position) {
        super.bindData(helper, itemBean, position);
        int mListpattern = itemBean.getMListpattern();
        ImageLoader.getInstance().resizeByListPattern(helper.getContext(), helper.getImageView(R.id.iv_news_pic), mListpattern);


        NewsTopicBean newsTopicBean = itemBean.getTopicBean();
        // Pattern 2 takes the _2_1 placeholder, 7 takes the _4_1 one, and any other value, such as
        // 0, falls through to _16_9. The same cover URL is loaded in every case.
        if (mListpattern == 2) {
            helper.setImgView(R.id.iv_news_pic, newsTopicBean.getMCoverImg_s(), R.drawable.vc_default_image_2_1);
        } else if (mListpattern == 7) {
            helper.setImgView(R.id.iv_news_pic, newsTopicBean.getMCoverImg_s(), R.drawable.vc_default_image_4_1);
        } else {
            helper.setImgView(R.id.iv_news_pic, newsTopicBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        }

    }

}
