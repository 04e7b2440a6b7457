/*
 * Shows one column of a local news and services section, choosing one of three layouts by the
 * column name given to newInstance: a fixed nine-cell menu with a focus-image pager for 掌上世园, a
 * server-filled grid with a focus pager for 便民, and a paged pull-to-refresh news list for any
 * other name. Each load is an AsyncTask that fetches JSON with HttpUtils.getJsonData in
 * doInBackground, parses it with NewsHttpUtil into fields, and builds or updates views in
 * onPostExecute on the main thread. For flagged columns the list path runs onActivityCreated,
 * refreshData, loadNewsData and then initListView, after which the XListView gestures drive
 * onRefresh and onLoadMore through mHandler, with pageIndex holding the next page to request. The
 * focus pagers share imageViews, titles, dots and currentItem, which each pager builder rebuilds
 * before attaching its PagerAdapter and page listener. Taps open detail or web-view screens,
 * passing the item's address, picture and titles as Intent extras.
 */
package com.org.opensky.weipin.android.Fragment.NewsViewPagerFragment;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.chat.entity.ChatMsgEntity;
import com.org.opensky.weipin.android.Fragment.BaseFragment;
import com.org.opensky.weipin.android.adapter.LifeAdapter;
import com.org.opensky.weipin.android.adapter.LifeCommonNewsAdapterNew;
import com.org.opensky.weipin.android.adapter.LiveNewsAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.view.ChildViewPager;
import com.org.opensky.weipin.android.view.ChildViewPager.OnSingleTouchListener;
import com.org.opensky.weipin.android.view.XListView;
import com.org.opensky.weipin.android.view.XListView.IXListViewListener;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.other.BaoLiaoActivity;
import com.zalnoro.activity.other.ExpositionList;
import com.zalnoro.activity.other.ExpositionWebView;
import com.zalnoro.activity.other.NewsDetailActivity;
import com.zalnoro.activity.other.NewsLifeDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.FinalBitmap;

/**
 * Implements IXListViewListener so the news list's pull-down and pull-up gestures reach onRefresh
 * and onLoadMore; only initListView registers this fragment as that listener.
 */
public class LifeViewPagerFragment extends BaseFragment implements IXListViewListener {
	 
	private TextView tv_title;
	private ChildViewPager viewPager;//可以接管user touch event 的ViewPager
	private List<ImageView> imageViews;// 滑动的图片集合
	private List<View> dots; // 图片标题正文的那些点
	private List<NewsBean> list_news_bean;
	/**
	 * Static, so all instances of this fragment share this focus list and a later getBianMin in
	 * any instance replaces it; the other static list_focus_* fields are shared the same way.
	 */
	private static List<NewsBean> list_focus_life;
	private String[] titles;// 图片标题
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	private int currentItem = 0; // 当前图片的索引号
	private LifeCommonNewsAdapterNew news_adapter;
	private ArrayList<HashMap<String, Object>> news_list;
	private ArrayList<HashMap<String, Object>> life_list;
	private XListView news_listview;
	private boolean flg = false;// 标记是否需要加载新闻列表
	private String cloumnName = "";// 请求新闻Type
	private static List<NewsBean> list_focus_grid;
	private static List<NewsBean> list_focus_shiyuan;// 世园焦点图数据
	private static List<NewsBean> list_focus_edu;
	private String cloumnId = "";// 请求新闻Type
	private LiveNewsAdapter liveAdapter;
	private ArrayList<HashMap<String, Object>> pageList;
	private boolean loadMore;// 标记是否要加载更多
	/**
	 * Holds "" until onActivityCreated sets "load", and onRefresh and onLoadMore set "refresh";
	 * the loaders show the spinner only when it is not "refresh", and loadNewsData resets
	 * pageIndex when it is.
	 */
	private String load_type = "";// 判别是否为加载更多
	private String TAG = "LifeViewPager";
	private ImageView iv_loading;
	private FinalBitmap finalBitmap;
	private AnimationDrawable animationDrawable;
	private ImageView iv_failed;
	/**
	 * Response text of whichever background task fetched most recently; each task parses it within
	 * the same doInBackground right after its own fetch.
	 */
	private String json_str;
	private String error_tip;
	
	/**
	 * Assigned only in initListView, so onRefresh and onLoadMore can post their delayed work only
	 * after a first list load has built the adapter.
	 */
	private Handler mHandler;
	/**
	 * Next page to request: starts at 1, initListView moves it past the first page, and each
	 * non-empty load-more advances it again.
	 */
	private int pageIndex =1;// 定义起始页
	
