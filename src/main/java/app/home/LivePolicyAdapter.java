/*
 * Binds LiveNewBean entries into rows with a title, a live-state badge and a cover image loaded
 * behind a 16:9 default placeholder. The badge text and background both come from the adapter's
 * context and follow the numeric live state.
 */
package app.home;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;

import recycler.BaseRecyclerAdapter;
import app.common.ImageLoader;

public class LivePolicyAdapter extends BaseRecyclerAdapter<LiveNewBean, BaseViewHolder> {

    public LivePolicyAdapter() {
        super(R.layout.item_live_bh_policy);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveNewBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        TextView tvState = helper.getView(R.id.tv_state);
        /*状态 1预告 2直播中  3回看*/
        int status = item.getLiveState();
        // States 1, 2 and 3 each set both the label and its background. Any other value leaves the
        // badge as the recycled row last showed it.
        if (status == 1) {
            tvState.setText(getContext().getString(R.string.string_trail_notice));
            tvState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trail_notice));
        } else if (status == 2) {
            tvState.setText(getContext().getString(R.string.string_living));
            tvState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_living));
        } else if (status == 3) {
            tvState.setText(getContext().getString(R.string.string_review));
            tvState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_review));
        }
        ImageView imageView = helper.getView(R.id.iv_image);
        // The cover uses the same 16:9 default drawable as the other live and channel image rows
        // in this package.
        ImageLoader.with(getContext())
                .placeholder(R.drawable.vc_default_image_16_9)
                .load(item.getCoverImg())
                .into(imageView);
    }
}
