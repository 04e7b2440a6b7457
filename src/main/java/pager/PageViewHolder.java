package pager;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The holder of one carousel page as {@link PageAdapter} creates it: the page view, with the
 * holder hooks {@link PageAdapter#convert} and {@link PageAdapter#bindItem} receiving it.
 */
public class PageViewHolder extends PageAdapter.PageHolder {

    public PageViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
