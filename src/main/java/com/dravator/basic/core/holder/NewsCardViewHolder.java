package com.dravator.basic.core.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.List;

import app.address.DateUtils2;
import app.address.RouteNavigator;
import app.common.ImageLoader;
import app.common.StringUtils2;
import app.integral.ReadStatusUtil;
import app.integral.SiteConfig;
import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;
import user.UserManager;

/**
 * Base of the news list cards. A bind applies the shared steps (theme colour of the top label, the
 * tag labels); the parts of a card that only some cards show (title, bottom line with source, time
 * and counts, media-account header, share / comment / praise buttons) are methods the subclasses
 * call and may override. Views a card's layout lacks are skipped.
 */
public class NewsCardViewHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    /** The wdxc site's cards (site settings "isWdxc"): their video rows scroll on their own. */
    protected final boolean isWdxc = SiteConfig.isWdxc();


    /** Style-card titles of the HouJie site show neither label nor logo. */
    public boolean isHouJ = SiteConfig.isHouJie();

    public NewsCardViewHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        setThemeColor(holder);
        if (item == null) {
            return;
        }
        if (holder.getViewOrNull(R.id.tv_news_special1) != null) {
            bindTagView(holder, item);
        }
    }

    /** Partial updates: the counts for PAYLOAD_PROPERTIES, the follow button for PAYLOAD_FOLLOW. */
    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof Integer && (Integer) payload == NewsListAdapter.PAYLOAD_PROPERTIES) {
                setNewsProperties(holder, item, position);
            } else if (payload instanceof Integer && (Integer) payload == NewsListAdapter.PAYLOAD_FOLLOW) {
                setSubscribeHeader(holder, item, position);
            }
        }
    }

    /** The top label (tv_top) in the theme colour. */
    public void setThemeColor(XYBaseViewHolder holder) {
        View top = holder.getViewOrNull(R.id.tv_top);
        if (top instanceof TextView) {
            ((TextView) top).setTextColor(AppThemeInstance.getInstance().getThemeColor());
        }
    }

    /** The item's tally, comma separated: its first three pieces fill the three tag views. */
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean item) {
        String[] tags = TextUtils.isEmpty(item.getTally()) ? new String[0] : item.getTally().split(",");
        int[] ids = {R.id.tv_news_special1, R.id.tv_news_special2, R.id.tv_news_special3};
        for (int i = 0; i < ids.length; i++) {
            View view = holder.getViewOrNull(ids[i]);
            if (view instanceof TextView) {
                view.setVisibility(i < tags.length ? View.VISIBLE : View.GONE);
                ((TextView) view).setText(i < tags.length ? tags[i] : "");
            }
        }
    }

    /** The title (tv_news_title), HTML parsed, in the read colour once read. */
    public void setTitle(XYBaseViewHolder holder, NewsItemBean item, int position) {
        TextView title = holder.getTextView(R.id.tv_news_title);
        if (title == null || item == null) {
            return;
        }
        title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : Html.fromHtml(item.getTitle()));
        if (!item.isRadioAndTelevision()) {
            ReadStatusUtil.markAsRead(title, item.getId());
        }
    }

    /** The bottom line: the top label, the source, the publish time and the counts. */
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean item, int position) {
        if (item == null) {
            return;
        }
        holder.setVisibility(R.id.tv_top, item.getIsTop() == 0 ? View.GONE : View.VISIBLE);
        View source = holder.getViewOrNull(R.id.tv_news_source);
        if (source instanceof TextView) {
            ((TextView) source).setText(item.getSourceName());
            source.setVisibility(TextUtils.isEmpty(item.getSourceName()) ? View.GONE : View.VISIBLE);
        }
        View time = holder.getViewOrNull(R.id.tv_news_time);
        if (time instanceof TextView) {
            ((TextView) time).setText(DateUtils2.formatTime(item.getPublishTime(), true));
        }
        setNewsProperties(holder, item, position);
    }

    /** The praise count of the item (tv_praise_count) from the adapter's loaded properties. */
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean item, int position) {
        View praise = holder.getViewOrNull(R.id.tv_praise_count);
        if (!(praise instanceof TextView) || item == null) {
            return;
        }
        NewsPropertiesBean properties = getAdapter().getProperties(item);
        int count = Math.max(properties.getPraiseCount(), item.getPraiseCount());
        ((TextView) praise).setText(StringUtils2.formatCount(count));
        praise.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The media-account header (ll_subscribe_info) of a media item: head picture and name; a tap
     * opens the account; where the list shows media follows (and the account is not the user's), its
     * follow button in the account's state, a tap going to the item-view listener. Hidden for other items.
     */
    public void setSubscribeHeader(XYBaseViewHolder holder, NewsItemBean item, int position) {
        View header = holder.getViewOrNull(R.id.ll_subscribe_info);
        if (header == null) {
            return;
        }
        MediaBean media = item == null ? null : item.getMediaBean();
        if (media == null || !item.isSubscribe()) {
            header.setVisibility(View.GONE);
            return;
        }
        header.setVisibility(View.VISIBLE);
        View logo = holder.getViewOrNull(R.id.iv_subscribe_logo);
        if (logo instanceof ImageView) {
            ImageLoader.loadImage(ImageLoader.STYLE_CIRCLE, logo.getContext(), (ImageView) logo,
                    media.getMediaHeadImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        }
        View name = holder.getViewOrNull(R.id.tv_subscribe_name);
        if (name instanceof TextView) {
            ((TextView) name).setText(media.getMediaName());
        }
        header.setOnClickListener(v -> RouteNavigator.openMediaDetail(media));
        View follow = holder.getViewOrNull(R.id.follow_btn);
        if (follow instanceof FollowButton) {
            follow.setVisibility(getAdapter().isShowMediaFollow() && getAdapter().getAdapterType() != 111
                    && !UserManager.getInstance().isSelfMedia(media.getMediaId()) ? View.VISIBLE : View.GONE);
            ((FollowButton) follow).setFollowed(media.getIsSubScribe() == 1);
            setOnItemViewClickListener(follow, position);
        }
    }

    /** The share / comment / praise buttons of the card go to the adapter's item-view listener. */
    public void setBottomShareCommentPraise(XYBaseViewHolder holder, NewsItemBean item, int position) {
        int[] ids = {R.id.fl_share, R.id.tv_share, R.id.fl_comment, R.id.tv_comment, R.id.fl_praise, R.id.tv_praise};
        for (int id : ids) {
            View view = holder.getViewOrNull(id);
            if (view != null) {
                setOnItemViewClickListener(view, position);
            }
        }
    }

    /** A tap on view goes to the adapter's item-view listener, looked up at tap time. */
    public void setOnItemViewClickListener(View view, int position) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick((MultiTypeBaseAdapter) getAdapter(), v, position);
                }
            });
        }
    }

    /** Scrolls the card's horizontal list by dx; cards without one ignore it. */
    public void setScrollHor(int dx) {
    }
}
