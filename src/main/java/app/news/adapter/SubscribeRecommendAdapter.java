/*
 * Shows recommended subscription accounts using a plain RecyclerView.Adapter. Each row holds a
 * logo, name, optional description, verified icon and follow button, all read from the
 * SubscribeBean inside each news item. Clicks go to one SubscribeListener; follow clicks are
 * dropped for logged-out users, and the clicked button is kept in lastFollowView. updateData
 * replaces or extends the list and redraws every row.
 */
package app.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;

import java.util.List;

import user.UserManager;
import app.address.RouteNavigator;
import app.common.ImageLoader;
import app.common.StringUtils2;
import app.integral.SiteConfig;

public class SubscribeRecommendAdapter extends RecyclerView.Adapter<SubscribeRecommendAdapter.SubscribeViewHolder> {
    public final Context context;



    /**
     * Held by reference, not copied: updateData with refresh adopts the caller's list, and later
     * appends go into it.
     */
    public List<NewsItemBean> items;
    public SubscribeListener listener;
    public int selectedPosition;
    /**
     * Computed once in the constructor; descriptions are hidden when either site flag is set.
     */
    public boolean compactMode;

    public SubscribeRecommendAdapter(Context context, List<NewsItemBean> items) {
        this.context = context;
        this.items = items;
        compactMode = SiteConfig.isSubscribeDescHidden() || SiteConfig.isRecommendDescHidden();
    }

    @NonNull
    @Override
    public SubscribeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_recommend_type_one, parent, false);
        // The background is set on every created row, over whatever the layout declares.
        view.setBackgroundResource(R.drawable.shape_horizontal_video_bg);
        return new SubscribeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubscribeViewHolder holder, int position) {
        // Every item must carry a SubscribeBean, since all the bindings below read from it.
        final SubscribeBean subscribeBean = items.get(position).getSubscribeBean();
        holder.rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onContentClick(subscribeBean);
            }
        });
        holder.followButton.setOnClickListener(v -> {
            // A logged-out user gets no listener call, and lastFollowView is left unchanged.
            if (RouteNavigator.isNotLoggedIn()) {

                return;
            }
            // Only the latest clicked follow button is kept, overwriting any earlier one.
            lastFollowView = v;
            if (listener != null) {
                listener.onFollowClick(subscribeBean, v);
            }
        });
        // Only 1 counts as subscribed; any other value shows the unfollowed state.
        holder.followButton.setFollowed(subscribeBean.getIsSubscribe() == 1);
        // On the current user's own media account the button is INVISIBLE, which keeps its space
        // in the row.
        if (UserManager.getInstance().isCurrentUserMedia(subscribeBean.getId())) {
            holder.followButton.setVisibility(View.INVISIBLE);
        } else {

            holder.followButton.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(subscribeBean.getName());
        // A null or empty description falls back to the name, so the description line repeats the
        // name.
        String des = TextUtils.isEmpty(subscribeBean.getDescription()) ? subscribeBean.getName() : subscribeBean.getDescription();
        holder.descView.setText(StringUtils2.formatText(des));
        holder.descView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        // Only 1 shows the verified icon; otherwise GONE removes its space.
        holder.vipIcon.setVisibility(subscribeBean.getIsVipAuthentication() == 1 ? View.VISIBLE : View.GONE);
        int placeHolder = R.drawable.ic_circle_replace;
        // The same circle placeholder is used for both loading and error.
        ImageLoader.loadImage(3, context, holder.logoView, subscribeBean.getLogo(), placeHolder, placeHolder);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.rootView.getLayoutParams();
        // List style 2 puts rows edge to edge; every other style leaves a SizeUtils.dp2px(8) gap below each
        // row.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = SizeUtils.dp2px(8);
        }
        holder.rootView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Refresh replaces the list reference, and otherwise the new entries are appended to the
     * current list. Either way every row is redrawn through notifyDataSetChanged.
     */
    public void updateData(boolean refresh, List<NewsItemBean> list) {
        if (refresh) {
            items = list;
        } else {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<NewsItemBean> getItems() {
        return items;
    }

    public static class SubscribeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView logoView;
        public TextView nameView;
        public FollowButton followButton;
        public TextView descView;
        public ImageView vipIcon;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public SubscribeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logoView = itemView.findViewById(R.id.img_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            followButton = itemView.findViewById(R.id.follow_btn);
            descView = itemView.findViewById(R.id.tv_desc);
            vipIcon = itemView.findViewById(R.id.iv_v);
        }
    }

    public SubscribeListener getListener() {
        return listener;
    }

    public void setListener(SubscribeListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * onFollowClick also receives the clicked view, the same one stored in lastFollowView.
     */
    public interface SubscribeListener {
        void onContentClick(SubscribeBean bean);

        void onFollowClick(SubscribeBean subscribeBean, View view);
    }

    public View lastFollowView;
}
