package app.news.adapter;

import android.content.Context;

/**
 * The news list of the "hutu" channel (alias xinhua_hutu_1_temp), also used by the search results
 * of that channel: the channel's rows shown as cards (its pages pair it with the card divider). Its
 * one-picture and three-picture rows are bound by NewsHTOnePicHolder / NewsHTThreePicHolder; until
 * those are in the build the rows are the news list's own.
 */
public class NewsHtAdapter extends NewsListAdapter {

    public NewsHtAdapter(Context context) {
        super(context);
    }
}
