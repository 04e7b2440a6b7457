/*
 * Turns a list of channel maps into centred TextViews, one per entry, each showing the entry's
 * "name" value. A null list counts as empty.
 */
package com.org.opensky.weipin.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/** The channel tabs' views: one text per channel ("name" of each id/name map). */
public class NavigationAdapter extends BaseAdapter {
    private final Context context;
    private final List<HashMap<String, Object>> channels;

    public NavigationAdapter(Context context, List<HashMap<String, Object>> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        // A null list gives 0, so no row is asked for.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole map; an out-of-range position throws.
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(20, 10, 20, 10);
        // A missing "name" shows as the text "null".
        tv.setText(String.valueOf(channels.get(position).get("name")));
        return tv;
    }
}
