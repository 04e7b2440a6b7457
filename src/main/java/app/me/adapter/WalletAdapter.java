/*
 * Binds each WalletBean to one item_wallet_huizhou row. BaseQuickAdapter inflates that layout and
 * calls convert for each position, which sets the value and name texts.
 */
package app.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.WalletBean;
import com.dravator.basic.me.R;

import java.util.List;

/** The HuiZhou me page's wallet tiles: each an amount over its name. */
public class WalletAdapter extends BaseQuickAdapter<WalletBean, BaseViewHolder> {

    public WalletAdapter(List<WalletBean> data) {
        super(R.layout.item_wallet_huizhou, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletBean item) {
        // item is dereferenced directly, so the data list must hold no null entries.
        holder.setText(R.id.tv_wallet_value, item.getValue());
        holder.setText(R.id.tv_wallet_name, item.getName());
    }
}
