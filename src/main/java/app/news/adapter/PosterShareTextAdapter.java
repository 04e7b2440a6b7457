package app.news.adapter;

import android.content.Context;

/**
 * Share poster of the sites with the text poster design. Its own poster layout is not part of
 * this source, so it draws the default share poster ({@link PosterShareAdapter}).
 */
public class PosterShareTextAdapter extends PosterShareAdapter {

    public PosterShareTextAdapter(Context context) {
        super(context);
    }
}
