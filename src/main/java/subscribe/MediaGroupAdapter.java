/*
 * Renders MediaGroupItemBean entries as title rows for a list-style BaseAdapter. Any item flagged
 * as selected is highlighted with the theme color, a background and a colored left line. The theme
 * color is read once in the constructor, so a later theme change only reaches a new adapter.
 * setItems only swaps the reference and does not notify, so callers must refresh the view
 * themselves.
 */
package subscribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupItemBean;
import com.dravator.basic.subscribe.R;

import java.util.List;

public class MediaGroupAdapter extends BaseAdapter {
    public Context context;

    public List<MediaGroupItemBean> items;

    public void setItems(List<MediaGroupItemBean> items) {
        this.items = items;
    }

    public int themeColor;

    public MediaGroupAdapter(Context context) {
        this.context = context;
        // The value is passed to setTextColor and setBackgroundColor below, so it is used as a
        // color value.
        themeColor = AppThemeInstance.getInstance().getThemeColorResId();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for any row.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // With no list, this returns the boxed Integer 0 instead of a bean.
        return items == null ? 0 : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        TitleViewHolder titleViewHolder = new TitleViewHolder();
        // A new row is inflated on every call whatever view is passed in, so the holder stored in
        // the tag is never read back here.
        view = View.inflate(context, R.layout.item_subs_title, null);
        titleViewHolder.title = view.findViewById(R.id.tv_title);
        titleViewHolder.leftLine = view.findViewById(R.id.left_line);
        view.setTag(titleViewHolder);

        titleViewHolder.title.setText(items.get(pos).getName());

        // Selection is read from each bean, so several rows can show as selected at the same time.
        if (items.get(pos).isSelect()) {
            titleViewHolder.title.setTextColor(themeColor);
            titleViewHolder.title.setBackgroundResource(R.color.login_register_bg);
            titleViewHolder.leftLine.setBackgroundColor(themeColor);
        } else {
            titleViewHolder.title.setTextColor(context.getResources().getColor(R.color.common_title));
            titleViewHolder.title.setBackgroundResource(R.color.transparent);
            titleViewHolder.leftLine.setBackgroundResource(R.color.transparent);
        }
        return view;
    }


    public class TitleViewHolder {
        public TextView title;
        public View leftLine;
    }
}
