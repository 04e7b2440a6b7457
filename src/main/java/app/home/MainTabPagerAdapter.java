/*
 * Builds the main screen's bottom-tab pages from the footer list and keeps each page's fragment by
 * hiding and showing it rather than detaching it. getItem picks an ARouter fragment path, which is
 * site-specific only for position 0, and passes a footer index as FOOT_INDEX. instantiateItem
 * reuses the base class lookup, shows the fragment and records a statistics entry from statItems.
 */
package app.home;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;

import app.common.AppLogger;
import app.integral.SiteConfig;
import statistics.ChannelTab;
import statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pager for the bottom footer tabs, one fragment per FootListBean. Fragments built by getItem() are kept
 * in fragmentCache by position, and each build also appends one ChannelTab to statItems.
 */
public class MainTabPagerAdapter extends FragmentPagerAdapter {

    public final FragmentManager fragmentManager;
    public final List<FootListBean> footList;
    public final List<ChannelTab> statItems;
    /**
     * Keyed by pager position; a later getItem for the same position replaces the entry.
     */
    public final HashMap<Integer,Fragment> fragmentCache;

    public MainTabPagerAdapter(FragmentManager fm,List<FootListBean> footList) {
        // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible tab's fragment reaches the resumed state.
        super(fm, 1);
        fragmentManager = fm;
        this.footList = footList;
        statItems = new ArrayList<>();
        fragmentCache = new HashMap<>();
    }

    /**
     * Returns null for any position whose fragment getItem() has not built yet.
     */
    public Fragment getFragment(int location){
        return fragmentCache.get(location);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Hiding instead of the default detach keeps the fragment and its view in the manager, so
        // instantiateItem only has to show it again.
        fragmentManager.beginTransaction().hide((Fragment) object).commit();
    }

    @Override
    public int getCount() {
        // A null footer list yields no pages, so getItem() never runs and never reads a null list.
        return footList == null ? 0 : footList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page reports as changed, so notifyDataSetChanged runs destroyItem and
        // instantiateItem again for all current pages.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class looks for a fragment already in the manager under this position's tag and
        // calls getItem only when none is found.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        // Needed because destroyItem left the fragment hidden; a freshly added fragment is shown
        // the same way.
        fragmentManager.beginTransaction().show(fragment).commit();

        // statItems grows by one entry per getItem() call, in call order, so it is read only when it is
        // longer than position. Otherwise just the page title is logged.
        if(statItems.size() > position){
            // Example: after getItem has run for positions 0 and 1, instantiating position 1
            // records statItems.get(1) under the fragment's hashCode, while position 2 would only
            // be logged.
            StatisticsManager.getInstance().record(fragment.hashCode(), statItems.get(position));
        }else {
            // getPageTitle is not overridden here, so the logged title is the PagerAdapter
            // default, null.
            AppLogger.log("statistic","instantiateItem: "+getPageTitle(position));
        }

        return fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Every tab but position 0 uses the generic main fragment. Position 0 takes the home
        // fragment of the first SiteConfig check that matches, in the order below, and stays
        // generic if none matches.
        String path = "/main/MainFragment";
        if(position==0){
            if (SiteConfig.isBeiHai()) {
                path = "/main/MainBeiHaiFragment";
            } else if (SiteConfig.isWaxc()) {
                path = "/main/MainWAXCFragment";
            } else if (SiteConfig.isHuiZhou()) {
                path = "/main/MainHuiZhouFragment";
            } else if (SiteConfig.isHouJie()) {
                path = "/main/MainHouJieFragment";
            } else if (SiteConfig.isMas()) {
                path = "/main/MainMASFragment";
            } else if (SiteConfig.isDg()) {
                path = "/main/MainDGFragment";
            } else if (SiteConfig.isZzgy()) {
                path = "/main/MainZZGYFragment";
            } else if (SiteConfig.isShsj()) {
                path = "/main/MainSHSJFragment";
            } else if (SiteConfig.isCanKao()) {
                path = "/main/MainCanKaoFragment";
            } else if (SiteConfig.isSgy3()) {
                path = "/main/MainSGY3Fragment";
            } else if (SiteConfig.isJxxw()) {
                path = "/main/MainJXXWFragment";
            } else if (SiteConfig.isEerDuoSi()) {
                path = "/main/MainEerDuoSiFragment";
            } else if (SiteConfig.isZhuoZhou()) {
                path = "/main/MainZhuoZhouFragment";
            } else if (SiteConfig.isYiWu() || SiteConfig.usesYiWuHome()) {
                path = "/main/MainYiWuFragment";
            } else if (SiteConfig.isNth()) {
                path = "/main/MainNTHFragment";
            } else if (SiteConfig.isCqlj()) {
                path = "/main/MainCQLJFragment";
            } else if (SiteConfig.isJxnm()) {
                path = "/main/MainJXNMFragment";
            } else if (SiteConfig.isJyqh()) {
                path = "/main/MainJYQHFragment";
            } else if (SiteConfig.isNmzx()) {
                path = "/main/MainNMZXFragment";
            } else if (SiteConfig.isWdxc()) {
                path = "/main/MainWDXCFragment";
            } else if (SiteConfig.isGsh()) {
                path = "/main/MainGSHFragment";
            } else if (SiteConfig.isHlwd()) {
                path = "/main/MainHLWDFragment";
            } else if (SiteConfig.isSanMen()) {
                path = "/main/MainSanMenFragment";
            } else if (SiteConfig.isZjj()) {
                path = "/main/MainZJJFragment";
            } else if (SiteConfig.isAq()) {
                path = "/main/MainAQFragment";
            } else if (SiteConfig.isBsgc()) {
                path = "/main/MainBSGCFragment";
            } else if (SiteConfig.isJnh()) {
                path = "/main/MainJNHFragment";
            }
        }

        // Defaults to the tab's own position and changes only for an inner home link with a
        // numeric tab parameter.
        int pageIndex = position;
        FootListBean bean = footList.get(position);
        // An inner "home" link may point this tab at another footer index via its "tab" parameter
        if(AppTheme.ToolType.valueOf(bean.getToolType())==AppTheme.ToolType.outlink){
            String outlink = bean.getOutLinkCode();
            if(!TextUtils.isEmpty(outlink)&&outlink.startsWith("innerPage:")){
                Uri uri = Uri.parse(outlink);
                if(TextUtils.equals(uri.getHost(), "home")&&uri.getQueryParameterNames().contains("tab")){
                    String tab = uri.getQueryParameter("tab");
                    try {
                        pageIndex = Integer.parseInt(tab);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        Fragment fragment = (Fragment) ARouter.getInstance().build(path)
                .withInt("FOOT_INDEX",pageIndex)
                .navigation();

        // Cached under the pager position, not pageIndex, so getFragment(position) finds it even
        // when FOOT_INDEX points at another index.
        fragmentCache.put(position,fragment);

        // The statistics entry takes the tab's own tool type, not anything from the redirected
        // pageIndex.
        statItems.add(new ChannelTab(bean.getToolType()));

        return fragment;
    }
}
