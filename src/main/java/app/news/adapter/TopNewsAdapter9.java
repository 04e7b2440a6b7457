package app.news.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.address.DateUtils2;
import app.integral.ReadStatusUtil;

/**
 * The nested news list of the channel header's top-news card, style nine
 * ({@link com.dravator.basic.core.holder.TopNewsStyle9Holder}): one row per item with its title
 * (HTML, in the read/unread colour) and its publish time. The card forwards the list's refresh and
 * update payloads, on which a row redraws its title and time in place.
 */
public class TopNewsAdapter9 extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    public TopNewsAdapter9() {
        super(R.layout.news_item_top_news_style9);
    }

    @Override
    protected void convert(@NonNull BaseViewHolderKt helper, NewsItemBean item) {
        bindTitle(helper, item);
        bindTime(helper, item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolderKt helper, NewsItemBean item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                int event = (Integer) payload;
                if (event == NewsListAdapter.PAYLOAD_REFRESH || event == NewsListAdapter.PAYLOAD_UPDATE
                        || event == NewsListAdapter.PAYLOAD_READ) {
                    bindTitle(helper, item);
                    bindTime(helper, item);
                }
            }
        }
    }

    private void bindTitle(BaseViewHolderKt helper, NewsItemBean item) {
        TextView title = helper.getViewOrNull(R.id.tv_title);
        if (title == null) {
            return;
        }
        title.setText(item.getTitle() == null ? "" : Html.fromHtml(item.getTitle()));
        ReadStatusUtil.setReadStatus(title, item.getId());
    }

    private void bindTime(BaseViewHolderKt helper, NewsItemBean item) {
        TextView time = helper.getViewOrNull(R.id.tv_time);
        if (time == null) {
            return;
        }
        String text = DateUtils2.formatTime(item.getPublishTime());
        time.setText(text);
        time.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
