/*
 * A RecyclerView adapter that draws page dots entirely in code: each holder starts as a 6dp
 * square, and each bind gives it a fresh rounded background and a width chosen by whether its
 * position equals currentIndex. The adapter only stores the index; the owner has to call
 * setCurrentIndex and then notify the adapter for the dots to redraw.
 */
package home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots under the splash picture pager: one dot per picture, the current one wider and opaque.
 * The owner calls setCurrentIndex and notifyDataSetChanged when the page changes. Views are built
 * in code.
 */
public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.DotHolder> {

    public final Context context;
    public final int count;
    public int currentIndex;

    public IndicatorAdapter(Context context, int count) {
        this.context = context;
        // A negative count is clamped to 0, so getItemCount never reports a negative size.
        this.count = Math.max(0, count);
    }

    /**
     * No notify happens here; without the owner's notify call the old dot stays highlighted.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public DotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View dot = new View(parent.getContext());
        dot.setLayoutParams(new RecyclerView.LayoutParams(dp(6), dp(6)));
        return new DotHolder(dot);
    }

    @Override
    public void onBindViewHolder(@NonNull DotHolder holder, int position) {
        // An index outside 0 to count-1 leaves every dot unselected.
        boolean selected = position == currentIndex;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp(3));
        drawable.setColor(selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        holder.itemView.setBackground(drawable);
        // Both width and height are set again on every bind because holders are recycled and may
        // still carry the 16dp width of a former selected dot; at density 2 that is 32 px wide
        // against 12 px.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = selected ? dp(16) : dp(6);
        lp.height = dp(6);
        holder.itemView.setLayoutParams(lp);
        holder.itemView.setSelected(selected);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static class DotHolder extends RecyclerView.ViewHolder {
        public DotHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
