/*
 * Lists question-and-answer entries. The content field is rendered from HTML as the question,
 * beside an ask icon. The describe field is rendered the same way as the answer, beside an answer
 * icon. The department name and the submit time are shown too, and both icons are fetched from
 * resources on every bind.
 */
package app.news.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import app.address.DateUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.MinshengBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class MinshengExpressAdapter extends BaseQuickAdapter<MinshengBean, XYBaseViewHolder> {
    public MinshengExpressAdapter() {
        super(R.layout.item_minsheng_express);
    }

    @Override
    public void convert(XYBaseViewHolder holder, MinshengBean item) {
        SpannableTextView tv_ask = holder.getView(R.id.tv_ask);
        SpannableTextView tv_answer = holder.getView(R.id.tv_answer);
        Drawable askDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_minsheng_ask);
        Drawable answerDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_minsheng_answer);
        // If an icon drawable cannot be resolved, the plain HTML text is set without an icon, so
        // the text still appears.
        if (askDrawable != null) {
            tv_ask.setTextWithIcon(Html.fromHtml(item.getContent()), askDrawable);
        } else {
            tv_ask.setText(Html.fromHtml(item.getContent()));
        }
        if (answerDrawable != null) {
            tv_answer.setTextWithIcon(Html.fromHtml(item.getDescribe()), answerDrawable);
        } else {
            tv_answer.setText(Html.fromHtml(item.getDescribe()));
        }
        tv_ask.setGravity(Gravity.TOP);
        tv_answer.setGravity(Gravity.TOP);
        holder.setText(R.id.tv_depart, item.getDepartmentName());
        // The pattern gives a two-digit month and day, then 24-hour hours and minutes; parsing the
        // raw value is left to DateUtils2.
        holder.setText(R.id.tv_time, DateUtils2.formatDate(item.getSubmitTime(),"MM-dd HH:mm"));
    }
}
