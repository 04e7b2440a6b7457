package app.news.adapter;

import android.content.Context;

/**
 * Share poster of the sites with the local-life poster design. Its own poster layout is not part of
 * this source, so it draws the default share poster ({@link PosterShareAdapter}).
 */
public class PosterShareLocalAdapter extends PosterShareAdapter {

    public PosterShareLocalAdapter(Context context) {
        super(context);
    }
}
