/*
 * Binds city plate cards, each with a logo, a name marked when the plate is main-pushed, a member
 * count, a join button and a nested list of its posts. Tapping join opens the plate's web page
 * when it is already joined. Otherwise it sends a join request on an IO thread and, on success,
 * restyles the button, marks the item joined and opens the page. The adapter also listens to its
 * nested CommentCardAdapter: tapping a child view opens the poster's personal page, and tapping a
 * row opens the post detail page, both as web routes.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.city.CityPlateBean;
import com.dravator.basic.dao.model.response.city.CityPostBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.address.RouteNavigator;
import app.api.ReportApi;
import app.common.ImageLoader;
import app.common.ScreenUtils2;
import listener.OnItemChildClickListener;
import listener.OnItemClickListener2;
import recycler.BaseRecyclerAdapter;
import user.UserManager;

public class CityPlateAdapter extends BaseRecyclerAdapter<CityPlateBean, BaseViewHolder> implements OnItemChildClickListener, OnItemClickListener2 {

    /**
     * Card width in pixels is the app screen width minus 44dp. For example, a 1080 px wide screen
     * at density 3 gives 1080 - 132 = 948.
     */
    public int itemWidth = (int) (com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - ScreenUtils2.dp2px(44.0F));

    public CityPlateAdapter(List<CityPlateBean> datas) {
        super(R.layout.news_item_multi_channel_manual3, datas);
    }

    @Override
    public void convert(BaseViewHolder helper, CityPlateBean item) {
        final ConstraintLayout clRoot = helper.getView(R.id.cl_root);
        final Context context = clRoot.getContext();
        // The width is forced on every bind, so recycled cards keep the same fixed width whatever
        // the layout file declares.
        ViewGroup.LayoutParams layoutParams = clRoot.getLayoutParams();
        layoutParams.width = itemWidth;
        clRoot.setLayoutParams(layoutParams);
        RCImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The same default image serves as both the placeholder and the error image.
        ImageLoader.load(0, context, ivAvatar, item.getLogo(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        // The drawable starts as null so that a recycled card whose plate is not main-pushed loses
        // the hot icon. setBounds is needed because setCompoundDrawables draws with the bounds it
        // is given.
        Drawable drawable = null;
        if (item.getIsMainPush() == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_life_text_hot);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        }
        tvName.setCompoundDrawables(null, null, drawable, null);

        // Member count text; for example, 25 members gives "25人已加入".
        helper.setText(R.id.tv_count, item.getUserNum() + "人已加入");

        final TextView tvAdd = helper.getView(R.id.tv_add);
        styleJoinButton(tvAdd, item.getIsJoin() == 1, tvAdd.getContext());
        // The listener is replaced on each bind, so it always acts on the item currently shown in
        // this row.
        tvAdd.setOnClickListener(v -> onJoinClick(context, item, tvAdd, v));
        // 评论列表
        RecyclerView rvComment = helper.getView(R.id.rv_comment);
        // The layout manager is created only once per recycled card, like the divider below, so
        // rebinding does not stack dividers.
        if (rvComment.getLayoutManager() == null) {
            rvComment.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        if (rvComment.getItemDecorationCount() == 0) {
            rvComment.addItemDecoration(new ItemDividerFactory.Builder(getContext())
                    .sizeRes(R.dimen.dimen0_5)
                    .colorRes(R.color.theme_small_bg_color)
                    .marginRes(R.dimen.dimen12)
                    .build());
        }
        bindComments(rvComment, item.getContentList());
    }

    public final void bindComments(RecyclerView rvComment, List<CityPostBean> comments) {
        // A null list becomes an empty one, so the nested adapter is cleared rather than left
        // showing another plate's posts.
        if (comments == null) comments = new ArrayList<>();
        RecyclerView.Adapter adapter = rvComment.getAdapter();
        // The first bind creates the nested adapter and registers this adapter for both child and
        // row clicks. Later binds only replace its data.
        if (adapter == null) {
            BaseRecyclerAdapter<CityPostBean, BaseViewHolder> adapter1 = new CommentCardAdapter(comments);
            rvComment.setAdapter(adapter1);
            adapter1.setOnItemChildClickListener(this);
            adapter1.setOnItemClickListener(this);
        } else {
            CommentCardAdapter cardAdapter = (CommentCardAdapter) adapter;
            cardAdapter.setList(comments);
        }
    }

    public final void onJoinClick(Context context, CityPlateBean item, TextView tvAdd, View v) {
        if (!UserManager.getInstance().isLogin()) {
            RouteNavigator.openLogin(context);
        }
        joinPlate(item.getId(), tvAdd, item);
    }

    /**
     * A plate whose isJoin is 1 opens its web page and returns without sending any request.
     */
    public final void joinPlate(String id, TextView textView, CityPlateBean item) {
        // 已加入
        if (item.getIsJoin() == 1) {
            RouteNavigator.openWebUrl(textView.getContext(), String.format("MediaConvergenceXinhua-AnQing_Circle#/pages/circleHome/circleHome?id=%s&hideTopView=1&showstatusbar=0&showBack=1", id));
            return;
        }
        // The request map starts from the base parameters and adds the single plate id under
        // plateIds.
        Map<String, String> stringStringMap = new BaseParam().getMap();
        stringStringMap.put("plateIds", id);
        RetrofitManager.getInstance().create(ReportApi.class)
                .joinPlates(stringStringMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a successful response changes anything; failed responses and errors
                        // leave the button and the item as they were.
                        if (response != null && response.isSuccess()) {
                            ToastUtils.showShort("加入成功");
                            textView.setText("已加入");
                            textView.setCompoundDrawables(null, null, null, null);
                            // Marking the item joined makes a later rebind style the button as
                            // joined. It also makes the next tap open the page instead of sending
                            // another request.
                            item.setIsJoin(1);
                            RouteNavigator.openWebUrl(textView.getContext(), String.format("MediaConvergenceXinhua-AnQing_Circle#/pages/circleHome/circleHome?id=%s&hideTopView=1&showstatusbar=0&showBack=1", id));
                            styleJoinButton(textView, true, textView.getContext());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Joined buttons show grey text on a light background with no icon. Unjoined ones show the add
     * icon on the left, bounded to its minimum size, on a coloured background.
     */
    public final void styleJoinButton(TextView tvAdd, boolean joined, Context context) {
        if (joined) {
            tvAdd.setText("已加入");
            tvAdd.setCompoundDrawables(null, null, null, null);
            tvAdd.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_corner_8_0f000000_bg));
            tvAdd.setTextColor(ContextCompat.getColor(context, R.color.black_p20));
        } else {
            tvAdd.setText("加入");
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_life_text_add);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvAdd.setCompoundDrawables(drawable, null, null, null);
            tvAdd.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_corner_8_fd765d_bg));
            tvAdd.setTextColor(ContextCompat.getColor(context, R.color.login_register_bg));
        }
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
        // The position is within the nested CommentCardAdapter, so the post comes from that
        // adapter, not from the plate list.
        CommentCardAdapter commentCardAdapter = (CommentCardAdapter) adapter;
        CityPostBean item = commentCardAdapter.getItem(position);
        // The poster's user id fills the personal page route.
        RouteNavigator.openWebUrl(view.getContext(), String.format("MediaConvergenceXinhua-AnQing_Circle#/pages/personalCenter/personalCenter?id=%s&hideTopView=1&showstatusbar=0&showBack=1", item.getUserId()));
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
        CommentCardAdapter commentCardAdapter = (CommentCardAdapter) adapter;
        CityPostBean item = commentCardAdapter.getItem(position);
        // Row taps use the post id, while the child-view taps above use the poster's user id.
        RouteNavigator.openWebUrl(view.getContext(), String.format("MediaConvergenceXinhua-AnQing_Circle#/pages/postDetail/postDetail?id=%s&hideTopView=1&showstatusbar=0&showBack=1", item.getId()));
    }
}
