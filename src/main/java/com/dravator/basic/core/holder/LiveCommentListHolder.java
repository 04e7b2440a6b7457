/*
 * Binds one entry of a live-stream comment list and shows it as a chat bubble, a gift line or an
 * activity card, depending on the item's type. bindData first settles the display name from the
 * site, the new-name field and the current user's review state. It then toggles the three layouts
 * so only the one for the type is visible. The logged-in user's own chat entries are drawn on the
 * right, everyone else's on the left. For gift entries, setGiftContentText builds colored span
 * text and loads the gift icon into the text.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.address.RouteNavigator;
import app.common.AppUtils;
import app.common.ImageLoader;
import app.address.DateUtils2;
import app.news.adapter.LiveCommentAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.ActivityInfoBean;
import com.dravator.basic.dao.model.response.live.GiftRecordEntity;
import com.dravator.basic.dao.model.response.live.LiveCommentBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import user.UserManager;

import ui.GlideImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveCommentListHolder extends BaseItemHolder<LiveCommentAdapter, XYBaseViewHolder, LiveCommentBean> {

    /**
     * Overwritten at the start of every bindData, so they always refer to the row currently being
     * bound.
     */
    RelativeLayout rl_chat_view, rl_gift_view, rl_activity_view;
    ImageView ivLeft, ivRight;
    /**
     * Display name settled in bindData and used by the chat and activity layouts; the gift branch
     * uses its own local name.
     */
    private String userName;

    public LiveCommentListHolder(LiveCommentAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, LiveCommentBean item, int pos) {
        rl_chat_view = holder.findViewById(R.id.rl_chat_view);
        rl_gift_view = holder.findViewById(R.id.rl_gift_view);
        rl_activity_view = holder.findViewById(R.id.rl_activity_view);
        String uId = UserManager.getInstance().getUserId();
        // Items from the app theme's own site use userName. Items from other sites prefer
        // newUserName and fall back to userName when it is empty.
        if (item.getSiteId().equals(AppThemeInstance.getInstance().getAppTheme().getSiteId())) {
            userName = item.getUserName();
        } else if (TextUtils.isEmpty(item.getNewUserName())) {
            userName = item.getUserName();
        } else {
            userName = item.getNewUserName();
        }
        //判断取用户审核状态
        if (!TextUtils.isEmpty(uId) && item.getUserId().contains(uId.substring(3, uId.length()))) {
            // An item counts as the current user's when its user id contains the logged-in id
            // minus its first three characters, e.g. id abc123 matches on 123. A username status
            // of 3 swaps in dftName when present. A head image status of 3 copies the profile
            // image into the item, so the avatar below uses it.
            if (UserManager.getInstance().getUserInfo().getUsernameStatus() == 3 && !TextUtils.isEmpty(item.getDftName()))
                userName = item.getDftName();
            if (UserManager.getInstance().getUserInfo().getHeadimgStatus() == 3)
                item.setUserHead(UserManager.getInstance().getUserInfo().getHeadimg());
        }
        // Types up to 2 are chat, type 3 gift and type 4 activity. Any other type matches no
        // branch and leaves the three layouts as the previous bind set them.
        if (item.getType() <= 2) {//聊天消息
            rl_chat_view.setVisibility(View.VISIBLE);
            rl_gift_view.setVisibility(View.GONE);
            rl_activity_view.setVisibility(View.GONE);
            //聊天布局
            ivLeft = holder.getImageView(R.id.iv_logo_left);
            ivRight = holder.getImageView(R.id.iv_logo_right);
            holder.setText(R.id.tv_user_left, userName);
            // Both date views get the same time; only the side made visible below is seen.
            holder.setText(R.id.tv_date_left, DateUtils2.format(item.getCreatetime(), "yyyy-MM-dd HH:mm"));
            holder.setText(R.id.tv_date_right, DateUtils2.format(item.getCreatetime(), "yyyy-MM-dd HH:mm"));
            // Same ownership test as above. The unused avatar is set to INVISIBLE rather than
            // GONE, so it still reserves its space in the layout.
            if (!TextUtils.isEmpty(uId) && item.getUserId().contains(uId.substring(3, uId.length()))) {
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getUserHead())) {
                    // An empty head URL sets the placeholder directly instead of starting a load.
                    ImageLoader.loadImage(3, holder.getContext(), ivRight, item.getUserHead(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
                } else {
                    ivRight.setImageResource(R.drawable.ic_circle_replace);
                }
                holder.setVisibility(R.id.ll_text_left, View.GONE);
                holder.setVisibility(R.id.ll_text_right, View.VISIBLE);
                holder.setText(R.id.tv_content_right, item.getContent());
            } else {
                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(item.getUserHead())) {
                    ImageLoader.loadImage(3, holder.getContext(), ivLeft, item.getUserHead(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
                } else {
                    ivLeft.setImageResource(R.drawable.ic_circle_replace);
                }
                holder.setVisibility(R.id.ll_text_left, View.VISIBLE);
                holder.setVisibility(R.id.ll_text_right, View.GONE);
                holder.setText(R.id.tv_content_left, item.getContent());
            }
        } else if (item.getType() == 3) {//礼物类型消息
            rl_chat_view.setVisibility(View.GONE);
            rl_gift_view.setVisibility(View.VISIBLE);
            rl_activity_view.setVisibility(View.GONE);
            holder.setText(R.id.tv_date_gift, DateUtils2.format(item.getCreatetime(), "yyyy-MM-dd HH:mm"));
            GiftRecordEntity giftRecord = item.getGiftRecord();
            String userName = giftRecord.getUsername();
            // Names longer than 10 characters keep their first 9 plus "..", so a 12-character name
            // becomes 11 characters. A name of exactly 10 is kept whole.
            if (giftRecord.getUsername().length() > 10) {
                userName = giftRecord.getUsername().substring(0, 9) + "..";
            }
            // The second text carries the gift name, a ★ placeholder that setGiftContentText turns
            // into the icon, and the count after " x".
            setGiftContentText(holder.getTextView(R.id.tv_content), userName + " ", "送出" + giftRecord.getGiftName() + " ★ " + " x" + giftRecord.getGiftCount(), giftRecord.getPresentIcon(), pos);
        } else if (item.getType() == 4) {
            //活动
            rl_chat_view.setVisibility(View.GONE);
            rl_gift_view.setVisibility(View.GONE);
            rl_activity_view.setVisibility(View.VISIBLE);
            // A non-null activity has already made this layout visible above, so only the null
            // case needs to hide it again.
            ActivityInfoBean gift = item.getActivityInfo();
            // A missing activity hides the activity layout, so contents of an earlier bind stay
            // out of sight.
            if (gift == null) {
                rl_activity_view.setVisibility(View.GONE);
                return;
            }
            holder.setText(R.id.tv_user_activity, userName);
            // The avatar URL comes from the same activity object as gift, which is non-null here.
            ImageLoader.loadImage(3, holder.getContext(), holder.getImageView(R.id.iv_logo_activity), item.getActivityInfo().getHeadImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
            ImageLoader.loadImage(2, holder.getContext(), holder.getImageView(R.id.iv_cover_activity), gift.getCoverImg(), R.drawable.vc_default_image_2_1, R.drawable.vc_default_image_2_1);
            holder.setText(R.id.tv_title_activity, gift.getTitle());
            holder.setText(R.id.tv_time_activity, DateUtils2.format(gift.getCreatetime(), "yyyy-MM-dd HH:mm"));
            // The URL is read from the item again at click time, with null giving an empty URL.
            // The target NewsItemBean takes the activity id and the content type parsed as an int.
            holder.getImageView(R.id.iv_cover_activity).setOnClickListener(v -> {
                String url = item.getActivityInfo() == null ? "" : item.getActivityInfo().getUrl();
                NewsArticleBean newsArticleBean = new NewsArticleBean();
                newsArticleBean.setTitle(gift.getTitle());
                newsArticleBean.setUrl(url);
                NewsItemBean newsItemBean = new NewsItemBean(gift.getId(), Integer.parseInt(gift.getContentType()));
                newsItemBean.setArticleBean(newsArticleBean);
                RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);
            });
        }
    }

    /**
     * The whole text is colored color_tit_66_99 first. Then the name and the count get
     * newsLiveName, and each ★ becomes an image span. For nick "Amy " and gift "送出Rose ★  x2", the
     * first span covers "Amy " (0 to 4) and the second runs from the last "x" to the end, covering
     * "x2".
     */
    private void setGiftContentText(final TextView textView, String nickName, String giftName, String giftUrl, int pos) {
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_tit_66_99));
        String giftText = nickName + "  " + giftName;
        SpannableString spannableString = new SpannableString(giftText);
        spannableString.setSpan(new ForegroundColorSpan(AppUtils.getAppContext().getResources().getColor(R.color.newsLiveName)), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // lastIndexOf finds the count marker even when the name or gift name contains an x,
        // because " x" plus the count is appended last.
        spannableString.setSpan(new ForegroundColorSpan(AppUtils.getAppContext().getResources().getColor(R.color.newsLiveName)), giftText.lastIndexOf("x"), giftText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Every ★ in the text gets its own GlideImageSpan loading giftUrl into this TextView,
        // including any ★ that is part of the name or the gift name.
        Pattern pattern = Pattern.compile("★");
        Matcher matcher = pattern.matcher(giftText);
        while (matcher.find()) {
            GlideImageSpan imageSpan = new GlideImageSpan(giftUrl, textView);
            spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }
}
