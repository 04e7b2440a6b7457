/*
 * Builds each share entry's view in code as a vertical LinearLayout with an icon over a 12sp
 * label. The view is sized by the style current when RecyclerView creates it. The adapter owns one
 * item list, which setData fills and getData exposes directly. Binding sets the icon and label,
 * and a tap reports the entry's current position, the item and the tapped view to the listener.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.address.ShareHelper2;

/**
 * The entries of the share sheet (platforms and actions such as copy link or save picture): each
 * an icon over its label, built in code. Style 1 is the sheet's horizontal row, 2 and 3 the grid
 * under a poster (smaller icons). A tap reports the entry's position and item to the listener.
 */
public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.Holder> {

    private final Context context;
    private final List<ShareHelper2.ShareItem> items = new ArrayList<>();
    private MultiTypeBaseAdapter.OnItemClickListener2 listener;
    private int style = 1;

    public ShareItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The style is read only in onCreateViewHolder, so it shapes the cells created after this
     * call.
     */
    public void setStyle(int style) {
        this.style = style;
        notifyDataSetChanged();
    }

    public int getStyle() {
        return style;
    }

    /** Replaces the entries (append when {@code append} is true). */
    public void setData(boolean append, List<ShareHelper2.ShareItem> data) {
        // With append false and null data, the list is emptied. With append true and null data,
        // nothing changes but the list is still redrawn.
        if (!append) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * This returns the adapter's own list, not a copy. Changing it without a notify call leaves
     * the RecyclerView out of step with the data.
     */
    public List<ShareHelper2.ShareItem> getData() {
        return items;
    }

    public void setOnItemClickListener(MultiTypeBaseAdapter.OnItemClickListener2 listener) {
        this.listener = listener;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        Holder(View root, ImageView icon, TextView text) {
            super(root);
            this.icon = icon;
            this.text = text;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // Sizes are in dp converted to pixels. For example, at density 2.0, style 1 gives a
        // 152px-wide cell with a 96px icon and 24px top and bottom padding.
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Style 1 cells have a fixed 76dp width for the horizontal row. Styles 2 and 3 fill the
        // width the grid gives each column.
        int width = style == 1 ? (int) (76 * dp) : ViewGroup.LayoutParams.MATCH_PARENT;
        root.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        ImageView icon = new ImageView(c);
        // Style 1 icons are 48dp and the other styles use 40dp.
        int size = (int) ((style == 1 ? 48 : 40) * dp);
        root.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(c);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setTextColor(Color.parseColor("#666666"));
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (8 * dp);
        root.addView(text, textParams);
        return new Holder(root, icon, text);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ShareHelper2.ShareItem item = items.get(position);
        // An icon resource of 0 means no icon. The drawable is cleared so a recycled cell does not
        // keep the icon of the entry it showed before.
        if (item.getIconRes() != 0) {
            holder.icon.setImageResource(item.getIconRes());
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.text.setText(item.getText());
        holder.itemView.setOnClickListener(v -> {
            // The position is taken at tap time, so a cell being removed (NO_POSITION) reports
            // nothing.
            int pos = holder.getBindingAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.itemClick(pos, items.get(pos), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
