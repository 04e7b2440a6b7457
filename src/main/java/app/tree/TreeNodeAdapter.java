package app.tree;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravator.basic.me.widget.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of tree nodes. It holds the caller's node list and id map (filled in place by the caller,
 * followed by notifyDataSetChanged); in mode 0 the nodes are shown flat, in list order.
 * {@link #filter} keeps the nodes whose name contains the text (all for an empty text); positions
 * count within the filtered list.
 */
public class TreeNodeAdapter extends BaseAdapter {
    private final Context context;
    private final List<TreeNode> nodes;
    private final Map<Long, TreeNode> nodeById;
    private final List<TreeNode> shown = new ArrayList<>();
    private int mode;
    private String keyword = "";

    public TreeNodeAdapter(Context context, List<TreeNode> nodes, Map<Long, TreeNode> nodeById) {
        this.context = context;
        this.nodes = nodes;
        this.nodeById = nodeById;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void filter(String text) {
        keyword = text == null ? "" : text.trim();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        shown.clear();
        for (TreeNode node : nodes) {
            if (TextUtils.isEmpty(keyword) || (node.getName() != null && node.getName().contains(keyword))) {
                shown.add(node);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shown.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setText(shown.get(position).getName());
        return view;
    }
}
