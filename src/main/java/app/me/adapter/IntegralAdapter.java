/*
 * Shows integral detail records and integral task entries in one list, choosing the row type from
 * each item's runtime class. IntegralDetailResponse maps to type 0 with IntegralHolder, and
 * IntegralTaskBean maps to type 1 with IntegralTaskHolder.
 */
package app.me.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.integral.IntegralDetailResponse;
import com.dravator.basic.dao.model.response.integral.IntegralTaskBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.IntegralHolder;
import com.dravator.basic.me.holder.IntegralTaskHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

/**
 * 类描述：积分适配器
 */
public class IntegralAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    public IntegralAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_integral_detail, IntegralHolder.class);
        registerItemType(1, R.layout.item_integral_task, IntegralTaskHolder.class);
    }

    @Override
    public int getItemType(T t) {
        // Items of any other class, and null items, fall through to type 0, so IntegralHolder
        // binds them.
        if (t instanceof IntegralDetailResponse)
            return 0;
        if (t instanceof IntegralTaskBean)
            return 1;
        return 0;
    }

    @Override
    public String getItemId(T t) {
        // Every item reports the same empty id.
        return "";
    }
}
