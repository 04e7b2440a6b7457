/*
 * Fills one news-list row with a cover picture, choosing what to show from the kind of content in
 * the NewsItemBean: each bind method reads its own bean and loads the cover into iv_news_pic, some
 * with a blurred loader and some plain. Several also switch on indicator icons (audio, play,
 * paywall, top mark) from the content type code. resetView sets the picture ratio and wires the
 * close button, and it hides those indicators, so the bind methods here mostly only need to turn
 * them on. The program binding adds a live-state icon or a ticking countdown, and setAdapterType
 * adds a praise counter for one list type.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.common.StringUtils2;

import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;

import app.integral.AppVariantConfig;
import app.address.DateUtils2;
import app.integral.ReadStatusUtil;

public class NewsSmallPicRightHolder extends NewsViewHolder {

    public NewsSmallPicRightHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindActivity(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        NewsArticleBean newsActivityBean = newsItemBean.getArticleBean();
        XYBaseViewHolder.setImgView(R.id.iv_news_pic, newsActivityBean.getMCoverImg_s());
    }

    @Override
    public void bindArticle(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {

        NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();

        // The article cover goes through setImgBlur, unlike the plain setImgView used for
        // activities, lives and topics.
        XYBaseViewHolder.setImgBlur(R.id.iv_news_pic, newsArticleBean.getMCoverImg_s());

        // Only type 5 turns the audio icon on; nothing in this method hides it, and resetView sets
        // it GONE.
        if (newsItemBean.getContentType() == 5) {
            XYBaseViewHolder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }
        // The play icon shows for content type 4 or when the article is flagged as containing a
        // video (containVideo == 1); in every other case it is explicitly hidden.
        XYBaseViewHolder.setVisibility(R.id.iv_play, (newsItemBean.getContentType() == 4 || newsArticleBean.getContainVideo() == 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindLive(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        NewsLiveBean newsLiveBean = newsItemBean.getLiveBean();
        XYBaseViewHolder.setImgView(R.id.iv_news_pic, newsLiveBean.getMCoverImg_s());
    }

    @Override
    public void bindNewLive(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        XYBaseViewHolder.setImgView(R.id.iv_news_pic, newsItemBean.getMCoverImg_s());
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        NewsRecommBean newsRecommBean = newsItemBean.getNewsRecommBean();
        if (newsRecommBean != null) {
            // Only the first entry of the picture list is shown, so the list must have at least
            // one element when the recommendation bean is present.
            XYBaseViewHolder.setImgView(R.id.iv_news_pic, newsRecommBean.getPicList().get(0));
        }
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        RadioTelevisionBean radioTelevisionBean = newsItemBean.getRadioTelevisionBean();
        XYBaseViewHolder.setImgView(R.id.iv_news_pic, radioTelevisionBean.getCoverImg_s());
        bindTagView(XYBaseViewHolder, newsItemBean);
        // Types 22 and 23 put the channel name in the time slot and a fixed TV (22) or radio (23)
        // string in the source slot. Any other type shows the formatted creation time instead, and
        // the source text is left as it was.
        if (newsItemBean.getContentType() == 22 || newsItemBean.getContentType() == 23) {
            XYBaseViewHolder.setText(R.id.tv_news_time, radioTelevisionBean.getChannelName());
            if (newsItemBean.getContentType() == 22) {
                XYBaseViewHolder.setText(R.id.tv_news_source, XYBaseViewHolder.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                XYBaseViewHolder.setText(R.id.tv_news_source, XYBaseViewHolder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            XYBaseViewHolder.setText(R.id.tv_news_time, DateUtils2.formatTime(radioTelevisionBean.getCreatetime(), false, false));
        }
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        MediaBean media = newsItemBean.getMediaBean();
        XYBaseViewHolder.setImgBlur(R.id.iv_news_pic, media.getCoverImg_s());

        // For subscribed media the audio type is 15, while types 13 and 14 or the media's
        // containVideo flag show the play icon.
        if (newsItemBean.getContentType() == 15) {
            XYBaseViewHolder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }
        boolean containVideo = (newsItemBean.getContentType() == 14 || newsItemBean.getContentType() == 13 || media.getContainVideo() == 1);
        XYBaseViewHolder.setVisibility(R.id.iv_play, containVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindTopic(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();
        XYBaseViewHolder.setImgView(R.id.iv_news_pic, newsTopicBean.getMCoverImg_s());
    }

    @Override
    public void bindTvRadioProgram(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        // The parent binding runs first, then the cover falls back to a 16:9 default image and
        // both live indicators start hidden before the branch below picks one.
        super.bindTvRadioProgram(XYBaseViewHolder, newsItemBean, position);
        TelevisionRadioProgramBean programBean = newsItemBean.getTvRadioProgramBean();
        XYBaseViewHolder.setImgView(R.id.iv_news_pic, programBean.getCover_s(), R.drawable.vc_default_image_16_9);
        LinearLayout tvRadioLayout = (LinearLayout) XYBaseViewHolder.findViewById(R.id.tvRadioLayout);
        tvRadioLayout.setVisibility(View.GONE);
        ImageView ivLiveState = (ImageView) XYBaseViewHolder.findViewById(R.id.iv_live_state);
        ivLiveState.setVisibility(View.GONE);
        // An empty countdown setting means no countdown is wanted, so the row just shows the
        // "living" icon.
        if (TextUtils.isEmpty(programBean.getLiveCountDown())) {
            ivLiveState.setVisibility(View.VISIBLE);
            ivLiveState.setImageResource(R.drawable.ic_live_living2);
        } else {
            CountdownTextView countdownTv = (CountdownTextView) XYBaseViewHolder.getTextView(R.id.countdownTv);
            // The seconds until start decide the state. For example, 1800 s gives minute = 30;
            // with a countdown setting of "10", 30 > 10 shows the notice icon. 300 s gives minute
            // = 5, so the countdown layout is shown instead. Zero or negative time means the
            // program has started, and the living icon is shown.
            long time = DateUtils2.getSecondsUntil(programBean.getStartTime());
            if (time > 0) {
                int minute = (int) time / 60;
                // liveCountDown is parsed as a whole number of minutes, so it must be numeric text
                // when it is not empty.
                if (minute > Integer.parseInt(programBean.getLiveCountDown())) {
                    ivLiveState.setVisibility(View.VISIBLE);
                    ivLiveState.setImageResource(R.drawable.ic_live_notice);
                } else {
                    tvRadioLayout.setVisibility(View.VISIBLE);
                    // The countdown view counts toward the program start time and reports the
                    // remaining time to this listener on each tick.
                    countdownTv.setTargetTime(programBean.getStartTime()).setCountdownListener(new CountdownTextView.CountdownListener() {
                        @Override
                        public void onTick(long timeLeft, long totalDuration) {
                            // Formats the remaining seconds as two-digit mm:ss, e.g. 125 becomes
                            // "02:05". Minutes are not capped, so 6000 s would show "100:00".
                            long minutes = timeLeft / 60;
                            String sMinute = (minutes < 10 ? "0" : "") + minutes;
                            long seconds = timeLeft % 60;
                            String sec = (seconds < 10 ? "0" : "") + seconds;
                            countdownTv.setText(String.format("%s:%s", sMinute, sec));
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the row switches itself to the living state
                            // without needing a rebind.
                            tvRadioLayout.setVisibility(View.GONE);
                            ivLiveState.setVisibility(View.VISIBLE);
                            ivLiveState.setImageResource(R.drawable.ic_live_living2);
                        }
                    }).start();
                }
            } else {
                ivLiveState.setVisibility(View.VISIBLE);
                ivLiveState.setImageResource(R.drawable.ic_live_living2);
            }
        }
    }

    @Override
    public void bindUar(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, int position) {
        UarDataBean uarDataBean = newsItemBean.getUarDataBean();
        if (uarDataBean != null) {
            ImageView newsPicImg = XYBaseViewHolder.getImageView(R.id.iv_news_pic);
            // This content forces a 5:8 picture ratio instead of the theme ratio set in resetView.
            ImageLoader.getInstance().setImageRatio(XYBaseViewHolder.getContext(), newsPicImg, "5:8");
            XYBaseViewHolder.setImgView(R.id.iv_news_pic, uarDataBean.getmCoverImg_s());
            XYBaseViewHolder.setText(R.id.tv_news_title, uarDataBean.getTitle());
            // Applies the stored read/unread styling to the title using the item id.
            ReadStatusUtil.applyReadStatus((TextView) XYBaseViewHolder.getView(R.id.tv_news_title), uarDataBean.getId());
            XYBaseViewHolder.setText(R.id.tv_news_time, DateUtils2.formatTime(uarDataBean.getPublishTime(), false, false));
            XYBaseViewHolder.setText(R.id.tv_news_source, uarDataBean.getSourceName());
            bindTagView(XYBaseViewHolder, newsItemBean);
            // Audio items (type 5) never show the paywall mark. Other items show it only when
            // payAmount is above zero.
            if (newsItemBean.getContentType() == 5) {
                XYBaseViewHolder.setVisibility(R.id.iv_audio, View.VISIBLE);
                XYBaseViewHolder.getView(R.id.iv_paywall).setVisibility(View.GONE);
            } else {
                if (uarDataBean.getPayAmount() > 0) {
                    XYBaseViewHolder.getView(R.id.iv_paywall).setVisibility(View.VISIBLE);
                } else {
                    XYBaseViewHolder.getView(R.id.iv_paywall).setVisibility(View.GONE);
                }
            }

            // A pinned item (isTop not 0) shows the top mark and hides the close button,
            // overriding the visibility set in resetView.
            if (newsItemBean.getIsTop() == 0) {
                XYBaseViewHolder.setVisibility(R.id.tv_top, View.GONE);
            } else {
                XYBaseViewHolder.setVisibility(R.id.tv_top, View.VISIBLE);
                XYBaseViewHolder.setVisibility(R.id.iv_news_close, View.GONE);
            }
            XYBaseViewHolder.setVisibility(R.id.iv_play, (newsItemBean.getContentType() == 4 || uarDataBean.getContainVideo() == 1) ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void resetView(XYBaseViewHolder XYBaseViewHolder, NewsItemBean newsItemBean, final int position) {

        super.resetView(XYBaseViewHolder, newsItemBean, position);
        ImageView newsPicImg = XYBaseViewHolder.getImageView(R.id.iv_news_pic);
        // The picture ratio comes from the app theme's list ratio, so every row of this layout
        // shares it unless a bind method overrides it, as bindUar does.
        String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ImageLoader.getInstance().setImageRatio(XYBaseViewHolder.getContext(), newsPicImg, listviewRatio);
        XYBaseViewHolder.setRadius(AppVariantConfig.getHeaderCount());
        // The close button appears only in list type 107 and only for items that are not fixed.
        XYBaseViewHolder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !newsItemBean.isFixed() ? View.VISIBLE : View.GONE);
        // The click reports the position captured when this reset ran to the adapter's item click
        // listener, if one is set.
        XYBaseViewHolder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((MultiTypeBaseAdapter) getAdapter(), v, position);
            }
        });
        // Hides every optional indicator, so each bind method only has to show what its content
        // needs.
        XYBaseViewHolder.setVisibility(R.id.iv_audio, View.GONE);
        XYBaseViewHolder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        XYBaseViewHolder.setVisibility(R.id.iv_play, View.GONE);
        XYBaseViewHolder.setVisibility(R.id.iv_play_news, View.GONE);
        XYBaseViewHolder.setVisibility(R.id.iv_live_state, View.GONE);
        XYBaseViewHolder.setVisibility(R.id.tvRadioLayout, View.GONE);
        XYBaseViewHolder.setVisibility(R.id.ll_opr_bar, View.GONE);
    }

    @Override
    public void setAdapterType(XYBaseViewHolder xybaseViewHolder, NewsItemBean newsItemBean, int type) {
        // Only list type 111 shows the praise counter. In every other list it is hidden.
        if (getAdapter().listType == 111) {
            TextView textView = xybaseViewHolder.getTextView(R.id.tv_praise_count);
            textView.setVisibility(View.VISIBLE);

            textView.setText(StringUtils2.formatCount(newsItemBean.getMediaDetailPraiseCount()));
            Drawable drawable = null;
            // The icon reflects whether the item is already praised.
            if (newsItemBean.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(xybaseViewHolder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(xybaseViewHolder.getContext(), R.drawable.ic_un_praise);
            }
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set
                // here; a drawable with empty bounds would not be visible. If the drawable is
                // null, the text has no left icon.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            xybaseViewHolder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }

}
