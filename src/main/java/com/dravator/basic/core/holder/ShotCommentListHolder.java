/*
 * Binds a comment row: author name, avatar, formatted creation time and content, with a grey 回复
 * prefix naming the person replied to when there is one. The reply button passes the comment id
 * and author name to whatever listener the owning CommentAdapter holds at the moment of the tap.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.model.response.shot.CommentBean;

import app.common.ImageLoader;

import app.news.adapter.CommentAdapter;

import app.address.DateUtils2;

public class ShotCommentListHolder<T> extends BaseItemHolder<CommentAdapter, XYBaseViewHolder, T> {

    /**
     * The last bound avatar view, overwritten on every bind.
     */
    ImageView iv;

    private CommentAdapter mAdapter;

    public ShotCommentListHolder(CommentAdapter adapter) {
        super(adapter);
        // Kept so the click lambda can read the adapter's listener field.
        this.mAdapter = adapter;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, T data, int position) {
        // The generic data is cast to CommentBean, so any other type fails here with a
        // ClassCastException.
        CommentBean bean = (CommentBean) data;
        holder.setText(R.id.tv_user, bean.getUserName());

        iv = holder.getImageView(R.id.iv_logo);
        // With no head image, the image view is cleared.
        if (!TextUtils.isEmpty(bean.getHeadImage()))
            ImageLoader.loadImage(3, iv.getContext(), iv, bean.getHeadImage());
        else
            iv.setImageDrawable(null);

        holder.setText(R.id.tv_date, DateUtils2.formatTime(bean.getCreatetime()));

        // The view is cast to FolderTextView, so the layout must use that widget for this id.
        TextView tv_end_content = (FolderTextView) holder.itemView.findViewById(R.id.tv_end_content);
        if (!TextUtils.isEmpty(bean.getReplyName())) {
            // The reply name and the content are both HTML-escaped before they are joined with the
            // font markup, so markup in user text shows as plain text.
            tv_end_content.setText(Html.fromHtml("<font color='#999999'>回复" + TextUtils.htmlEncode(bean.getReplyName()) + "：</font>" + TextUtils.htmlEncode(String.valueOf(bean.getContent()))));
        } else {
            tv_end_content.setText(bean.getContent());
        }

        holder.setClickListener(R.id.tv_reply, v -> {
            // The listener is read at tap time, not at bind time, so one set after binding still
            // receives the click.
            CommentAdapter.CommentListener listener = mAdapter.listener;
            if (listener != null) {
                listener.onCommentAction(bean.getId(), bean.getUserName());
            }
        });
    }
}
