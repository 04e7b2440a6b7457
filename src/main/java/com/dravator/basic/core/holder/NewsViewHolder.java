/*
 * Binds one NewsItemBean into a news list row by running shared setup, then a
 * content-type-specific bind hook that subclasses supply, then a fixed set of shared trailing
 * steps. bindData calls super.bindData, returns for a null item, resets the row, and then either
 * calls bindUar alone for content type 30 or sets title and bottom info and calls the first
 * matching type hook. bindDataPayloads handles partial refreshes: a matching string payload
 * redraws only the audio play button, and a matching integer payload redraws only the title. The
 * play icon is read from the AudioPlayerManager singleton, so it reflects whichever item that
 * shared player currently holds.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;

import app.integral.AppVariantConfig;
import app.integral.SiteConfig;

import audio.AudioPlayerManager;

public abstract class NewsViewHolder extends NewsCardViewHolder {
    public NewsViewHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    public abstract void bindActivity(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    /**
     * Optional hook with an empty default, unlike the abstract hooks, so subclasses override it
     * only when they show this content type; the same holds for bindTvRadioProgram and resetView.
     */
    public void bindNewLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
    }

    public abstract void bindArticle(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public void bindTvRadioProgram(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
    }

    public abstract void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindTopic(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindUar(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    /**
     * Called after the type hook for every non-null item, including the content type 30 path that
     * skips title and bottom info.
     */
    public abstract void setAdapterType(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    /**
     * Runs on each bindData before the title and any type hook, so an override can clear views a
     * recycled row kept from its previous item.
     */
    public void resetView(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
    }

    /**
     * Decides visibility, icon and click action of the row's audio play button; called on full
     * bind and again for the audio-state payload.
     */
    public void setAudioPlayButtonState(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        ImageView iv_play_news = holder.getImageView(R.id.iv_play_news);
        // Layouts without this view skip all audio button work.
        if (iv_play_news == null) {
            return;
        }
        //设置播放按钮状态的显示方式
        // 是否是我听页面
        boolean isMyListen = getAdapter().getListType() == 4 && newsItemBean.getContentType() == 5;
        //是否是免费内容
        boolean isFreeContent = (newsItemBean.getContentType() == 1 && newsItemBean.getArticleBean().getLinkType() == 0 && newsItemBean.getArticleBean().getPayAmount() == 0)
                || (newsItemBean.getContentType() == 11 && newsItemBean.getMediaBean() != null && newsItemBean.getMediaBean().getLinkType() == 0 && newsItemBean.getMediaBean().getPrice() == 0);
        // Hidden when the list type is 107, or when the row is not the list-type-4/content-type-5
        // case and the item is either paid or the variant lacks the special module. Example:
        // content type 1 with link type 0 and pay amount 0, hasSpecialModule true and list type 1
        // gives a visible button; the same item with pay amount 5 gives a hidden one.
        if ((!isMyListen && (!isFreeContent || !AppVariantConfig.hasSpecialModule())) || getAdapter().listType == 107) {
            iv_play_news.setVisibility(View.GONE);
        } else {
            iv_play_news.setVisibility(View.VISIBLE);
            ListAudioPlayer currentMutableListAudioPlayer = AudioPlayerManager.getInstance().getPlayer();
            int PlayingRedResId = R.drawable.ic_playing_red;
            int PauseGrayResId = R.drawable.ic_play_gray;
            // The stored boolean under this key swaps both icons for their _3x drawables.
            if (SPUtils.getBoolean(holder.mContext, "KEY_AGING_VERSION", false)) {
                PlayingRedResId = R.drawable.ic_playing_red_3x;
                PauseGrayResId = R.drawable.ic_play_gray_3x;
            }
            // The red playing icon needs a player with a non-empty play list whose current item
            // has this item's id; TextUtils.equals also treats two null ids as equal. Every other
            // case shows the gray icon.
            if (currentMutableListAudioPlayer != null && !currentMutableListAudioPlayer.getPlayList().isEmpty()) {
                NewsItemBean currentItem = currentMutableListAudioPlayer.getCurrentItem();
                if (currentItem != null && TextUtils.equals(currentItem.getId(), newsItemBean.getId())) {
                    iv_play_news.setImageResource(PlayingRedResId);
                } else {
                    iv_play_news.setImageResource(PauseGrayResId);
                }
            } else {
                iv_play_news.setImageResource(PauseGrayResId);
            }
            // The click listener captures the position from this bind and passes the adapter's
            // whole data list, so the player starts from this row within the list.
            if (isMyListen) {
                iv_play_news.setOnClickListener(v -> {
                    ///如果是通过我听页面都走我听逻辑，播放一个，就走播放一个逻辑
                    AudioPlayerManager.getInstance().playListenList((BaseActivity) holder.mContext,
                            getAdapter().getChannel().getId(), getAdapter().getListenParams(), getAdapter().getData(), position);
                });
            } else {
                holder.getView(R.id.iv_play_news).setOnClickListener(v -> {
                    // Either SiteConfig flag selects playFromListDirect; otherwise playFromList is
                    // used, both with the same listen params, data and position.
                    if (SiteConfig.isDirectAudioPlaySite() || SiteConfig.isDirectAudioPlayVariant()) {
                        AudioPlayerManager.getInstance().playFromListDirect((BaseActivity) holder.getActivity(), getAdapter().getListenParams(), getAdapter().getData(), position);
                    } else {
                        AudioPlayerManager.getInstance().playFromList((BaseActivity) holder.getActivity(), getAdapter().getListenParams(), getAdapter().getData(), position);
                    }
                });
            }
        }
    }

    //-------------------------------------------------------------------
    //-----------------------------点击事件-----------------------------
    //-------------------------------------------------------------------

    @Override
    public void setOnItemViewClickListener(final View view, final int position) {
        // A null view gets no listener. The adapter's listener is looked up at click time, so one
        // set after binding still receives clicks, and clicks are dropped while it is null.
        if (view != null) {
            view.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick((MultiTypeBaseAdapter) getAdapter(), v, position);
                }
            });
        }
    }


    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // super.bindData runs even for a null item; only the steps below are skipped.
        super.bindData(holder, newsItemBean, position);
        if (newsItemBean == null) {
            return;
        }
        // Applied to every non-null item before any type-specific binding.
        holder.setSearchTextColor(AppThemeInstance.getInstance().getSearchFontColor2());

        resetView(holder, newsItemBean, position);

        if (newsItemBean.getContentType() == 30) {
            bindUar(holder, newsItemBean, position);
        } else {

            setTitle(holder, newsItemBean, position);
            setBottomInfo(holder, newsItemBean, position);
            // Checks run in this order and only the first match binds; an item matching none still
            // gets title, bottom info and all the trailing steps below.
            if (newsItemBean.isArticle()) {
                bindArticle(holder, newsItemBean, position);
            } else if (newsItemBean.getContentType() == 6) {
                bindTopic(holder, newsItemBean, position);
            } else if (newsItemBean.getContentType() == 7) {
                bindLive(holder, newsItemBean, position);
            } else if (newsItemBean.getContentType() == 53) {
                bindNewLive(holder, newsItemBean, position);
            } else if (newsItemBean.isActivity()) {
                bindActivity(holder, newsItemBean, position);
            } else if (newsItemBean.isSubscribe()) {
                bindSubscribe(holder, newsItemBean, position);
            } else if (newsItemBean.isRadioAndTelevision()) {
                bindRadioTelevision(holder, newsItemBean, position);
            } else if (newsItemBean.isPartyNews()) {
                bindPartyNews(holder, newsItemBean, position);
            } else if (newsItemBean.isRadioAndTelevisionProgram()) {
                bindTvRadioProgram(holder, newsItemBean, position);
            }
        }
        // These trailing steps run for every non-null item, whichever branch above was taken.
        setAdapterType(holder, newsItemBean, position);
        setSubscribeHeader(holder, newsItemBean, position);
        setBottomShareCommentPraise(holder, newsItemBean, position);
        setAudioPlayButtonState(holder, newsItemBean, position);
        setVideoPlayBtnPosition(holder);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        // Each payload is handled on its own; types other than String and Integer, and values
        // other than the two constants, are ignored, and an empty list leaves only super's work.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    if (TextUtils.equals((CharSequence) payload, NewsListAdapter.PAYLOAD_AUDIO_STATE)) {
                        setAudioPlayButtonState(holder, data, position);
                    }
                } else if (payload instanceof Integer) {
                    if (((Integer) payload).intValue() == NewsListAdapter.PAYLOAD_TITLE) {
                        setTitle(holder, data, position);
                    }
                }
            }
        }
    }
}
