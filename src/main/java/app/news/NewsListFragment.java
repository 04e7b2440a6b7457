package app.news;

/**
 * The channel news list as the pages of the other version extend it (TwentyFourHoursFragment):
 * the app's channel news list, {@link NewsListFragment2}, under that name. (app/news/NewsListFragment.kt
 * declares NewsListFragment2 a second time and stays out of the build.)
 */
public class NewsListFragment extends NewsListFragment2 {
}
