/*
 * Binds one share option by setting its icon resource and label text from a
 * ShareHelper2.ShareItem.
 */
package com.dravator.basic.core.holder;

import android.widget.ImageView;

import app.address.ShareHelper2;

import com.dravator.basic.core.R;

import app.news.adapter.ShareAdapter;

public class ShareHolder extends BaseItemHolder<ShareAdapter, XYBaseViewHolder, ShareHelper2.ShareItem> {


    public ShareHolder(ShareAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ShareHelper2.ShareItem data, int position) {
        ((ImageView) holder.getView(R.id.share_icon)).setImageResource(data.getIconRes());
        holder.setText(R.id.share_name, data.getText());
    }
}
