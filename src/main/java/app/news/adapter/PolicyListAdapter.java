/*
 * Shows policy rows with a title and a creation time. When a search keyword is set, the title is
 * passed through StringUtils2.highlightKeyword with the theme colour resource so matches stand
 * out.
 */
package app.news.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;

import app.common.StringUtils2;
import recycler.BaseRecyclerAdapter;

public class PolicyListAdapter extends BaseRecyclerAdapter<CqljPolicyBean, BaseViewHolder> {
    /**
     * Null or empty means titles are shown plain. It is read on each bind, so rows already on
     * screen only change once they are rebound.
     */
    public String keyword;
    public PolicyListAdapter() {
        super(R.layout.item_cqlj_policy_list);
    }

    @Override
    public void convert(BaseViewHolder helper, CqljPolicyBean item) {
        if (TextUtils.isEmpty(keyword)) {
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // failing.
            helper.setText(R.id.tv_title, "" + item.getName());
        } else {
            CharSequence sequence = StringUtils2.highlightKeyword(AppThemeInstance.getInstance().getThemeColorResId(), "" + item.getName(), keyword);
            helper.setText(R.id.tv_title, sequence);
        }
        helper.setText(R.id.tv_time, "" + item.getCreateTime());
    }
}
