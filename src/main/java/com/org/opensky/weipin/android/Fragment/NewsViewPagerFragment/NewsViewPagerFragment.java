/*
 * Shows one channel's news as a paged list. The channel id from the arguments goes into every page
 * URL, and pageIndex tracks the next page to fetch. refreshData replaces the list with page 1.
 * loadMore appends the page at pageIndex and moves it on only when that page has rows. XListView's
 * pull callbacks reach both through mHandler, and a tapped row goes to open, which picks the
 * screen to start from the row's "news_cart" value.
 */
package com.org.opensky.weipin.android.Fragment.NewsViewPagerFragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.Fragment.BaseFragment;
import com.org.opensky.weipin.android.adapter.CommonNewsAdapterNew;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.view.XListView;
import com.org.opensky.weipin.android.view.XListView.IXListViewListener;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.other.NewsDetailActivity;
import com.zalnoro.activity.other.NewsLive;
import com.zalnoro.activity.other.NewsSubject;
import com.zalnoro.activity.other.PicDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One news channel of NewsFragment's pager (its name and id in the arguments): the channel's posts
 * page by page (posts.ashx list, the focus pictures first), pull down to reload, pull up for the
 * next page; a tap opens the post in NewsDetailActivity. LifeViewPagerFragment is its life twin.
 */
public class NewsViewPagerFragment extends BaseFragment implements IXListViewListener {
    /**
     * Taken from the "cloumnName" argument; it stays empty when the fragment has no arguments.
     */
    private String cloumnName = "";
    /**
     * Sent as the category parameter of every page URL; empty when no arguments were set.
     */
    private String cloumnId = "";
    private XListView news_listview;
    private View iv_loading, iv_failed;
    private CommonNewsAdapterNew news_adapter;
    private ArrayList<HashMap<String, Object>> news_list;
    /**
     * The next page loadMore asks for. refreshData puts it back to 1, a successful refresh sets it
     * to 2, and each non-empty extra page adds 1, so after two extra pages it is 4.
     */
    private int pageIndex = 1;
    /**
     * Pull callbacks are posted here, so a load starts after the list view's callback has
     * returned.
     */
    private final Handler mHandler = new Handler();

    /**
     * The channel goes into the arguments bundle rather than fields, so a fragment Android
     * recreates still knows its channel.
     */
    public static NewsViewPagerFragment newInstance(String cloumnName, String cloumnId) {
        NewsViewPagerFragment fragment = new NewsViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cloumnName", cloumnName);
        bundle.putString("cloumnId", cloumnId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            cloumnName = args.getString("cloumnName", "");
            cloumnId = args.getString("cloumnId", "");
        }
        // initView must run before refreshData, because refreshData shows and hides the views
        // initView looks up.
        v = inflater.inflate(R.layout.news_list, container, false);
        initView();
        refreshData();
        return v;
    }

    @Override
    public void initView() {
        setInitView(true);
        news_listview = (XListView) v.findViewById(R.id.news_listview);
        iv_loading = v.findViewById(R.id.iv_loading);
        iv_failed = v.findViewById(R.id.iv_failed);
        news_listview.setPullLoadEnable(true);
        news_listview.setXListViewListener(this);
        // Click positions count the list's header rows. With one header, a tap at position 1 opens
        // news_list item 0. A tap on the header itself gives -1, which open ignores.
        news_listview.setOnItemClickListener((parent, view, position, id) -> open(position - news_listview.getHeaderViewsCount()));
        // Tapping the failure image retries from page 1.
        iv_failed.setOnClickListener(view -> refreshData());
    }

    /**
     * The page number is appended straight after Constant.COMMON_URL. For page 3 and channel "12"
     * the URL is COMMON_URL + "3&category=12&db=" + the city name.
     */
    private String pageUrl(int page) {
        return Constant.COMMON_URL + page + "&category=" + cloumnId + "&db=" + CommonApplication.CITY_NAME;
    }

