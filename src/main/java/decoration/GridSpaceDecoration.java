package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps between the cells of a grid (pixels): horizontalSpacing between columns,
 * verticalSpacing between rows, none on the outer edges. Each column gives up the same width, so
 * the cells stay equally wide. The span count is read from the list's grid layout manager (1 for
 * any other layout manager).
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpaceDecoration(int spacing) {
        this(spacing, spacing);
    }

    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        int spanGroup = -1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
            column = glm.getSpanSizeLookup().getSpanIndex(position, spanCount);
            spanSize = glm.getSpanSizeLookup().getSpanSize(position);
            spanGroup = glm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
                column = 0;
                spanSize = spanCount;
            }
        }
        // column * spacing / spanCount on the left and the rest on the right: the gaps between
        // columns add up to horizontalSpacing and the outer edges stay flush.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + spanSize) * horizontalSpacing / spanCount;
        outRect.top = (spanGroup >= 0 ? spanGroup > 0 : position >= spanCount) ? verticalSpacing : 0;
        outRect.bottom = 0;
    }
}
