package welrevia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.widget.flow.WelreViaLayoutManager;

import java.util.List;

/**
 * Hooks that WelreViaLayoutManager calls during child layout and around item drag, given the
 * recycler and manager involved.
 */
public interface WelreViaCallback {

    /**
     * 子item布局时调用
     */
    void onLayoutViews(List<View> child, RecyclerView.Recycler recycler, WelreViaLayoutManager layoutManager, boolean isChange);

    /**
     * 子item布局结束时调用
     */
    void onLayoutFinished();

    /**
     * 拖动开始
     */
    void onItemDragStart(RecyclerView.Recycler recycler, RecyclerView.State state, WelreViaLayoutManager layoutManager);

    /**
     * 拖动结束
     */
    void onItemDragEnd(RecyclerView.Recycler recycler, RecyclerView.State state, WelreViaLayoutManager layoutManager);
}
