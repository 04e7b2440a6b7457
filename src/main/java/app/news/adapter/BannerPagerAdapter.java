package app.news.adapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;

import java.util.List;

import pager.PageAdapter;

/**
 * Pages of the activity carousel in the channel header (ActivityCountdownPageTurningHolder): one
 * page per activity, its cover image with its title under it. Items are
 * {@link ActivityCountdownResult.ActivityBean}; other items fall back to the carousel defaults.
 * Page layout layout_carousel_page_flat: ImageView ivImg, TextView tv_title.
 */
public class BannerPagerAdapter extends PageAdapter<Object> {

    public BannerPagerAdapter(List<Object> list) {
        super(list);
    }

    /** Replaces the pages with list. */
    public void setData(List<Object> list) {
        setDataList(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.layout_carousel_page_flat;
    }

    @Override
    protected String getImageUrl(Object data) {
        if (data instanceof ActivityCountdownResult.ActivityBean) {
            return ((ActivityCountdownResult.ActivityBean) data).getMCoverImg();
        }
        return super.getImageUrl(data);
    }

    @Override
    protected String getTitle(Object data) {
        if (data instanceof ActivityCountdownResult.ActivityBean) {
            return ((ActivityCountdownResult.ActivityBean) data).getTitle();
        }
        return super.getTitle(data);
    }
}
