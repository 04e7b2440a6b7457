package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.address.RouteNavigator;
import ui.CommentDialog;
import user.UserManager;

/**
 * The bar under a detail page: a "写评论" box (a tap opens the comment input, whose text goes to
 * {@link BottomBarListener#addCommentListener}), the comment count (to the comments), praise,
 * collect and share. Comments need a signed-in user when {@link #setCommentNeedLogin} says so, and
 * can be closed ({@code isOpenComment} not 1).
 */
public class BottomBar extends LinearLayout {

    /** What the bar's taps do; subId is the bar's part (0 the page's item). */
    public interface BottomBarListener {
        void addCommentListener(String content);

        void praiseClickListener(int subId);

        void commentIconListener();

        default void collectClickListener(int subId) {
        }

        default void shareClickListener() {
        }

        /** A tap that leads to the comment list. */
        default void skipToCommentList() {
        }
    }

    public final TextView input;
    public final TextView comment;
    public final TextView praise;
    public final TextView collect;
    public final TextView share;
    private BottomBarListener listener;
    private boolean commentNeedLogin;
    private boolean commentOpen = true;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = add("写评论", 3);
        comment = add("评论", 1);
        praise = add("赞", 1);
        collect = add("收藏", 1);
        share = add("分享", 1);
        input.setOnClickListener(v -> openInput());
        comment.setOnClickListener(v -> {
            if (listener != null) listener.commentIconListener();
        });
        praise.setOnClickListener(v -> {
            if (listener != null) listener.praiseClickListener(0);
        });
        collect.setOnClickListener(v -> {
            if (listener != null) listener.collectClickListener(0);
        });
        share.setOnClickListener(v -> {
            if (listener != null) listener.shareClickListener();
        });
    }

    private TextView add(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private void openInput() {
        if (!commentOpen || listener == null) {
            return;
        }
        if (commentNeedLogin && !UserManager.getInstance().isLogin()) {
            RouteNavigator.openLogin(getContext());
            return;
        }
        new CommentDialog(getContext(), "").setOnReplyListener((view, content) -> listener.addCommentListener(content)).show();
    }

    public void setBottomClickListener(BottomBarListener listener) {
        this.listener = listener;
    }

    public void setCommentNeedLogin(boolean needLogin) {
        commentNeedLogin = needLogin;
    }

    /** The comment count, whether the item is collected, its praise count, and whether comments are open (1). */
    public void initStatus(int commentCount, boolean collected, int praiseCount, int isOpenComment) {
        commentOpen = isOpenComment == 1;
        input.setText(commentOpen ? "写评论" : "评论已关闭");
        comment.setText(commentCount > 0 ? String.valueOf(commentCount) : "评论");
        collect.setSelected(collected);
        if (praiseCount > 0) {
            praise.setText(String.valueOf(praiseCount));
        }
    }

    /** Same as {@link #initStatus}. */
    public void setCommentInfo(int commentCount, boolean collected, int praiseCount, int isOpenComment) {
        initStatus(commentCount, collected, praiseCount, isOpenComment);
    }

    /** The praise button of part subId: praised (state 1) or not. */
    public void updatePraise(int subId, int state, int type) {
        praise.setSelected(state == 1);
        praise.setTextColor(state == 1 ? Color.RED : Color.DKGRAY);
    }

    /** Same as {@link #updatePraise}. */
    public void updatePraiseState(int subId, int state, int type) {
        updatePraise(subId, state, type);
    }

    public void setCollectVisible(boolean visible) {
        collect.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPraiseVisible(boolean visible) {
        praise.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Same as {@link #initStatus}. */
    public void setBarData(int commentCount, boolean collected, int praiseCount, int isOpenComment) {
        initStatus(commentCount, collected, praiseCount, isOpenComment);
    }

    /** The box's hint names whom a comment answers. */
    public void setReplyName(String name) {
        if (commentOpen && name != null && !name.isEmpty()) {
            input.setText("回复 " + name);
        }
    }

    public void setShareVisible(boolean visible) {
        share.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
