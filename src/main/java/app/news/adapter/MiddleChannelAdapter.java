/*
 * Lays out channels in a three-column grid that draws a divider after the first two columns, and
 * gives the names in each column a shared minimum width. The constructor makes one pass and keeps,
 * for each column i % 3, the longest name of six characters or fewer. convertItem then loads the
 * logo, shortens long names, applies the column's width as minimum ems and sets the divider.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashMap;
import java.util.List;

import app.common.DrawableLoader;
import app.common.ImageLoader;

public class MiddleChannelAdapter extends MultiTypeBaseAdapter<ChannelBean, XYBaseViewHolder> {
    public final HashMap<Integer, Integer> widthByColumn = new HashMap<>();

    public MiddleChannelAdapter(Context context, List<ChannelBean> data) {
        super(context, data);
        for (int i = 0, size = data.size(); i < size; i++) {
            // 记录每列不超过 6 字的最长名称长度，用作最小 em 宽度
            int len = data.get(i).getName().length();

            int widthCol = i % 3;
            Object o = widthByColumn.get(widthCol);
            int max = o == null ? 0 : (int) o;
            // A name of seven or more characters never sets a width, so a column whose names are
            // all that long has no entry in widthByColumn.
            if (len > 6 || len <= max) {
                continue;
            }
            widthByColumn.put(widthCol, len);
        }
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_middle_navigation_1;
    }

    @Override
    public void convertItem(XYBaseViewHolder holder, int position, ChannelBean item) {
        if (item == null) {
            return;
        }

        ImageView logoView = holder.getView(R.id.iv_channel_logo);
        // A matching local drawable is used first. Otherwise ImageLoader loads the thumb, using
        // the 1:1 default image as placeholder and error image.
        Drawable drawable = DrawableLoader.getLocalDrawable(getContext(), item.getThumb());
        if (drawable != null) {
            logoView.setImageDrawable(drawable);
        } else {
            ImageLoader.loadImage(1,
                    holder.getContext(), logoView, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }

        String name = item.getName();
        // 名称超过 6 字时，保留前 5 字并加省略号
        if (!TextUtils.isEmpty(name) && name.length() > 6) {
            name = name.substring(0, 5) + "\u2026";
        }

        TextView nameView = holder.getView(R.id.tv_channel_name);
        nameView.setText(name);
        int widthCol = position % 3;
        Object o = widthByColumn.get(widthCol);
        // The fallback of 6 ems equals the length of a shortened name.
        int minEms = o == null ? 6 : (int) o;
        nameView.setMinEms(minEms); // 同一列的名称使用相同的最小宽度


        // getViewOrNull lets layouts without a divider skip this step. Where a divider exists,
        // positions 0, 1, 3 and 4 show it and positions 2 and 5 set it to GONE, so the last column
        // has no trailing divider.
        View divider = holder.getViewOrNull(R.id.v_divider);
        if (divider != null) {
            if (widthCol < 2) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }
}
