/*
 * Renders LiveNewBean live items in the same row layout as the older appointment list and adds a
 * countdown to the start. convert does the full bind: title, relative start time, a countdown
 * shown only while the start lies ahead, a cover image drawn plain and rounded, the operate icon
 * and a state badge. convertPayloads handles partial refreshes, where a payload of 666 redraws
 * only the operate icon from LocalDataManager. A single ring drawable built in the constructor is
 * set on every row.
 */
package app.me.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import androidx.core.content.ContextCompat;

import app.address.DateUtils2;
import app.common.ScreenUtils2;
import app.data.LocalDataManager;

import recycler.BaseRecyclerAdapter;

import app.common.ImageLoader;

import image.ImageRequest;

public class LiveNewAppointmentAdapter extends BaseRecyclerAdapter<LiveNewBean, BaseViewHolder> {

    /**
     * Fixed per adapter. Modes 1 and 3 hide the operate icon, mode 2 shows the subscribe states,
     * and any other value shows the cancel-subscription variant.
     */
    public final int mode;
    public LocalDataManager subscribeManager;
    public GradientDrawable circleBackground;

    public LiveNewAppointmentAdapter(Context mContext, int liveMode) {
        super(R.layout.item_live_appointment);
        this.mode = liveMode;
        subscribeManager = new LocalDataManager(mContext);
        initCircleBackground(mContext);
        addChildClickViewIds(R.id.iv_operate);
    }

    /**
     * A white oval with a theme-coloured stroke. The stroke width from dpToPx(1.5f) is truncated
     * to an int.
     */
    private void initCircleBackground(Context mContext) {
        circleBackground = new GradientDrawable();
        circleBackground.setStroke((int) ScreenUtils2.dpToPx(1.5f), AppThemeInstance.getInstance().getThemeColorResId());
        circleBackground.setColor(ContextCompat.getColor(mContext, R.color.white));
        circleBackground.setShape(GradientDrawable.OVAL);
    }


    @Override
    public void convert(BaseViewHolder helper, LiveNewBean liveNewBean) {
        helper.getView(R.id.view_circle).setBackground(circleBackground);
        helper.setText(R.id.tv_title, liveNewBean.getTitle());
        // The start string is parsed once to milliseconds for the countdown check and is formatted
        // separately for the relative time label.
        String startTime = liveNewBean.getStartTime();
        long startTimeMillis = DateUtils2.parseTimeMillis(startTime);
        helper.setText(R.id.tv_time, DateUtils2.formatRelativeTime(startTime));

        CountdownTextView countDownView = helper.getView(R.id.tv_count_down);
        // A remaining time of 0 or less means the start has passed, so the countdown is hidden.
        // Both branches set visibility, so a recycled row that was GONE for an earlier item
        // becomes visible again when needed.
        if (DateUtils2.timeUntil(startTimeMillis) <= 0L) {
            countDownView.setVisibility(View.GONE);
        } else {
            countDownView.setVisibility(View.VISIBLE);
            // The countdown receives the parsed start instant. Each tick rewrites the label with
            // the remaining time, and onFinish hides the view.
            countDownView.setTotalMillis(startTimeMillis)
                    .setOnCountdownListener(new CountdownTextView.CountdownListener() {
                        @Override
                        public void onTick(long millisUntilFinished, long totalMillis) {
                            countDownView.setText("开播倒计时：" + DateUtils2.formatDurationSeconds(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            countDownView.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }

        RCImageView ivBackground = helper.getView(R.id.iv_background);
        RCImageView ivImage = helper.getView(R.id.iv_image);

        // A single request is built with the 16:9 default as placeholder and error image.
        ImageRequest requestBuilder = ImageLoader.with(getContext())
                .load(liveNewBean.getCoverImg())
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9);

        // The foreground image loads first, with the defaults still set.
        requestBuilder.into(ivImage);
        // The builder is then reused for the background with placeholder and error cleared to 0
        // and a 3,3 radius.
        requestBuilder.placeholder(0)
                .error(0)
                .setRadius(3, 3)
                .into(ivBackground);

        updateOperateIcon(helper, liveNewBean);
        updateStateIcon(helper, liveNewBean);
    }

    /**
     * Only Integer payloads equal to 666 cause work, and they redraw only the operate icon. The
     * countdown, text and images are left as bound.
     */
    @Override
    public void convertPayloads(BaseViewHolder helper, LiveNewBean item, List<?> payloads) {
        super.convertPayloads(helper, item, payloads);
        if (payloads.isEmpty()) return;

        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == 666) {
                updateOperateIcon(helper, item);
            }
        }
    }

    /**
     * Starts from the unsubscribed drawable. An appointed item switches to the subscribed icon in
     * mode 2 and to the cancel icon in the other visible modes. Example: in mode 0 an appointed id
     * shows ic_live_subscribe_cancel; in mode 2 an unappointed id shows ic_live_no_subscribe.
     */
    public final void updateOperateIcon(BaseViewHolder helper, LiveNewBean liveNewBean) {
        ImageView ivOperate = helper.getView(R.id.iv_operate);
        int residId = R.drawable.ic_live_no_subscribe;
        if (mode == 1 || mode == 3) {
            ivOperate.setVisibility(View.GONE);
        } else if (mode == 2) {
            if (subscribeManager.isAppointed(liveNewBean.getId())) {
                residId = R.drawable.ic_live_subscribe;
            }
            ivOperate.setImageResource(residId);
        } else {
            if (subscribeManager.isAppointed(liveNewBean.getId())) {
                residId = R.drawable.ic_live_subscribe_cancel;
            }
            ivOperate.setImageResource(residId);
        }
    }

    public final void updateStateIcon(BaseViewHolder helper, LiveNewBean liveNewBean) {
        ImageView ivState = helper.getView(R.id.iv_state);

        // 1 shows the preview badge and 2 the live badge; any other value shows the review badge.
        switch (liveNewBean.getLiveState()) {
            case 1:
                ivState.setImageResource(R.drawable.ic_live_preview);
                break;
            case 2:
                ivState.setImageResource(R.drawable.ic_live_living2);
                break;
            default:
                ivState.setImageResource(R.drawable.ic_live_review);
                break;

        }
    }
}
