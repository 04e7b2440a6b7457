/*
 * Renders live-broadcast news items in one row layout: title, relative start time, a cover image
 * drawn twice (plain and rounded), an operate (subscribe) icon and a state badge. The constructor
 * builds one ring drawable that is set on every row's circle view, and it registers the operate
 * icon for child clicks. convert does the full bind. convertPayloads handles partial refreshes,
 * where a payload of 666 redraws only the operate icon from LocalDataManager's appointment state.
 */
package app.me.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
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

public class LiveAppointmentAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime, so every row takes the same branch. Mode 1 hides the
     * operate icon; any other value shows the subscribed or unsubscribed icon.
     */
    public final int mode;
    /**
     * Created once from the constructor's context and queried on each bind to find out whether an
     * item's id is appointed.
     */
    public LocalDataManager subscribeManager;
    public GradientDrawable circleBackground;

    public LiveAppointmentAdapter(Context mContext, int mode) {
        super(R.layout.item_live_appointment);
        this.mode = mode;
        subscribeManager = new LocalDataManager(mContext);
        initCircleBackground(mContext);
        addChildClickViewIds(R.id.iv_operate);
    }

    /**
     * An oval with a white fill and a stroke in the value from AppThemeInstance. The stroke width
     * comes from dpToPx(1.5f) and the cast truncates it to whole pixels.
     */
    private void initCircleBackground(Context mContext) {
        circleBackground = new GradientDrawable();
        circleBackground.setStroke((int) ScreenUtils2.dpToPx(1.5f), AppThemeInstance.getInstance().getThemeColorResId());
        circleBackground.setColor(ContextCompat.getColor(mContext, R.color.white));
        circleBackground.setShape(GradientDrawable.OVAL);
    }


    /**
     * A full bind. getLiveBean() must be non-null, because both the time label and the state badge
     * read from it.
     */
    @Override
    public void convert(BaseViewHolder helper, NewsItemBean newsItemBean) {
        helper.getView(R.id.view_circle).setBackground(circleBackground);
        helper.setText(R.id.tv_title, newsItemBean.getTitle());
        helper.setText(R.id.tv_time, DateUtils2.formatRelativeTimeMinute(newsItemBean.getLiveBean().getBegintime()));

        RCImageView ivBackground = helper.getView(R.id.iv_background);
        RCImageView ivImage = helper.getView(R.id.iv_image);

        // Builds one request with the 16:9 default as both placeholder and error image.
        ImageRequest requestBuilder = ImageLoader.with(getContext())
                .load(newsItemBean.getMCoverImg_s())
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9);

        // The foreground image is loaded first, with the default images still set.
        requestBuilder.into(ivImage);
        // The same builder is then altered for the background: placeholder and error are cleared
        // to 0 and a 3,3 radius is set before the second load.
        requestBuilder.placeholder(0)
                .error(0)
                .setRadius(3, 3)
                .into(ivBackground);

        updateOperateIcon(helper, newsItemBean);
        updateStateIcon(helper, newsItemBean);
    }

    /**
     * The partial refresh path. After the base handling, only Integer payloads equal to 666 do any
     * work; text, images and the state badge are left as bound.
     */
    @Override
    public void convertPayloads(BaseViewHolder helper, NewsItemBean item, List<?> payloads) {
        super.convertPayloads(helper, item, payloads);
        // Null or empty payloads stop here.
        if (payloads == null || payloads.isEmpty()) return;

        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == 666) {
                updateOperateIcon(helper, item);
            }
        }
    }

    /**
     * Mode 1 hides the icon. Otherwise the subscribed drawable is shown when the item's id is
     * appointed, and the unsubscribed drawable when it is not. Visibility is never set back to
     * VISIBLE here.
     */
    public final void updateOperateIcon(BaseViewHolder helper, NewsItemBean newsItemBean) {
        ImageView ivOperate = helper.getView(R.id.iv_operate);
        if (mode == 1) {
            ivOperate.setVisibility(View.GONE);
        } else {
            if (subscribeManager.isAppointed(newsItemBean.getId())) {
                ivOperate.setImageResource(R.drawable.ic_live_subscribe);
            } else {
                ivOperate.setImageResource(R.drawable.ic_live_no_subscribe);
            }
        }
    }

    public final void updateStateIcon(BaseViewHolder helper, NewsItemBean newsItemBean) {
        ImageView ivState = helper.getView(R.id.iv_state);

        // State 1 shows the notice badge and state 2 the live badge. Any other value falls to the
        // review badge.
        switch (newsItemBean.getLiveBean().getState()) {
            case 1:
                ivState.setImageResource(R.drawable.ic_live_notice);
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
