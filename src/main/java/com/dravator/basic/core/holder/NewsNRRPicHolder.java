/*
 * Binds a "love relay" fundraising card: a cover image, a short description, a participant count,
 * a progress bar and a donate button whose look depends on the campaign state. Campaign figures
 * come from JSON the list adapter holds per article id. Whether the current user has already
 * donated is read from the local database. Most bind steps of the base holder are overridden with
 * empty bodies. A PAYLOAD_NRR partial update reruns only the love-relay part.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.NRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.address.DateUtils2;

import java.util.List;

import user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.news.adapter.NewsListAdapter;

public class NewsNRRPicHolder extends NewsViewHolder {

    public NewsNRRPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * An empty override means nothing is bound for this part on this card type. The same holds for
     * the other empty overrides below.
     */
    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean data, int position) {
        final NewsArticleBean articleBean = data.getArticleBean();
        // 稿件图片区域
        holder.setImgView(R.id.iv_news_pic, articleBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        // 爱心接力区域
        bindNrr(holder, data, position);
    }

    /**
     * Works in a fixed sequence: read the campaign JSON, fill the text and progress, choose one of
     * four states, then apply the button style once at the end. The drawable and color variables
     * start with the disabled look, and only the "not yet donated" state replaces them.
     */
    private void bindNrr(XYBaseViewHolder holder, NewsItemBean data, int position) {
        data.getArticleBean();
        int mIcDrawableRes = R.drawable.ic_love_empty;
        int mBgDrawableRes = R.drawable.bg_shape_love_fill;
        final Group group_mask = holder.getView(R.id.group_mask);
        final FrameLayout mFlLove = holder.getView(R.id.fl_nrr_love);
        final TextView mTvLove = holder.getView(R.id.tv_nrr_love);
        final ImageView mIvUnCollect = holder.getView(R.id.iv_collecting);

        // The defaults mean "1" as the target and "0" as the count, so a missing or unreadable
        // record shows 0% progress.
        String startTime = null;
        String endTime = null;
        String prospectus = null;
        String maxNum = "1";
        String num = "0";
        JsonElement nrrInfoJsonElement = getAdapter().getNrrInfo(data.getId());
        if (nrrInfoJsonElement != null) {
            try {
                // The Gson element is converted to an org.json object through its string form.
                // Only the constructor can throw here, so on a parse failure every field keeps its
                // default.
                JSONObject nrrJson = new JSONObject(nrrInfoJsonElement.toString());
                startTime = nrrJson.optString("startTime");
                endTime = nrrJson.optString("endTime");
                prospectus = nrrJson.optString("prospectus");
                maxNum = nrrJson.optString("maxNum", "1");
                num = nrrJson.optString("num", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        final TextView tv_news_content = holder.getTextView(R.id.tv_news_content);
        tv_news_content.setText(prospectus);
        tv_news_content.setVisibility(TextUtils.isEmpty(prospectus) ? View.GONE : View.VISIBLE);

        // 参加人数
        holder.setText(R.id.tv_love_count, num);

        // A value that fails to parse falls back to 1 for the target or 0 for the count. For
        // example, num "30" and maxNum "120" give 30 / 120 × 100 = 25.
        float progressFloat;
        float maxNumFloat = 1;
        try {
            maxNumFloat = Float.parseFloat(maxNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        float numFloat = 0;
        try {
            numFloat = Float.parseFloat(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        progressFloat = numFloat / maxNumFloat * 100;

        // 进度条
        final ProgressBar progress_bar = holder.getView(R.id.progress_bar);
        // The bar receives the truncated whole number, so 33.33 becomes 33.
        progress_bar.setProgress((int) progressFloat);
        // Below 100 the label shows two decimals, for example 25 becomes "25.00%". At 100 or more
        // it is capped with no decimals, so 130 becomes "100%".
        String progress = String.format(
                progressFloat >= 100 ? "%.0f" : "%.2f", progressFloat >= 100 ? 100f : progressFloat);
        holder.setText(R.id.tv_progress, progress + "%");

        long currentTime = System.currentTimeMillis();


        // A parsed time of 0 is treated by the checks below as "no limit set", which skips the
        // not-started or expired test.
        long startTimeMillis = DateUtils2.parseTime(startTime);
        long endTimeMillis = DateUtils2.parseTime(endTime);

        // -1 as an ARGB int is opaque white. It is replaced only in the "not yet donated" state.
        int mTextColor = -1;
        String loveText;
        int collectVisibility;
        float loveAlpha;

        // 参与人数>=总人数  显示已经集齐
        if (numFloat >= maxNumFloat) {
            group_mask.setVisibility(View.VISIBLE);
            holder.setText(R.id.group_tv_mask_title, "爱心已集齐");
            holder.setText(R.id.group_tv_mask_content, "感谢参与捐赠的每一个人");
            loveText = "已集齐";
            collectVisibility = View.GONE;
            loveAlpha = 0.4f;
        }
        // 当前时间<活动开始时间  活动未开始
        else if (currentTime < startTimeMillis && startTimeMillis != 0) {
            group_mask.setVisibility(View.VISIBLE);
            holder.setText(R.id.group_tv_mask_title, "爱心募集未开始");
            holder.setText(R.id.group_tv_mask_content, "期待您的参与");
            loveText = "未开始";
            collectVisibility = View.GONE;
            loveAlpha = 0.4f;
        }
        // 活动结束时间非空，且当前时间>活动结束时间，显示已到期
        else if (currentTime > endTimeMillis && endTimeMillis != 0) {
            group_mask.setVisibility(View.VISIBLE);
            holder.setText(R.id.group_tv_mask_title, "爱心已到期");
            holder.setText(R.id.group_tv_mask_content, "感谢参与捐赠的每一个人");
            loveText = "已到期";
            collectVisibility = View.GONE;
            loveAlpha = 0.4f;
        }
        // 活动进行中，判断用户是否已经捐赠
        else {
            group_mask.setVisibility(View.GONE);
            String articleId = data.getId();
            String uid = UserManager.getInstance().getUserId();
            // Looks up a saved donation for this article and the current user id. A record with a
            // non-empty id counts as already donated.
            NRRPraiseData praiseData = AppDataBase.getInstance(holder.getContext()).nrrPraiseDao().getPraiseData(articleId, uid);
            if (praiseData != null && !TextUtils.isEmpty(praiseData.getId())) {
                loveText = "已捐赠";
                loveAlpha = 1.0f;
                collectVisibility = View.VISIBLE;
            } else {
                // 未捐赠
                mIcDrawableRes = R.drawable.ic_love_fill;
                mBgDrawableRes = R.drawable.bg_shape_love;
                mTextColor = ContextCompat.getColor(holder.getContext(), com.dravator.basic.dao.R.color.color_theme_red);
                // The click handler is attached to the button only in this state, the one where
                // the user can still donate.
                setOnItemViewClickListener(mTvLove, position);
                loveText = "捐赠爱心";
                collectVisibility = View.VISIBLE;
                loveAlpha = 1.0f;
            }
        }


        // 爱心接力按钮、收藏、背景
        mFlLove.setAlpha(loveAlpha);
        // Text, color, background, left icon and the bookmark icon are all applied here after the
        // branches, so each state sets every one of them.
        mTvLove.setText(loveText);
        mTvLove.setTextColor(mTextColor);
        mFlLove.setBackgroundResource(mBgDrawableRes);
        mTvLove.setCompoundDrawablesWithIntrinsicBounds(mIcDrawableRes, 0, 0, 0);
        mIvUnCollect.setVisibility(collectVisibility);

    }


    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void setAudioPlayButtonState(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    /**
     * On a PAYLOAD_NRR update only the love-relay area is rebound, leaving the image and the other
     * views untouched.
     */
    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    Integer type = (Integer) payload;
                    if (type == NewsListAdapter.PAYLOAD_NRR) {
                        bindNrr(holder, data, position);
                    }
                }
            }
        }
    }
}
