/*
 * A single-holder list of media names whose item type is set from outside rather than derived from
 * the items.
 */
package app.me.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.MediaNameHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class MediaNameAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    /**
     * Only type 501 is registered, but this field starts at 0, so rows match the MediaNameHolder
     * type only after setViewType(501) is called.
     */
    public int viewType;

    public MediaNameAdapter(Context context) {
        super(context);
        registerItemType(501, R.layout.item_change_media_content_me, MediaNameHolder.class);
    }

    @Override
    public int getItemType(T t) {
        return viewType;
    }

    @Override
    public String getItemId(T t) {
        return "";
    }

    public void setViewType(int type) {
        viewType = type;
    }
}
