/*
 * Binds one child comment in a comment pop-up list into a ShrinkTimerTextView. It builds a head
 * from the commenter's name, adding a reply marker and the replied-to name when one exists. Once
 * the view has a width, it lays out head, content and the formatted time. Rows with no id are
 * shown instead as plain spanned text.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.comment.ShrinkTimerTextView;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.address.DateUtils2;
import app.news.adapter.NewsCommentAdapter;

public class NewsMCommentPopChildHolder extends BaseItemHolder<NewsCommentAdapter, XYBaseViewHolder, MNewsCommentResponse> {

    public NewsMCommentPopChildHolder(NewsCommentAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MNewsCommentResponse item, int position) {
        NewsCommentAdapter adapter = getAdapter();
        ShrinkTimerTextView content = holder.getView(R.id.tv_comment_child_content);
        String commentString = item.getContent();
        String timeString = DateUtils2.formatDate(item.getCreateTime(), false);
        String head;
        // Level 2 comments always use the bare "name：" head. Other levels with a replied-to name
        // put the reply string between tabs, as in "A\t<reply>\tB：".
        if (item.getLevel() == 2) {
            head = String.format("%s%s", item.getUserName(), "：");
        } else {
            if (TextUtils.isEmpty(item.getBeCommentName())) {
                head = String.format("%s%s", item.getUserName(), "：");
            } else {
                head = String.format("%s%s%s%s", item.getUserName(), "\t" + holder.getContext().getString(R.string.string_comment_reply) + "\t", item.getBeCommentName(), "：");
            }
        }
        if (!TextUtils.isEmpty(item.getId())) {
            // The head length lets the view tell the name part from the comment text.
            content.setHeadContentLength(head.length());
            content.setTime(timeString);
            // Posted so it runs after the view is laid out; before layout, getWidth() returns 0.
            content.post(() -> {
                content.layoutForWidth(content.getWidth());
                // isHasExpand keeps the expanded or closed state the item had across rebinds.
                if (item.isHasExpand()) {
                    content.setExpandText(head + commentString);
                } else {
                    content.setCloseText(head + commentString);
                }
                // Only text of three or more lines gets expand and shrink callbacks; for shorter
                // text a tap reports onShrink. Both paths check for a null listener.
                if (content.getLineCount() >= 3) {
                    content.setContentListener(new ShrinkTimerTextView.ContentListener() {
                        @Override
                        public void onExpand() {
                            if (adapter.getListener() != null) {
                                adapter.getListener().onExpand(position, item);
                            }
                        }

                        @Override
                        public void onShrink() {
                            if (adapter.getListener() != null) {
                                adapter.getListener().onShrink(position, item);
                            }
                        }
                    });
                } else {
                    content.setOnClickListener(view -> {
                        if (adapter.getListener() != null) {
                            adapter.getListener().onShrink(position, item);
                        }
                    });
                }
            });
        } else {
            SpannableString spannableString = new SpannableString(commentString);
            // Characters from index 6 to the end are shrunk to 80% and greyed, while the first six
            // keep the default style. setSpan rejects a range past the end, so this path needs
            // content of at least six characters.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 6, commentString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 6, commentString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
        }
    }
}