	LayoutInflater inflater;
	TextView live_title;
	private ListView news_live_listview;
	Bundle savedInstanceState;
	TextView t1;
	TextView t2;
	TextView t3;
	Context context = null;
	LocalActivityManager manager = null;
	ViewPager pager = null;
	TabHost tabHost = null;
	/**
	 * Stores both column values as fragment arguments, which onCreateView reads back to pick the
	 * layout and the request category; arguments are kept when the system recreates the fragment.
	 */
	public static LifeViewPagerFragment newInstance(String cloumnName, String cloumnId) {
		LifeViewPagerFragment newFragment = new LifeViewPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cloumnName", cloumnName);
		bundle.putString("cloumnId", cloumnId);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	/**
	 * Picks the layout by cloumnName and stores it in the inherited field v, which every
	 * findViewById in this class searches. Only the 掌上世园 and 便民 branches start loading here; the
	 * list branch waits for onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        Bundle args = getArguments();
        list_news_bean = new ArrayList<NewsBean>();
        cloumnId = args.getString("cloumnId");
        cloumnName = args != null ? args.getString("cloumnName") : "美食";
        
		// Because && binds tighter than ||, v == null only guards the first 美食 test; any other
		// listed name sets flg even when v already exists. Names outside the list, such as 便民 or
		// 掌上世园, leave flg as it was, false on a new instance.
		if( v == null
			&& "美食".equals(cloumnName) || "酒店".equals(cloumnName)
				|| "休闲娱乐".equals(cloumnName) || "电影".equals(cloumnName) || "生活服务".equals(cloumnName) || "图片".equals(cloumnName)
				|| "直播".equals(cloumnName) || "视频".equals(cloumnName) || "资讯".equals(cloumnName) || "丽人".equals(cloumnName)
				|| "消费".equals(cloumnName) || "房产".equals(cloumnName) || "美食".equals(cloumnName) || "旅游".equals(cloumnName)
				|| "健康".equals(cloumnName) || "理财".equals(cloumnName) || "美人".equals(cloumnName) || "婚嫁".equals(cloumnName)
				|| "亲子".equals(cloumnName) || "教育".equals(cloumnName)|| "世园会".equals(cloumnName)|| "旅游".equals(cloumnName)) {
				flg = true;
		}
		this.inflater = inflater;
		// This layout shows the local menu at once and adds the focus pager when getEx's fetch
		// returns.
		if(cloumnName.equals("掌上世园")){
			v = inflater.inflate(R.layout.top_focus_grid, null);
			getEx();
			initGridView();

		}else if(cloumnName.equals("便民")){
			v = inflater.inflate(R.layout.grid_life, null);
			iv_loading = (ImageView) v.findViewById(R.id.iv_loading);
			iv_failed = (ImageView) v.findViewById(R.id.iv_failed);
			// The focus pager and the grid come from two separate requests to the same address,
			// each parsed by a different NewsHttpUtil method.
			getBianMin();
			initBianMinData();
		}else{
			v = inflater.inflate(R.layout.news_list, null);
			iv_failed = (ImageView) v.findViewById(R.id.iv_failed);
			iv_failed.setVisibility(View.GONE);
	        // Tapping the failure image runs loadNewsData again for this column; it shows the
	        // spinner unless load_type is "refresh".
	        iv_failed.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadNewsData(cloumnName,cloumnId);
				}
			});
		}

		
		return v;
	}
	/**
	 * Loads the 便民 grid from the city-specific LIFE_URL off the main thread and hands life_list to
	 * initUI on success. An exception is only logged and leaves life_list as it was, null on a
	 * first load, so onPostExecute shows the failure image.
	 */
	private void initBianMinData(){
    	if (!load_type.equals("refresh")) {
			iv_loading.setVisibility(View.VISIBLE);
			// The cast and start follow setImageResource so they act on the animation just set,
			// not on an earlier drawable.
			iv_loading.setImageResource(R.anim.wait_anim);
			animationDrawable=(AnimationDrawable)iv_loading.getDrawable();
			animationDrawable.start();
	        iv_failed.setVisibility(View.GONE);
		}
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str=HttpUtils.getJsonData(Constant.LIFE_URL+"&db="+CommonApplication.CITY_NAME);
					life_list=NewsHttpUtil.getBianMinData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Views are touched only here, on the main thread, never in doInBackground.
				if(life_list!=null){
					iv_failed.setVisibility(View.GONE);
					Log.i(TAG, "-------------------------------------1111-"+life_list.size());
					initUI();
				}else{
					iv_failed.setVisibility(View.VISIBLE);
				}
				iv_loading.setVisibility(View.GONE);
			}
		}.execute();

	}
	
	/**
	 * Binds life_list to the 便民 grid. The adapter shows beans built by getLifeData, but a tap
	 * reads title and url back from life_list by position, so both lists must keep the same order
	 * and length.
	 */
	private void initUI() {
		GridView gridview = (GridView) v.findViewById(R.id.gridview);
		List<NewsBean> testList=getLifeData(life_list);
		LifeAdapter news_adapter = new LifeAdapter(v.getContext(),testList);
		gridview.setAdapter(news_adapter);
		gridview.invalidate();
		gridview.setOnItemClickListener(new OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> arg0, View arg1,
			    int position, long arg3) {
				  // Opens the entry's news_url in ExpositionWebView with news_title as its
				  // heading.
				  fowardType(life_list.get(position).get("news_title").toString(),life_list.get(position).get("news_url").toString());
		}});
	}
	 /**
	  * Wraps each entry's news_image in a new NewsBean that carries only the image. The beans are
	  * appended to list_news_bean, created empty in onCreateView, and that same list is returned,
	  * so a second call adds a second copy of every entry after the first.
	  */
	 public List<NewsBean> getLifeData(ArrayList<HashMap<String, Object>> array){
			
			for(int i=0;i<array.size();i++){
				NewsBean newsBean=new NewsBean();
				newsBean.setImage(array.get(i).get("news_image").toString()+"");
				Log.i(TAG, "========================="+array.get(i).get("news_image").toString());
				list_news_bean.add(newsBean);
			}
			
			return list_news_bean;
			
		}
	/**
	 * Opens ExpositionWebView on the given address, which travels under the weather_url key with
	 * the heading under type_name, the same keys the other fowardType methods use.
	 */
	private void fowardType(String typName, String cart_url) {

		Intent intent = new Intent();
		intent.setClass(v.getContext(),
				ExpositionWebView.class);
		intent.putExtra("weather_url", cart_url);
		intent.putExtra("type_name", typName);
		startActivity(intent);
	}
	/**
	 * Fetches the same address as initBianMinData but parses the focus entries into the shared
	 * list_focus_life. The pager is built only when a focus list is available.
	 */
	private void getBianMin() {
		// The parse writes the static list_focus_life before onPostExecute reads it; initBianPhoto
		// returns at once if the list is still null.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str=HttpUtils.getJsonData(Constant.LIFE_URL+"&db="+CommonApplication.CITY_NAME);
					list_focus_life=NewsHttpUtil.getFocusData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				initBianPhoto();
			}
		}.execute();

	}    
    /**
     * Taps on news rows open NewsLifeDetailActivity with that row's link, picture, title and
     * describe values. Any exception thrown while building the Intent is caught and logged, so
     * such a tap does nothing.
     */
    private void onListviewClick() {
        news_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// 头部占一个单位，需position-1
					if (HttpUtils.checkNetwork(v.getContext())) {

						Intent intent = new Intent().setClass(
								v.getContext(),
								NewsLifeDetailActivity.class);

						intent.putExtra("news_url", news_list.get(position-1).get("link")
								.toString());
						// An empty picurl is replaced by Constant.APP_LOGO so the detail screen
						// still receives a picture address.
						if(news_list.get(position-1).get("picurl").equals("")){
							intent.putExtra("news_pic_url", Constant.APP_LOGO);
						}else{
							intent.putExtra("news_pic_url", news_list.get(position-1).get("picurl")
									.toString());
						}
						intent.putExtra("news_title", news_list.get(position-1).get("title")
								.toString());
						intent.putExtra("news_sub_title", news_list.get(position-1).get("describe")
								.toString());
						v.getContext()
								.startActivity(intent);
					} else {
						// With no network the detail screen is not opened and HttpUtils.checkNet
						// gets the context instead.
						HttpUtils.checkNet(v
								.getContext());
					}

				} catch (Exception e) {
					Log.i(TAG, "error:" + e);
				}
			}
		});
	}
    @Override
    public void onResume() {
    	super.onResume();
    }

	/**
	 * Opens NewsDetailActivity for one bean with the same four extra keys that the focus-pager
	 * taps use.
	 */
	public void forwardWebURL(NewsBean bean_news) {
		Intent intent = new Intent().setClass(v.getContext(), NewsDetailActivity.class);
		intent.putExtra("news_url", bean_news.getNewsPathUrl());
        intent.putExtra("news_pic_url", bean_news.getImage());
        intent.putExtra("news_title", bean_news.getTitle());
        intent.putExtra("news_sub_title", bean_news.getDescTitle());
		v.getContext().startActivity(intent);
		Log.i(TAG, "url:"+bean_news.getNewsPathUrl());
	}
	

	/**
	 * The first list load starts here, after the view exists, and only for columns that
	 * onCreateView flagged.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (flg) {
			refreshData();
			// Set after the load has started, so that first load still showed the spinner; the
			// value only matters by being different from "refresh".
			load_type = "load";
		}
	}

	/**
	 * Finds the list-layout views. The empty catch swallows any failure, such as a missing view
	 * id, and leaves the fields as they were.
	 */
	@Override
	public void initView() {
		try {
	    	setInitView(true);

			news_listview = (XListView) v.findViewById(R.id.news_listview);
			iv_loading = (ImageView) v.findViewById(R.id.iv_loading);
			// Turns on the pull-up footer that leads to onLoadMore.
			news_listview.setPullLoadEnable(true);
			iv_failed = (ImageView) v.findViewById(R.id.iv_failed);
			iv_failed.setVisibility(View.GONE);
		} catch (Exception e) {
		}
		
	}

	/**
	 * Reruns the list path: view lookup, page load and row tap handler. The two grid columns load
	 * their own data in onCreateView, so nothing happens for them. Called on first show and,
	 * through onRefresh, after each pull-down.
	 */
	@Override
	public void refreshData() {
		if(cloumnName.equals("掌上世园")||cloumnName.equals("便民")){
			
		}else{
			initView();
			loadNewsData(cloumnName, cloumnId);
			onListviewClick();
		}

	}

	/**
	 * Requests page pageIndex of this column from COMMON_LIFE_URL with fixed 0.00 coordinates,
	 * typeId as category and the current city, then hands the result to initListView.
	 */
	private void loadNewsData(final String typeName, final String typeId) {
    	if(cloumnName.equals("掌上世园")||cloumnName.equals("便民")){
    		
    	}else{
        	// A first load hides the list behind the spinner; a pull refresh keeps the list
        	// visible and restarts from page 1 instead.
        	if (!load_type.equals("refresh")) {
    			iv_loading.setVisibility(View.VISIBLE);
    			news_listview.setVisibility(View.GONE);
    			iv_loading.setImageResource(R.anim.wait_anim);
    			animationDrawable=(AnimationDrawable)iv_loading.getDrawable();
    			animationDrawable.start();
    	        iv_failed.setVisibility(View.GONE);
    		}
    		else{
    			// Example: after the first load and one load-more pageIndex is 3; a refresh sets
    			// it to 1, the request fetches page 1 again, and initListView raises it to 2.
    			pageIndex = 1;
    		}
    	}

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str=HttpUtils.getJsonData(Constant.COMMON_LIFE_URL+pageIndex + "&lat=0.00&lng=0.00&category="+ typeId +"&db="+CommonApplication.CITY_NAME);
					Log.i(TAG, "url连接为-------------:"+Constant.COMMON_LIFE_URL+pageIndex + "&lat=0.00&lng=0.00&category="+ typeId+"&db="+CommonApplication.CITY_NAME);
					// news_list is replaced only when the request was for page 1; for any other
					// page the response is fetched but not parsed here, and news_list keeps its
					// earlier rows.
					if(pageIndex == 1){
						news_list=NewsHttpUtil.getLifeNewsData(json_str,"");
					}
					
				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// initListView then sets visibility again by NewsHttpUtil.error_net, and the line
				// after it makes the list visible in every case.
				if(news_list!=null){
					iv_failed.setVisibility(View.GONE);
					news_listview.setVisibility(View.VISIBLE);
				}else{
					iv_failed.setVisibility(View.VISIBLE);
					news_listview.setVisibility(View.GONE);
				}
				initListView();
				news_listview.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
			}
		}.execute();

	}
	/**
	 * Fetches the 掌上世园 focus entries from Exposition_URL with a fixed category and the current
	 * city into the static list_focus_shiyuan; the pager is built only when parsing returned a
	 * list.
	 */
	public void getEx() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str=HttpUtils.getJsonData(Constant.Exposition_URL+pageIndex+"&category="+1894+"&db="+CommonApplication.CITY_NAME);
					list_focus_shiyuan=NewsHttpUtil.getExFocusData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (list_focus_shiyuan != null) {
					initShiYuanFocusPhoto();
					Log.i(TAG, "list_focus_shiyuan的集合："+list_focus_shiyuan.size());
				}
			}
		}.execute();

	}
	/**
	 * Fetches focus entries from Bus_URL with a fixed category into the static list_focus_grid,
	 * then builds the pager with initFocusPhoto and MyAdapter.
	 */
	public void getEx_Bus() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str=HttpUtils.getJsonData(Constant.Bus_URL+pageIndex+"&category="+2011);
					list_focus_grid=NewsHttpUtil.getExFocusData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				initFocusPhoto();
				Log.i(TAG, "list_focus_grid的集合："+list_focus_grid.size());
			}
		}.execute();

	}

	/**
	 * Builds the 便民 focus pager: one title and one FIT_XY ImageView per entry, a dot row of up to
	 * four, a MyAdapterLife, a tap handler and a page listener. titles, imageViews and
	 * list_focus_life must stay the same length, since the adapter counts the list but indexes
	 * imageViews.
	 */
	private void initBianPhoto() {
		if (list_focus_life == null) {
			return;
		}
		titles = new String[list_focus_life.size()]; 
		for(int i=0;i<list_focus_life.size();i++){
			titles[i]=list_focus_life.get(i).getTitle(); 
		}

		imageViews = new ArrayList<ImageView>();

		tv_title = (TextView) v.findViewById(R.id.tv_title);

		// 初始化图片资源
		for (int i = 0; i < list_focus_life.size(); i++) {
			ImageView imageView = new ImageView(v.getContext());
			imageView.setScaleType(ScaleType.FIT_XY);
			// Each pass builds a new FinalBitmap; the last one built is what stays in finalBitmap.
			initFinalPic();
			// The title starts at the first entry on every pass; MyPageChangeListener changes it
			// as pages are selected.
			tv_title.setText(list_focus_life.get(0).getTitle());
			// When CommonApplication.isHidenImage is set, the views are still added but no picture
			// is loaded into them.
			if (!CommonApplication.isHidenImage) {
				finalBitmap.display(imageView, list_focus_life.get(i).getImage());
			}
			imageViews.add(imageView);
		}

		
		 // The dot count follows the entry count up to four: two entries show v_dot0 and v_dot1
		 // and hide v_dot2 and v_dot3, while five or more show all four and leave later pages
		 // without a dot.
		 dots = new ArrayList<View>();
		 if(list_focus_life.size()==1){
			 dots.add(v.findViewById(R.id.v_dot0));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);	
			 v.findViewById(R.id.v_dot1).setVisibility(View.GONE);	
			 v.findViewById(R.id.v_dot2).setVisibility(View.GONE);	
			 v.findViewById(R.id.v_dot3).setVisibility(View.GONE);	
		 }else if(list_focus_life.size()==2){
			 dots.add(v.findViewById(R.id.v_dot0));
			 dots.add(v.findViewById(R.id.v_dot1));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);	
			 v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);	
			 v.findViewById(R.id.v_dot2).setVisibility(View.GONE);	
			 v.findViewById(R.id.v_dot3).setVisibility(View.GONE);	
		 }else if(list_focus_life.size()==3){
			 dots.add(v.findViewById(R.id.v_dot0));
			 dots.add(v.findViewById(R.id.v_dot1));
			 dots.add(v.findViewById(R.id.v_dot2));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot3).setVisibility(View.GONE);
		 }else if(list_focus_life.size()==4){
			 dots.add(v.findViewById(R.id.v_dot0));
			 dots.add(v.findViewById(R.id.v_dot1));
			 dots.add(v.findViewById(R.id.v_dot2));
			 dots.add(v.findViewById(R.id.v_dot3));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot3).setVisibility(View.VISIBLE);
		 }else{
			 dots.add(v.findViewById(R.id.v_dot0));
			 dots.add(v.findViewById(R.id.v_dot1));
			 dots.add(v.findViewById(R.id.v_dot2));
			 dots.add(v.findViewById(R.id.v_dot3));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot3).setVisibility(View.VISIBLE);
		 }
		viewPager = (ChildViewPager) v.findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapterLife());// 设置填充ViewPager页面的适配器
		
		// A single tap opens NewsDetailActivity for the entry at currentItem, which
		// MyPageChangeListener and ScrollTask keep in step with the shown page.
		viewPager.setOnSingleTouchListener(new OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				Intent intent = new Intent().setClass(v.getContext(), NewsDetailActivity.class);
				
				intent.putExtra("news_url", list_focus_life.get(currentItem).getNewsPathUrl());
				intent.putExtra("news_pic_url", list_focus_life.get(currentItem).getImage());
		        intent.putExtra("news_title", list_focus_life.get(currentItem).getTitle());
		        intent.putExtra("news_sub_title", list_focus_life.get(currentItem).getDescTitle());
				startActivity(intent);
			}
		});
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	/**
	 * Same pager build as initBianPhoto, but over list_focus_grid with MyAdapter; it has no null
	 * check of its own, so its caller must supply a parsed list.
	 */
	private void initFocusPhoto() {
		titles = new String[list_focus_grid.size()]; 
		for(int i=0;i<list_focus_grid.size();i++){
			titles[i]=list_focus_grid.get(i).getTitle(); 
		}

		imageViews = new ArrayList<ImageView>();

		tv_title = (TextView) v.findViewById(R.id.tv_title);

		// 初始化图片资源
		for (int i = 0; i < list_focus_grid.size(); i++) {
			ImageView imageView = new ImageView(v.getContext());
			imageView.setScaleType(ScaleType.FIT_XY);
			initFinalPic();
			tv_title.setText(list_focus_grid.get(0).getTitle());
			if (!CommonApplication.isHidenImage) {
				finalBitmap.display(imageView, list_focus_grid.get(i).getImage());
			}
			imageViews.add(imageView);
		}

		
		 dots = new ArrayList<View>();

		 if(list_focus_grid.size()==1){
			 dots.add(v.findViewById(R.id.v_dot0));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);	
			 v.findViewById(R.id.v_dot1).setVisibility(View.GONE);	
			 v.findViewById(R.id.v_dot2).setVisibility(View.GONE);	
			 v.findViewById(R.id.v_dot3).setVisibility(View.GONE);	
		 }else if(list_focus_grid.size()==2){
			 dots.add(v.findViewById(R.id.v_dot0));
			 dots.add(v.findViewById(R.id.v_dot1));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);	
			 v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);	
			 v.findViewById(R.id.v_dot2).setVisibility(View.GONE);	
			 v.findViewById(R.id.v_dot3).setVisibility(View.GONE);	
		 }else if(list_focus_grid.size()==3){
			 dots.add(v.findViewById(R.id.v_dot0));
			 dots.add(v.findViewById(R.id.v_dot1));
			 dots.add(v.findViewById(R.id.v_dot2));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot3).setVisibility(View.GONE);
		 }else if(list_focus_grid.size()==4){
			 dots.add(v.findViewById(R.id.v_dot0));
			 dots.add(v.findViewById(R.id.v_dot1));
			 dots.add(v.findViewById(R.id.v_dot2));
			 dots.add(v.findViewById(R.id.v_dot3));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot3).setVisibility(View.VISIBLE);
		 }else{
			 dots.add(v.findViewById(R.id.v_dot0));
			 dots.add(v.findViewById(R.id.v_dot1));
			 dots.add(v.findViewById(R.id.v_dot2));
			 dots.add(v.findViewById(R.id.v_dot3));
			 v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot3).setVisibility(View.VISIBLE);
		 }
		viewPager = (ChildViewPager) v.findViewById(R.id.vp);

		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		
		viewPager.setOnSingleTouchListener(new OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				Intent intent = new Intent().setClass(v.getContext(), NewsDetailActivity.class);
				
				intent.putExtra("news_url", list_focus_grid.get(currentItem).getNewsPathUrl());
				intent.putExtra("news_pic_url", list_focus_grid.get(currentItem).getImage());
		        intent.putExtra("news_title", list_focus_grid.get(currentItem).getTitle());
		        intent.putExtra("news_sub_title", list_focus_grid.get(currentItem).getDescTitle());
				startActivity(intent);
			}
		});
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	/**
	 * Pager build for the 掌上世园 layout over list_focus_shiyuan with MyAdapterShiYuan. Unlike the
	 * other two builders it adds all four dots whatever the entry count and never changes their
	 * visibility.
	 */
	private void initShiYuanFocusPhoto() {
		titles = new String[list_focus_shiyuan.size()]; 
		for(int i=0;i<list_focus_shiyuan.size();i++){
			titles[i]=list_focus_shiyuan.get(i).getTitle(); 
		}

		imageViews = new ArrayList<ImageView>();

		tv_title = (TextView) v.findViewById(R.id.tv_title);

		// 初始化图片资源
		for (int i = 0; i < list_focus_shiyuan.size(); i++) {
			ImageView imageView = new ImageView(v.getContext());
			imageView.setScaleType(ScaleType.FIT_XY);
			initFinalPic();
			tv_title.setText(list_focus_shiyuan.get(0).getTitle());
			if (!CommonApplication.isHidenImage) {
				finalBitmap.display(imageView, list_focus_shiyuan.get(i).getImage());
			}
			imageViews.add(imageView);
		}

		
		 dots = new ArrayList<View>();
		 dots.add(v.findViewById(R.id.v_dot0));
		 dots.add(v.findViewById(R.id.v_dot1));
		 dots.add(v.findViewById(R.id.v_dot2));
		 dots.add(v.findViewById(R.id.v_dot3));

		viewPager = (ChildViewPager) v.findViewById(R.id.vp);

		viewPager.setAdapter(new MyAdapterShiYuan());// 设置填充ViewPager页面的适配器
		
		viewPager.setOnSingleTouchListener(new OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				Intent intent = new Intent().setClass(v.getContext(), NewsDetailActivity.class);
				
				intent.putExtra("news_url", list_focus_shiyuan.get(currentItem).getNewsPathUrl());
				intent.putExtra("news_pic_url", list_focus_shiyuan.get(currentItem).getImage());
		        intent.putExtra("news_title", list_focus_shiyuan.get(currentItem).getTitle());
		        intent.putExtra("news_sub_title", list_focus_shiyuan.get(currentItem).getDescTitle());
				startActivity(intent);
			}
		});
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	/**
	 * Configures a FinalBitmap loader on the application context with three loader threads, a disk
	 * cache in the app's files directory and a placeholder shown while a picture loads.
	 */
	public void initFinalPic(){
		finalBitmap = FinalBitmap.create(v.getContext()
				.getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configDiskCachePath(v.getContext().getApplicationContext()
				.getFilesDir().toString());
		// 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MB disk cache.
		finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
		finalBitmap.configLoadingImage(R.drawable.waiting);
	}
	/**
	 * Builds the nine-cell 掌上世园 menu from local drawables and string resources. The SimpleAdapter
	 * binds the ItemImage and ItemText keys to the views of those ids in grid_item_ex, and
	 * ItemClickListener matches on ItemText to pick the target.
	 */
	private void initGridView(){
		 GridView gridview = (GridView) v.findViewById(R.id.gridview);
		 ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();  
		 // i runs from 1 to 9 and each value fills one map, giving grid positions 0 to 8 in this
		 // order.
		 for(int i=1;i<10;i++){  
			 HashMap<String, Object> map = new HashMap<String, Object>();  
			 if(i==1){
			      map.put("ItemImage", R.drawable.tuijian);  
			      map.put("ItemText", getResources().getString(R.string.gridview1));  
			 }
			 if(i==2){
			      map.put("ItemImage", R.drawable.zixun);  
			      map.put("ItemText", getResources().getString(R.string.gridview2));  
			 }
			 if(i==3){
			      map.put("ItemImage", R.drawable.baike);  
			      map.put("ItemText", getResources().getString(R.string.gridview3));  
			 }
			 if(i==4){
			      map.put("ItemImage", R.drawable.huigu);  
			      map.put("ItemText", getResources().getString(R.string.gridview4));  
			 }
			 if(i==5){
			      map.put("ItemImage", R.drawable.tuku);  
			      map.put("ItemText", getResources().getString(R.string.gridview5));  
			 }
			 if(i==6){
			      map.put("ItemImage", R.drawable.tianqi);  
			      map.put("ItemText", getResources().getString(R.string.gridview6));  
			 }
			 if(i==7){
		      map.put("ItemImage", R.drawable.zhibo);  
		      map.put("ItemText", getResources().getString(R.string.gridview7));  
			 }
			 if(i==8){
			      map.put("ItemImage", R.drawable.hudong);  
			      map.put("ItemText", getResources().getString(R.string.gridview8));  
			 }
			 if(i==9){
			      map.put("ItemImage", R.drawable.goupiao);  
			      map.put("ItemText", getResources().getString(R.string.gridview9));  
			 }
			 lstImageItem.add(map); 
		  }
		  
		  SimpleAdapter saImageItems = new SimpleAdapter(v.getContext(),
                  lstImageItem,//数据来源   
                  R.layout.grid_item_ex,//grid_item_ex的XML实现  
          
                  //动态数组与ImageItem对应的子项          
                  new String[] {"ItemImage","ItemText"},   
          
                  //ImageItem的XML文件里面的一个ImageView和一个TextView的ID
                  new int[] {R.id.ItemImage,R.id.ItemText});  
        //添加并且显示  
       gridview.setAdapter(saImageItems);  
       //添加消息处理  
       gridview.setOnItemClickListener(new ItemClickListener());  
	}
	//初始化教育频道
	private void initEduGridView(){
		// Nine image-only cells for an education menu; the tap switch maps positions 0 to 8 to
		// fixed headings, each passed with the "edu" flag to fowardTypeBus.
		GridView gridview = (GridView) v.findViewById(R.id.gridview_edu);
		ArrayList<HashMap<String, Object>> lstImageItem1 = new ArrayList<HashMap<String, Object>>();  
		for(int i=1;i<10;i++){  
			HashMap<String, Object> map = new HashMap<String, Object>();  
			if(i==1){
				map.put("ItemImage1", R.drawable.trend);  
			}
			if(i==2){
				map.put("ItemImage1", R.drawable.policy);  
			}
			if(i==3){
				map.put("ItemImage1", R.drawable.topic);  
			}
			if(i==4){
				map.put("ItemImage1", R.drawable.exam);  
			}
			if(i==5){
				map.put("ItemImage1", R.drawable.online);  
			}
			if(i==6){
				map.put("ItemImage1", R.drawable.edu);  
			}
			if(i==7){
				map.put("ItemImage1", R.drawable.school);  
			}
			if(i==8){
				map.put("ItemImage1", R.drawable.forum);  
			}
			if(i==9){
				map.put("ItemImage1", R.drawable.care);  
			}
			lstImageItem1.add(map); 
		}
		
		SimpleAdapter saImageItems = new SimpleAdapter(v.getContext(),
				lstImageItem1,//数据来源   
				R.layout.grid_item_bus,//grid_item_bus的XML实现  
				
				//动态数组与ImageItem对应的子项          
				new String[] {"ItemImage1"},   
				
				//ImageItem的XML文件里面的ImageView的ID
				new int[] {R.id.ItemImage});  
		//添加并且显示  
		gridview.setAdapter(saImageItems);  
		//添加消息处理  
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
					long arg3) {
				// Positions follow the order the maps were added above, so reordering those
				// drawables means reordering these cases.
				switch (position) {
				case 0:
					fowardTypeBus("教育动态","edu");
					break;
				case 1:
					fowardTypeBus("政策发布","edu");
					break;
				case 2:
					fowardTypeBus("专题策划","edu");
					break;
				case 3:
					fowardTypeBus("招生考试","edu");
					break;
				case 4:
					fowardTypeBus("在线课堂","edu");
					break;
				case 5:
					fowardTypeBus("他山教育","edu");
					break;
				case 6:
					fowardTypeBus("学区查询","edu");
					break;
				case 7:
					fowardTypeBus("教育论坛","edu");
					break;
				case 8:
					fowardTypeBus("关注我们","edu");
					break;
				default:
					break;
				}
			}
		});
	}
	//初始化汽车頻道
	private void initGridView_Bus(){
		// Car menu in the shared gridview id. The loop adds nine maps but only i from 1 to 6 gets
		// an image, so positions 6 to 8 are blank cells whose taps fall to the default case.
		GridView gridview = (GridView) v.findViewById(R.id.gridview);
		ArrayList<HashMap<String, Object>> lstImageItem1 = new ArrayList<HashMap<String, Object>>();  
		for(int i=1;i<10;i++){  
			HashMap<String, Object> map = new HashMap<String, Object>();  
			if(i==1){
				map.put("ItemImage1", R.drawable.qc0);  
			}
			if(i==2){
				map.put("ItemImage1", R.drawable.qc1);  
			}
			if(i==3){
				map.put("ItemImage1", R.drawable.qc2);  
			}
			if(i==4){
				map.put("ItemImage1", R.drawable.qc3);  
			}
			if(i==5){
				map.put("ItemImage1", R.drawable.qc4);  
			}
			if(i==6){
				map.put("ItemImage1", R.drawable.qc5);  
			}
			lstImageItem1.add(map); 
		}
		
		SimpleAdapter saImageItems = new SimpleAdapter(v.getContext(),
				lstImageItem1,//数据来源   
				R.layout.grid_item_bus,//grid_item_bus的XML实现  
				
				//动态数组与ImageItem对应的子项          
				new String[] {"ItemImage1"},   
				
				//ImageItem的XML文件里面的ImageView的ID
				new int[] {R.id.ItemImage});  
		//添加并且显示  
		gridview.setAdapter(saImageItems);  
		//添加消息处理  
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
					long arg3) {
				// Among these six headings only 互动评论 has its own target in fowardTypeBus.
				switch (position) {
				case 0:
					fowardTypeBus("车市行情","car");
					break;
				case 1:
					fowardTypeBus("经销商专区","car");
					break;
				case 2:
					fowardTypeBus("新车资讯","car");
					break;
				case 3:
					fowardTypeBus("导购报价","car");
					break;
				case 4:
					fowardTypeBus("香车美女","car");
					break;
				case 5:
					fowardTypeBus("互动评论","car");
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * Shows msg as a long toast on the root view's context.
	 */
	private void showToast(String msg) {
		
		Toast.makeText(v.getContext(), msg, Toast.LENGTH_LONG).show();
		
	}
	/**
	 * Chooses the target by heading: 互动评论 opens BaoLiaoActivity, while 学区查询, 教育论坛 and 关注我们 open
	 * ExpositionWebView with a fixed address under weather_url. Any other heading reaches
	 * startActivity with no class set on the Intent.
	 */
	private void fowardTypeBus(String typName,String type_flag) {
		Intent intent =new Intent();
		if(typName.equals("互动评论")){
			intent.setClass(v.getContext(),
					BaoLiaoActivity.class);
		}else if(typName.equals("学区查询")){
			intent.setClass(v.getContext(),
					ExpositionWebView.class);
			intent.putExtra("weather_url", "http://we.portal.example/xiaoxue.php?from=message&isappinstalled=0");
			intent.putExtra("type_name", typName);
		}else if(typName.equals("教育论坛")){
			intent.setClass(v.getContext(),
					ExpositionWebView.class);
			intent.putExtra("weather_url", "http://edu.portal.example/new2014/edu/bbs.ashx");
			intent.putExtra("type_name", typName);
		}else if(typName.equals("关注我们")){
			intent.setClass(v.getContext(),
					ExpositionWebView.class);
			intent.putExtra("weather_url", "汽车");
			intent.putExtra("type_name", typName);
		}
		
		startActivity(intent);
	}
	/**
	 * Overload for the 掌上世园 menu: 园区天气 and 智慧导览 open ExpositionWebView on fixed addresses, and any
	 * other value, such as a category id from ItemClickListener, opens ExpositionList with that
	 * value as type_name.
	 */
	private void fowardType(String typName) {
		Intent intent =new Intent();
		if(typName.equals("园区天气")){
			intent.setClass(v.getContext(),
					ExpositionWebView.class);
			intent.putExtra("weather_url", "http://wap.portal.example/api/getweather.ashx");
			intent.putExtra("type_name", typName);
		}else if(typName.equals("智慧导览")){
			intent.setClass(v.getContext(),
					ExpositionWebView.class);
			intent.putExtra("weather_url", "http://info.expo.example/mobile/");
			intent.putExtra("type_name", typName);
		}else{
			intent.setClass(v.getContext(),
					ExpositionList.class);
			intent.putExtra("type_name", typName);
		}
		startActivity(intent);
	}
	
	/**
	 * Resolves a tapped menu cell: the item is the HashMap built in initGridView, and its ItemText
	 * is compared with the nine menu strings to pass a category id or a heading to
	 * fowardType(String). The checks are separate ifs, so each matching string makes its own call.
	 */
	class ItemClickListener implements OnItemClickListener{  
		  
	    @Override  
	    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  
	            long arg3) {  
		      //在本例中arg2=arg3  
	         HashMap<String, Object> item=(HashMap<String, Object>) arg0.getItemAtPosition(arg2);  
	         // Comparing with getResources strings keeps the match in step with initGridView,
	         // which read ItemText from the same resources.
	         if(item.get("ItemText").equals(getResources().getString(R.string.gridview1))){
	        	 fowardType("1884");
	         }
	         if(item.get("ItemText").equals(getResources().getString(R.string.gridview2))){
	        	 fowardType("1885");
	         }
	         if(item.get("ItemText").equals(getResources().getString(R.string.gridview3))){
	        	 fowardType("1887");
	         }
	         if(item.get("ItemText").equals(getResources().getString(R.string.gridview4))){
	        	 fowardType("1886");
	         }
	         if(item.get("ItemText").equals(getResources().getString(R.string.gridview5))){
	        	 fowardType("1888");
	         }
	         if(item.get("ItemText").equals(getResources().getString(R.string.gridview6))){
	        	 fowardType("园区天气");
	         }
	         if(item.get("ItemText").equals(getResources().getString(R.string.gridview7))){
	        	 fowardType("1889");
	         }
	         if(item.get("ItemText").equals(getResources().getString(R.string.gridview8))){
	        	 fowardType("2090");
	         }
	         if(item.get("ItemText").equals(getResources().getString(R.string.gridview9))){
	        	 fowardType("智慧导览");
	         }
	    }
	      
	} 
	/**
	 * Fetches the next page on the background thread, then appends it to news_list and refreshes
	 * the adapter on the UI thread.
	 */
	private void loadMoreNewsData(String typeName, String typeId) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// Cleared first so that a fetch or parse that throws leaves loadMore false and
					// onPostExecute takes the no-more branch.
					loadMore = false;
					json_str=HttpUtils.getJsonData(Constant.COMMON_LIFE_URL+pageIndex + "&lat=0.00&lng=0.00&category="+ typeId +"&db="+CommonApplication.CITY_NAME);
					pageList=NewsHttpUtil.getLifeNewsData(json_str,"");
					// A null or empty page counts as the end of the list.
					if (null != pageList && pageList.size() > 0) {
						loadMore = true;
					} else {
						loadMore = false;

					}
				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if(pageList!=null){
					Log.i(TAG, "加载更多集合为:"+pageList.size());
				}
				Log.i(TAG, "加载更多url为:"+Constant.COMMON_LIFE_URL+pageIndex + "&lat=0.00&lng=0.00&category="+ typeId +"&db="+CommonApplication.CITY_NAME);
				// Example: after the first load pageIndex is 2; a non-empty page 2 is appended
				// here and pageIndex becomes 3, while an empty page leaves it at 2.
				if (loadMore) {
					news_list.addAll(pageList);
					news_adapter.notifyDataSetChanged();
					pageIndex++;
				} else {
					// NewsHttpUtil.error_net separates a network failure, which hides the list
					// behind the failure image, from the end of data, which keeps the list and
					// says all news is loaded.
					if(NewsHttpUtil.error_net){
						iv_failed.setVisibility(View.VISIBLE);
						news_listview.setVisibility(View.GONE);
						Toast.makeText(v.getContext(), "亲，网络不给力，请稍后再试~", Toast.LENGTH_LONG).show();
					}else{
						iv_failed.setVisibility(View.GONE);
						news_listview.setVisibility(View.VISIBLE);
						Toast.makeText(v.getContext(), "亲，新闻全部加载完毕~", Toast.LENGTH_LONG).show();
					}
					// Only a null or empty page stops the footer; if the fetch threw, pageList
					// still holds the page from the previous call.
					if (pageList == null || pageList.size() == 0) {
						stopRefresh();
					}
				}
			}
		}.execute();
	}
	/**
	 * Shows news_list after a first-page load. If NewsHttpUtil.error_net is set, only the failure
	 * image and a toast appear; otherwise a new adapter replaces any previous one, this fragment
	 * becomes the list listener, and mHandler is created on the main thread for the delayed
	 * refresh and load-more work.
	 */
	private void initListView() {
		if(NewsHttpUtil.error_net){
			iv_failed.setVisibility(View.VISIBLE);
			news_listview.setVisibility(View.GONE);
			Toast.makeText(v.getContext(), "亲，网络不给力，请稍后再试~", Toast.LENGTH_LONG).show();
	        iv_failed.setVisibility(View.VISIBLE);
			news_listview.setVisibility(View.GONE);
		}else{
			try {
				news_adapter = new LifeCommonNewsAdapterNew(getActivity(), news_list);
				news_listview.setAdapter(news_adapter);
				news_listview.invalidate();
				news_listview.setXListViewListener(this);
				mHandler = new Handler();
				
				// The first page is now on screen, so the next load-more asks for the page after
				// it.
				pageIndex++;
				stopRefresh();

			} catch (Exception e) {
				Log.i(TAG, "error:"+e);
			}
	        iv_failed.setVisibility(View.GONE);
			news_listview.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Ends both header and footer animations and turns off footer dividers; used after a first
	 * page is shown or when no page remains.
	 */
	public void stopRefresh() {
		news_listview.stopRefresh();
		news_listview.stopLoadMore();
		news_listview.setFooterDividersEnabled(false);
	}

	/**
	 * Like stopRefresh, but stamps the header's refresh time with 刚刚 instead of changing the
	 * footer dividers.
	 */
	private void onLoad() {
		news_listview.stopRefresh();
		news_listview.stopLoadMore();
		news_listview.setRefreshTime("刚刚");
	}
	

	/**
	 * Pull-down handler: marks the load as a refresh so loadNewsData keeps the list visible and
	 * restarts at page 1, then reruns refreshData after 2000 ms. onLoad stops the header right
	 * after the new request starts, before its data arrives.
	 */
	@Override
	public void onRefresh() {
		load_type = "refresh";
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				refreshData();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Pull-up handler: after 2000 ms it starts loadMoreNewsData and stops the animations. It also
	 * sets load_type to "refresh", so a later retry tap or refresh skips the spinner.
	 */
	@Override
	public void onLoadMore() {
		load_type = "refresh";
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMoreNewsData(cloumnName, cloumnId);
				Log.i(TAG, "加载更多。。。");
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Pager adapter whose pages are the shared imageViews, added to the pager when shown and
	 * removed when destroyed. Its count comes from list_focus_grid, so imageViews must hold at
	 * least that many views.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list_focus_grid.size();
		}

		/**
		 * Uses the View-container overloads of PagerAdapter; the page key returned is the view
		 * itself, which isViewFromObject matches by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			View s = imageViews.get(position);
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No adapter state is saved, so nothing is restored through restoreState.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}
	/**
	 * Same adapter with its count taken from list_focus_life; initBianPhoto builds it.
	 */
	private class MyAdapterLife extends PagerAdapter {
		@Override
		public int getCount() {
			return list_focus_life.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			View s = imageViews.get(position);
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}	

	/**
	 * Same adapter with its count taken from list_focus_shiyuan; initShiYuanFocusPhoto builds it.
	 */
	private class MyAdapterShiYuan extends PagerAdapter {
		@Override
		public int getCount() {
			return list_focus_shiyuan.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			View s = imageViews.get(position);
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}
	/**
	 * Same adapter with its count taken from list_focus_edu.
	 */
	private class MyAdapterEdu extends PagerAdapter {
		@Override
		public int getCount() {
			return list_focus_edu.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			View s = imageViews.get(position);
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}
	/**
	 * Keeps the title and dot row in step with the selected page. Each pager build attaches a new
	 * instance, so oldPosition starts again at 0.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Previously selected page, whose dot goes back to dot_normal on the next change.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// currentItem is also read by the tap handlers and by ScrollTask, so it must follow
			// the page on screen.
			currentItem = position;
			// titles and the pager's list must cover every page position, or this indexing throws.
			// Only the first four pages have a dot.
			tv_title.setText(titles[position]);
			if (oldPosition < dots.size()) {
				dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			}
			if (position < dots.size()) {
				dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			}
			// Example: with four dots, moving from position 1 to 5 resets dot 1, sets no dot for
			// 5, and records 5 here.
			oldPosition = position;
		}

	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * this fragment; any message, whatever it carries, moves the pager to currentItem.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Runnable that advances the focus pager by one page: it changes currentItem, then leaves the
	 * ViewPager call to handler so that it runs on the handler's thread.
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				// Example: with four images, currentItem 3 becomes (3 + 1) % 4 = 0 and wraps to
				// the first page; an empty imageViews makes this modulo throw ArithmeticException.
				currentItem = (currentItem + 1) % imageViews.size();
				// The message carries no data; the handler reads currentItem itself.
				handler.obtainMessage().sendToTarget(); 
			}
		}
	}

	

	
}