    /** Loads the first page into a new list. */
    @Override
    public void refreshData() {
        pageIndex = 1;
        iv_failed.setVisibility(View.GONE);
        iv_loading.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, ArrayList<HashMap<String, Object>>>() {
            @Override
            protected ArrayList<HashMap<String, Object>> doInBackground(Void... params) {
                try {
                    return NewsHttpUtil.getNewsData(HttpUtils.getJsonData(pageUrl(1)), "");
                } catch (Exception e) {
                    // Any fetch or parse failure sets the shared flag and yields null. loadMore
                    // reads this flag to choose its toast.
                    NewsHttpUtil.error_net = true;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<HashMap<String, Object>> result) {
                iv_loading.setVisibility(View.GONE);
                news_listview.stopRefresh();
                // On failure the old list and adapter stay as they were; only the failure image
                // appears.
                if (result == null) {
                    iv_failed.setVisibility(View.VISIBLE);
                    return;
                }
                // A new list and adapter replace the old ones, so every page loaded before is
                // dropped.
                news_list = result;
                news_adapter = new CommonNewsAdapterNew(getActivity(), news_list);
                news_listview.setAdapter(news_adapter);
                // Page 1 is now shown, so the next pull-up asks for page 2.
                pageIndex = 2;
            }
        }.execute();
    }

    /** Adds the next page; an empty page says all is shown. */
    private void loadMore() {
        new AsyncTask<Void, Void, ArrayList<HashMap<String, Object>>>() {
            @Override
            protected ArrayList<HashMap<String, Object>> doInBackground(Void... params) {
                try {
                    return NewsHttpUtil.getNewsData(HttpUtils.getJsonData(pageUrl(pageIndex)), "");
                } catch (Exception e) {
                    NewsHttpUtil.error_net = true;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<HashMap<String, Object>> page) {
                news_listview.stopLoadMore();
                // Rows are appended only when a first page exists to add to. news_list is still
                // null if no refresh has succeeded.
                if (page != null && !page.isEmpty() && news_list != null) {
                    news_list.addAll(page);
                    news_adapter.notifyDataSetChanged();
                    pageIndex++;
                } else if (getActivity() != null) {
                    // A set network flag gives the "network is poor" message; otherwise the empty
                    // page is taken to mean everything is loaded.
                    Toast.makeText(getActivity(), NewsHttpUtil.error_net ? "亲，网络不给力，请稍后再试~" : "亲，新闻全部加载完毕~", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Opens a post by its kind (news_cart), as ExpositionList does: a special column (2) in
     * NewsSubject, pictures (1) in PicDetailActivity, a live report (3) in NewsLive, any other in
     * NewsDetailActivity (the focus-picture row opens its pictures itself).
     */
    private void open(int position) {
        // Also drops header and footer taps, which map to -1 or to size and beyond.
        if (news_list == null || position < 0 || position >= news_list.size()) return;
        HashMap<String, Object> item = news_list.get(position);
        // Rows whose type_flag is "hd" open nothing here.
        if ("hd".equals(item.get("type_flag"))) return;
        // String.valueOf turns a missing value into "null", which matches no kind, so such a row
        // opens in NewsDetailActivity.
        String cart = String.valueOf(item.get("news_cart"));
        if (cart.equals("2")) {
            startActivity(new Intent(getActivity(), NewsSubject.class).putExtra("topic", String.valueOf(item.get("post_topic"))));
            return;
        }
        if (cart.equals("1")) {
            startActivity(new Intent(getActivity(), PicDetailActivity.class).putExtra("post_tuji", String.valueOf(item.get("post_tuji"))));
            return;
        }
        if (cart.equals("3")) {
            startActivity(new Intent(getActivity(), NewsLive.class).putExtra("news_id", String.valueOf(item.get("id")))
                    .putExtra("title", String.valueOf(item.get("news_title"))).putExtra("title_desc", String.valueOf(item.get("news_desc"))));
            return;
        }
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("news_id", String.valueOf(item.get("id")));
        intent.putExtra("news_url", String.valueOf(item.get("news_url")));
        intent.putExtra("news_pic_url", String.valueOf(item.get("news_image")));
        intent.putExtra("news_title", String.valueOf(item.get("news_title")));
        intent.putExtra("news_sub_title", String.valueOf(item.get("news_desc")));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        mHandler.post(this::refreshData);
    }

    @Override
    public void onLoadMore() {
        mHandler.post(this::loadMore);
    }
}
