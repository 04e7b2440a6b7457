/*
 * Binds LiveNewBean items into video live rows. Each row gets an HTML-rendered title, a relative
 * start time from DateUtils2, one cover image loaded into two views, and a state icon chosen by
 * the live state.
 */
package app.home;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.address.DateUtils2;
import image.ImageRequest;
import app.common.ImageLoader;
import recycler.BaseRecyclerAdapter;

public class VideoLiveAdapter extends BaseRecyclerAdapter<LiveNewBean, BaseViewHolder> {

    public VideoLiveAdapter() {
        super(R.layout.item_video_live_list);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveNewBean item) {
        if (item != null) {
            // Html.fromHtml interprets markup in the title, so tags render as styling instead of
            // appearing as literal text.
            helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            helper.setText(R.id.tv_time, DateUtils2.formatRelativeTime(item.getStartTime()));
            RCImageView rcImageView = helper.getView(R.id.iv_background);
            RCImageView ivImage = helper.getView(R.id.iv_image);
            // One request is configured here and fired twice, first into iv_image with the 16:9
            // drawable as both placeholder and error image.
            ImageRequest builder = ImageLoader.with(getContext())
                    .load(item.getCoverImg())
                    .placeholder(R.drawable.vc_default_image_16_9)
                    .error(R.drawable.vc_default_image_16_9);
            builder.into(ivImage);
            // The second use mutates the same builder after the first into call: it clears
            // placeholder and error with 0 and adds transform(3, 3) before loading into
            // iv_background.
            builder.placeholder(0)
                    .error(0)
                    .transform(3, 3)
                    .into(rcImageView);
            ImageView ivState = helper.getView(R.id.iv_state);
            int state = item.getLiveState();
            // Only states 1, 2 and 3 set an icon; any other value leaves the recycled row's
            // previous icon in place.
            switch (state) {
                case 1:
                    ivState.setImageResource(R.drawable.ic_live_notice);
                    break;
                case 2:
                    ivState.setImageResource(R.drawable.ic_live_living2);
                    break;
                case 3:
                    ivState.setImageResource(R.drawable.ic_live_review);
                    break;
            }
        }
    }
}
