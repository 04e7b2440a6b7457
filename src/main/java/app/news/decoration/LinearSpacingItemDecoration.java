package app.news.decoration;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;

import decoration.SpaceItemDecoration;

/**
 * The spacing of a horizontal row of cards (the service card's single row): 12 dp before the first
 * card and after the last, 8 dp between neighbours.
 */
public class LinearSpacingItemDecoration extends SpaceItemDecoration {

    public LinearSpacingItemDecoration(Context context) {
        super(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), SizeUtils.dp2px(12));
    }
}
