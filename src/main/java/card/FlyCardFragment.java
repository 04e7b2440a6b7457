package card;

import app.news.NewsListFragment2;

/**
 * The content of the fly-card reading screen (FlyCardActivity, "/main/FlyCardActivity"), opened
 * for a channel whose alias is "flycard". The activity hands all of its intent extras over as the
 * arguments, so the channel arrives under "channel", the key the news list reads in initBundle; the
 * page is that channel's news list (loaded, refreshed and paged as every channel list is).
 */
public class FlyCardFragment extends NewsListFragment2 {
}
