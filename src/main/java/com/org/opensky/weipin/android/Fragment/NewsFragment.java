/*
 * Shows news columns as tabs in a horizontal navigation bar linked to a ViewPager holding one
 * NewsViewPagerFragment page per column. The selected columns come from a local FinalDb table of
 * NewsOrderBean rows, which is seeded with five defaults while a load counter in SharedPreferences
 * is still zero. On later loads the stored names are matched by id against the full server list in
 * the static other_list, which getTypeData fills on a background thread through getData. The
 * static user_name holds the selected columns and decides the order of both tabs and pages. Both
 * static lists are handed to ChannelActivity when the add-column button is clicked.
 */
package com.org.opensky.weipin.android.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.dralevia.topnewgrid.ChannelActivity;
import com.org.opensky.weipin.android.Fragment.NewsViewPagerFragment.NewsViewPagerFragment;
import com.org.opensky.weipin.android.adapter.NavigationAdapter;
import com.org.opensky.weipin.android.adapter.NewsFragmentPagerAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.bean.NewsOrderBean;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.view.NavigationHorizontalScrollView;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻中心Fragment
 */
public class NewsFragment extends BaseFragment implements NavigationHorizontalScrollView.OnNavigationItemClickListener,
        View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Full column list from the server, replaced as a whole by getData on a background thread;
     * volatile so the UI thread sees the new reference. Each map holds "id" and "name" as the raw
     * JSON values, so they are not necessarily Strings.
     */
    public static volatile ArrayList<HashMap<String, Object>> other_list; //其他栏目
    /**
     * Columns currently shown, rebuilt by refreshData; entry i supplies both tab i and page i
     * through its "id" and "name" keys.
     */
    public static ArrayList<HashMap<String, Object>> user_name;
    public static ArrayList<String> distinct_type;
    public static List<String> groupKey = new ArrayList<String>();
    private NavigationHorizontalScrollView mHorizontalScrollView;
    private NavigationAdapter mNavigationAdapter;
    private NewsFragmentPagerAdapter mNewsFragmentPagerAdapter;
    private ViewPager mPager;
    private Button add_column;
    private ImageView iv_loading;
    private ListView lv_type;
    private ArrayList<BaseFragment> fragmentsList;
    private NewsOrderBean newsOrderBean; // 新闻类别
    /**
     * Opened in getDataBase; refreshData depends on it, so getDataBase must run first.
     */
    FinalDb finalDb;
    private String json_str;
    private String error_tip;
    private static List<String> list = null;
    List<NewsOrderBean> newsOrderList; //新闻类别的数据表
    /**
     * Opens the "count" preferences file, whose "count" int records how many times refreshData has
     * run.
     */
    private SharedPreferences preferences; //记录加载次数
    private AnimationDrawable animationDrawable;
    private String TAG = "Maple";
    private String SHAREDPREFERENCES_NAME = "if_add_column";
    private boolean isFirstIn = false;
    boolean if_flag;

    /**
     * Inflates the layout, binds the widgets, then starts the column download; the pager itself is
     * only filled later by refreshData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            v = inflater.inflate(R.layout.news_fragment, null);
            initView();
            getTypeData();
            return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * initView is a no-op here because of its guard, but getTypeData starts another download of
     * its own. refreshData runs at once and does not wait for either download, so it may see an
     * other_list that is null or left from an earlier load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getTypeData();
        refreshData();
    }


    @Override
    public void onResume() {
        Log.i(TAG,"-------------------------------------");
        super.onResume();
    }

    /**
     * The isInitView flag means widgets and listeners are bound once, even though onCreateView,
     * onViewCreated and refreshData all call this method. The add button is handed to the scroll
     * view so it can manage it next to the tabs.
     */
    @Override
    public void initView() {
        if (!isInitView()) {
            setInitView(true);
            mHorizontalScrollView = (NavigationHorizontalScrollView) v.findViewById(R.id.column);
            mHorizontalScrollView.setOnNavigationItemClickListener(this);
            add_column = (Button) v.findViewById(R.id.add_column);
            add_column.setOnClickListener(this);
            mHorizontalScrollView.setAdd_column_btn(add_column);
            mPager = (ViewPager) v.findViewById(R.id.news_viewPager);
            mPager.setOnPageChangeListener(this);
        }

    }
    //获取数据库中的数据
    public void getDataBase() {
        newsOrderBean = new NewsOrderBean();
        finalDb = FinalDb.create(getActivity());
        newsOrderList = finalDb.findAll(NewsOrderBean.class);

    }

    /**
     * Builds user_name from the database, seeding it on the first run, then rebuilds the
     * navigation adapter and one pager page per column.
     */
    @Override
    public void refreshData() {
        initView();
        getDataBase(); //获取数据库中的数据
        preferences = v.getContext().getSharedPreferences("count", v.getContext().MODE_PRIVATE);
        // Counter value before this call; 0 means the defaults have never been written.
        int isFirstIn = preferences.getInt("count", 0);
        // One bean is reused: its fields are overwritten and it is saved after each setup, and a
        // matching map is added to user_name in the same order. The first column set up therefore
        // becomes tab 0 and the page shown first.
        if (isFirstIn == 0) {   //第一次加载时将默认栏目写入数据库
            user_name = new ArrayList<HashMap<String, Object>>();
            newsOrderBean.setNewsOrderName("头条");
            newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            newsOrderBean.setNewsOrderId("674");
            finalDb.save(newsOrderBean); //将新闻类别保存到数据库
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", newsOrderBean.getNewsOrderId());
            map.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map);
            Log.i(TAG,"类别名：" + newsOrderBean.getNewsOrderName());
            Log.i(TAG,"类别id：" + newsOrderBean.getNewsOrderId());
            newsOrderBean.setNewsOrderName("山西在线");
            newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            newsOrderBean.setNewsOrderId("678");
            finalDb.save(newsOrderBean);
            HashMap<String, Object> map6 = new HashMap<String, Object>();
            map6.put("id", newsOrderBean.getNewsOrderId());
            map6.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map6);
            newsOrderBean.setNewsOrderName("直播");
            newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            newsOrderBean.setNewsOrderId("1800");
            finalDb.save(newsOrderBean);
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.put("id", newsOrderBean.getNewsOrderId());
            map1.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map1);
            newsOrderBean.setNewsOrderName("乐活");
            newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            newsOrderBean.setNewsOrderId("1951");
            finalDb.save(newsOrderBean);
            HashMap<String, Object> map2 = new HashMap<String, Object>();
            map2.put("id", newsOrderBean.getNewsOrderId());
            map2.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map2);
            newsOrderBean.setNewsOrderName("时事");
            newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            newsOrderBean.setNewsOrderId("675");
            finalDb.save(newsOrderBean);
            HashMap<String, Object> map3 = new HashMap<String, Object>();
            map3.put("id", newsOrderBean.getNewsOrderId());
            map3.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map3);
        } else {  //不为第一次加载时从数据库中获取值
            // Renames stored columns to match the server. Example: a stored row with id "675" and
            // an old name, together with a server entry for id "675" under a new name, gives a new
            // bean with the server name at the same index. Only the in-memory list changes; the
            // database keeps the old name.
            try {
                user_name = new ArrayList<HashMap<String, Object>>();
                for (int i = 0; i < newsOrderList.size(); i++) {
                    for (int j = 0; j < other_list.size(); j++) {
                        if (other_list.get(j).get("id").equals(newsOrderList.get(i).getNewsOrderId())) {//判断数据库中的ID与从服务器获取的ID是否一致
                            if (!other_list.get(j).get("name").equals(newsOrderList.get(i).getNewsOrderName())) {
                                Log.i(TAG, "--maple--------------" + other_list.get(j).get("name"));
                                Log.i(TAG, "--maple1--------------" + newsOrderList.get(i).getNewsOrderName());
                                Log.i(TAG, "--maple order--------------" + i);
                                NewsOrderBean newsOrderBean = new NewsOrderBean();
                                newsOrderBean.setNewsOrderName(other_list.get(j).get("name").toString());
                                newsOrderBean.setNewsOrderId(other_list.get(j).get("id").toString());
                                newsOrderList.set(i, newsOrderBean);
                            }
                        }
                    }
                }
                if (newsOrderList != null) {
                    for (int i = 0; i < newsOrderList.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("id", newsOrderList.get(i).getNewsOrderId());
                        map.put("name", newsOrderList.get(i).getNewsOrderName());
                        user_name.add(map);
                    }
                }else {
                    Toast.makeText(getActivity(), "由于网络问题，栏目未加载成功，请点击栏目重试~", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                for (int i = 0; i < newsOrderList.size(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", newsOrderList.get(i).getNewsOrderId());
                    map.put("name", newsOrderList.get(i).getNewsOrderName());
                    user_name.add(map);
                }
            }
        }
        //实现每启动一次，记录一次
        SharedPreferences.Editor editor = preferences.edit();
        isFirstIn = isFirstIn + 1;
        editor.putInt("count", isFirstIn).commit();
        // Re-reads the table, which drops the renamed in-memory beans; the new names survive only
        // in user_name.
        newsOrderList = finalDb.findAll(NewsOrderBean.class);

        // One page is created per user_name entry in the same order as the tabs. An offscreen
        // limit equal to the column count keeps every page alive; with 5 columns the limit is 5,
        // so swiping destroys no page. Any exception here leaves the pager with its previous
        // adapter.
        try {
            mNavigationAdapter = new NavigationAdapter(getActivity(), user_name); //设置类别
            mHorizontalScrollView.setAdapter(mNavigationAdapter);
            if (user_name.equals("")) {
                Toast.makeText(getActivity(), "由于网络问题，栏目未加载成功，请点击栏目重试~", Toast.LENGTH_LONG).show();
            }
            fragmentsList = new ArrayList<BaseFragment>();

            for (int i = 0; i < user_name.size(); i++) {
                BaseFragment fragment = NewsViewPagerFragment.newInstance(user_name.get(i).get("name").toString(), user_name.get(i).get("id").toString());
                fragmentsList.add(fragment);
            }
            mNewsFragmentPagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragmentsList);

            mPager.setAdapter(mNewsFragmentPagerAdapter);
            mPager.setCurrentItem(0);
            mPager.setOffscreenPageLimit(user_name.size());
        } catch (Exception e) {
        }
    }

    /**
     * Tab click moves the pager; the resulting onPageSelected then highlights that tab.
     */
    @Override
    public void click(int position) {
        mPager.setCurrentItem(position);
    }

    /**
     * Sends the full and the selected column lists as extras, then finishes the host activity so
     * it does not remain behind ChannelActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_column://添加栏目
                Intent intent = new Intent(v.getContext(), ChannelActivity.class);
                intent.putExtra("list", other_list); //全部栏目
                intent.putExtra("type_name", user_name); //选定栏目
                startActivity(intent);
                getActivity().finish();
                break;

        }

    }

    /**
     * 获取类型数据
     */
    public void getTypeData() {
        // Download and parsing run off the UI thread; getData stores the parsed list in other_list
        // before onPostExecute runs on the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The city name from CommonApplication is appended as the db query parameter,
                    // so the column list depends on the current city.
                    json_str = HttpUtils.getJsonData(Constant.NEWS_TYPE_URL + "&db=" + CommonApplication.CITY_NAME);
                    getData(json_str);
                } catch (Exception e) {
                    Log.i(TAG, "异常信息：" + e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                initListView();
            }
        }.execute();
    }

    private void initListView() {
    }

    /**
     * Rebuilds tabs and pages from the current user_name without touching the database. It reuses
     * mNavigationAdapter, so refreshData must have created it first.
     */
    public void editColumn() {
        mHorizontalScrollView.setAdapter(mNavigationAdapter);

        fragmentsList = new ArrayList<>();

        for (int i = 0; i < user_name.size(); i++) {
            BaseFragment fragment = NewsViewPagerFragment.newInstance(user_name.get(i).get("name").toString(), user_name.get(i).get("id").toString());
            fragmentsList.add(fragment);
        }
        mNewsFragmentPagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragmentsList);
        mPager.setAdapter(mNewsFragmentPagerAdapter);
        mPager.setCurrentItem(0);
        mPager.setOffscreenPageLimit(user_name.size());
    }

    /**
     * Lazy loading: a page's refreshData runs only the first time it is selected, while its view
     * is not yet initialized. The cast holds because both builders put only NewsViewPagerFragment
     * instances into fragmentsList.
     */
    @Override
    public void onPageSelected(int position) {
        mHorizontalScrollView.changeColumn(position);
        NewsViewPagerFragment f = (NewsViewPagerFragment) fragmentsList.get(position);
        if (!f.isInitView()) {
            f.refreshData();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //获取栏目信息
    public ArrayList<HashMap<String, Object>> getData(String sb) {
        // The list is replaced after parsing. A bad response or a nonzero error code leaves it
        // empty, not holding the previous contents.
        ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>(); //全部栏目
        try {
            JSONObject rootObject = new JSONObject(sb);
            if (rootObject != null && rootObject.length() >= 1) {
                JSONArray dataArray = rootObject.getJSONArray("data");
                // Reading "data" before "error" means a response without a "data" array throws and
                // is handled by the catch block. Only an error value of exactly "0" is accepted.
                error_tip = rootObject.getString("error");
                if (error_tip.equals("0")) {

                    // Each item's "cart" becomes the column name and its "id" the column id.
                    // Example: data [{"id":1,"cart":"A"}] gives one map with name "A" and id 1.
                    for (int index = 0; dataArray != null && index < dataArray.length(); index++) {
                        JSONObject jobj = dataArray.getJSONObject(index);
                        HashMap<String, Object> otherHashMap = new HashMap<String, Object>();
                        NewsBean newsBean = new NewsBean();
                        newsBean.setNewsTypeId(jobj.get("id") + "");
                        newsBean.setNewsTypeTitle(jobj.get("cart") + "");
                        newsBean.setNewsCode(jobj.get("code") + "");
                        newsBean.setNewsDomain(jobj.get("domain") + "");
                        otherHashMap.put("name", jobj.get("cart"));
                        otherHashMap.put("id", jobj.get("id"));
                        result.add(otherHashMap);
                    }
                } else {
                    Log.i(TAG, "net error");
                }

            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("errorinfo", "连接服务器失败,请重试");
                message.setData(bundle);
            }
        }
        // Publishes the list through the static field, where refreshData and the add-column intent
        // read it; the same list is also returned.
        other_list = result;
        return result;
    }

}
