package app.news.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * The spacing of a horizontal grid of cards (the service card's two-row grid, filled column by
 * column): 12 dp before the first column and after the last, 8 dp between columns and 8 dp
 * between the rows.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int edge;
    private final int gap;

    public GridSpacingItemDecoration(Context context) {
        edge = SizeUtils.dp2px(12);
        gap = SizeUtils.dp2px(8);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int rows = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position / rows;
        int row = position % rows;
        int lastColumn = (adapter.getItemCount() - 1) / rows;
        outRect.left = column == 0 ? edge : gap / 2;
        outRect.right = column == lastColumn ? edge : gap / 2;
        outRect.top = row == 0 ? 0 : gap / 2;
        outRect.bottom = row == rows - 1 ? 0 : gap / 2;
    }
}
