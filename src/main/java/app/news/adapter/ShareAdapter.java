package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ShareHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;

import app.address.ShareHelper2;

/**
 * The entries of a share panel built from holders: each entry (platform or action) is an icon
 * over its label (layout share_item, bound by {@link ShareHolder}); a tap goes to the item click
 * listener.
 */
public class ShareAdapter extends MultiItemRecyclerAdapter<ShareHelper2.ShareItem, XYBaseViewHolder> {

    public ShareAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.share_item, ShareHolder.class);
    }

    @Override
    public int getItemType(ShareHelper2.ShareItem item) {
        return 0;
    }

    /** Each entry its own holder: its label. */
    @Override
    public String getItemId(ShareHelper2.ShareItem item) {
        return item == null ? null : item.getText();
    }
}
