/*
 * Shows a leader's detail as one or two pages. When the detail's isShowDetail flag equals 1, page
 * 0 is an intro built from the detail HTML and page 1 is the leader's news; otherwise the single
 * page is the news.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.main.fragment.LeaderIntroFragment;

import app.leader.LeaderNewsContentFragment;
import app.base.BaseFragmentPagerAdapter;

public class LeaderDetailPagerAdapter extends BaseFragmentPagerAdapter {


    public String detailHtml;

    public boolean showDetail;
    public final LeaderDetailBean detail;

    public LeaderDetailPagerAdapter(FragmentManager fm,
                                    LeaderDetailBean detailBean) {
        super(fm);
        this.detail = detailBean;

        // With a null detailBean, showDetail stays false, so there is one news page created with a
        // null detail.
        if (detailBean != null) {
            this.detailHtml = detailBean.getDetailHtml();
            this.showDetail = detailBean.getIsShowDetail() == 1;
        }
    }

    @Override
    public Fragment getItem(int i) {
        // With showDetail set, only position 0 gets the intro and every other position gets news;
        // without it, every position gets news.
        if (showDetail) {
            if (i == 0) {
                return LeaderIntroFragment.newInstance(detailHtml);
            } else {
                return LeaderNewsContentFragment.newInstance(detail);
            }
        }
        return LeaderNewsContentFragment.newInstance(detail);
    }

    @Override
    public int getCount() {
        return showDetail ? 2 : 1;
    }
}
