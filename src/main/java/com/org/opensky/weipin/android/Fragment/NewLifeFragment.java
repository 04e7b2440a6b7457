/*
 * Builds a horizontal channel bar and a ViewPager with one LifeViewPagerFragment page per life
 * channel. onCreateView binds the views and starts getTypeData, whose background task fetches the
 * server's channel list and parses it with getData into the static other_list. When that task
 * ends, initListView calls refreshData if the fragment is still attached. refreshData either saves
 * four default channels to FinalDb on the first run (an "is_first" preference counter of 0) or
 * reads the stored channels and takes newer names from other_list. It then rebuilds object_name
 * and both adapters from it. Selecting a page loads it lazily, and the add button hands both lists
 * to LifeChannelActivity.
 */
package com.org.opensky.weipin.android.Fragment;

import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.dralevia.topnewgrid.LifeChannelActivity;
import com.org.opensky.weipin.android.Fragment.NewsViewPagerFragment.LifeViewPagerFragment;
import com.org.opensky.weipin.android.adapter.NavigationAdapter;
import com.org.opensky.weipin.android.adapter.NewsFragmentPagerAdapter;
import com.org.opensky.weipin.android.bean.LifeOrderBean;
import com.org.opensky.weipin.android.bean.NewsBean;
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

public class NewLifeFragment extends BaseFragment implements
		NavigationHorizontalScrollView.OnNavigationItemClickListener, View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private String TAG="Zhang";
	private String SHAREDPREFERENCES_NAME = "if_add_column";
	private NavigationHorizontalScrollView mHorizontalScrollView;
	private NavigationAdapter mNavigationAdapter;
	private Button add_column,right_menu,left_menu;
	private ViewPager mPager;
	private NewsFragmentPagerAdapter mNewsFragmentPagerAdapter;
	private SharedPreferences preferences;
	private TextView nav_tilte;
	/**
	 * Pages in the same order as object_name, so a bar position, a pager position and a list index
	 * all name the same channel.
	 */
	private ArrayList<BaseFragment> fragmentsList;
	private List<String> navList = new ArrayList<String>();
	private List<String> moreList = new ArrayList<String>();
	/**
	 * object_name and other_list are public static, so they outlive this instance and are shared
	 * with anything else that reads them.
	 */
	public static List<String> groupKey = new ArrayList<String>();
	private static List<String> list = null;
	public static ArrayList<String> distinct_type;
	/**
	 * Written on the getTypeData background thread and read on the main thread in refreshData and
	 * onClick; each map has "id" (server "domain") and "name" (server "cart").
	 */
	public static volatile ArrayList<HashMap<String, Object>> other_list;
	/**
	 * Current channel list as maps with "id" and "name"; it drives the bar, the pages and the
	 * extra sent to LifeChannelActivity.
	 */
	public static ArrayList<HashMap<String,Object>> object_name;
	private List<NewsBean> list_type;
	private List<NewsBean> list_newstype;
	private ListView lv_type;
	private String error_tip;
	private ImageView iv_loading;
	private AnimationDrawable animationDrawable;
	private String json_str;
	private boolean isFirstIn = false;
	private LifeOrderBean  lifeOrderBean;
	FinalDb finalDb;
	List<LifeOrderBean> lifeOrderList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		 v = inflater.inflate(R.layout.news_fragment, null);
		 // The pager and bar must exist before getTypeData's callback reaches refreshData, which
		 // uses them.
		 initView();
		 // This starts a background fetch that fills other_list; refreshData runs once it is done
		 // (initListView), so the channels take the names just fetched.
		 getTypeData();
		 SharedPreferences prefs=v.getContext().getSharedPreferences("life", Context.MODE_PRIVATE);
		 String city_name=prefs.getString("life_name", "");
		 
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		
		Log.i(TAG, "newslife-------------------------------------life");
		super.onResume();
	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView() {
		// The init flag makes the view lookups and listener wiring happen once, so refreshData can
		// call initView again without rebinding.
		if (!isInitView()) {
		    setInitView(true);
			mHorizontalScrollView = (NavigationHorizontalScrollView) v
					.findViewById(R.id.column);
			mHorizontalScrollView.setOnNavigationItemClickListener(this);
			add_column=(Button) v.findViewById(R.id.add_column);
			add_column.setOnClickListener(this);
			mHorizontalScrollView.setAdd_column_btn(add_column);
			mPager = (ViewPager) v.findViewById(R.id.news_viewPager);
			mPager.setOnPageChangeListener(this);
		}
	}
	//数据库
	public void getDataBase(){
		// Loads every stored channel row; refreshData reads lifeOrderList for the names and reuses
		// this single lifeOrderBean when saving defaults.
		lifeOrderBean = new LifeOrderBean();
		finalDb = FinalDb.create(getActivity());
		lifeOrderList = finalDb.findAll(LifeOrderBean.class);
	}
	
	@Override
	public void refreshData() {
		initView();
		getDataBase();// 判断数据库

		preferences =  v.getContext().getSharedPreferences("is_first", Context.MODE_PRIVATE);
		// Counts how many times refreshData has run; the local shadows the field of the same name.
		int isFirstIn = preferences.getInt("is_first", 0);// 获取一个参数，默认0
		if (isFirstIn == 0) {
			object_name = new ArrayList<HashMap<String, Object>>();
			// First run: one bean is refilled and saved four times, and after each save a map
			// copies its current id and name, giving pages in the order ids "1", "20", "2", "99".
			lifeOrderBean.setNewsOrderName("美食");
			lifeOrderBean.setNewsOrder(LifeOrderBean.ORDER_ABLE);
			lifeOrderBean.setNewsOrderId("1");
			finalDb.save(lifeOrderBean);
			Log.i(TAG, "类别名："+lifeOrderBean.getNewsOrderName());
			Log.i(TAG, "类别id："+lifeOrderBean.getNewsOrderId());


			HashMap<String, Object> gridMap = new HashMap<String, Object>();
			gridMap.put("id", lifeOrderBean.getNewsOrderId());
			gridMap.put("name", lifeOrderBean.getNewsOrderName());
			object_name.add(gridMap);
			lifeOrderBean.setNewsOrderName("酒店");
			lifeOrderBean.setNewsOrder(LifeOrderBean.ORDER_ABLE);
			lifeOrderBean.setNewsOrderId("20");
			finalDb.save(lifeOrderBean);

			HashMap<String, Object> gridMap1 = new HashMap<String, Object>();
			gridMap1.put("id", lifeOrderBean.getNewsOrderId());
			gridMap1.put("name", lifeOrderBean.getNewsOrderName());
			object_name.add(gridMap1);
			lifeOrderBean.setNewsOrderName("休闲娱乐");
			lifeOrderBean.setNewsOrder(LifeOrderBean.ORDER_ABLE);
			lifeOrderBean.setNewsOrderId("2");
			finalDb.save(lifeOrderBean);

			HashMap<String, Object> gridMap2 = new HashMap<String, Object>();
			gridMap2.put("id", lifeOrderBean.getNewsOrderId());
			gridMap2.put("name", lifeOrderBean.getNewsOrderName());
			object_name.add(gridMap2);
			lifeOrderBean.setNewsOrderName("电影");
			lifeOrderBean.setNewsOrder(LifeOrderBean.ORDER_ABLE);
			lifeOrderBean.setNewsOrderId("99");
			finalDb.save(lifeOrderBean);

			HashMap<String, Object> gridMap3 = new HashMap<String, Object>();
			gridMap3.put("id", lifeOrderBean.getNewsOrderId());
			gridMap3.put("name", lifeOrderBean.getNewsOrderName());
			object_name.add(gridMap3);

		} else {
			try {
				object_name = new ArrayList<HashMap<String, Object>>();
				// A stored channel whose id equals a server "domain" but whose name differs is
				// replaced by a bean with the server name. The change is made only in
				// lifeOrderList and is not written to FinalDb. If other_list is null (the fetch
				// failed), the stored names are kept.
				for(int i=0;i<lifeOrderList.size();i++){
					// The null check inside the loop condition lets the stored names stand when
					// the fetch failed.
					for(int j=0;other_list!=null&&j<other_list.size();j++){
                         if(other_list.get(j).get("id").equals(lifeOrderList.get(i).getNewsOrderId())){
                        	 if(!other_list.get(j).get("name").equals(lifeOrderList.get(i).getNewsOrderName())){//对比名
                        	 Log.i(TAG, "--zhang--------------"+other_list.get(j).get("name"));
                        	 Log.i(TAG, "--zhang1--------------"+lifeOrderList.get(i).getNewsOrderName());
                        	 Log.i(TAG, "--zhang order--------------"+i);
                        	 LifeOrderBean  lifeOrderBean = new LifeOrderBean();
                        	 lifeOrderBean.setNewsOrderName(other_list.get(j).get("name").toString());
                        	 lifeOrderBean.setNewsOrderId(other_list.get(j).get("id").toString());
                        	 lifeOrderList.set(i,lifeOrderBean);
                        	 }
                         }
					}
				}
				if(lifeOrderList!=null){
				for (int i = 0; i < lifeOrderList.size(); i++) {
					HashMap<String, Object> gridMap = new HashMap<String, Object>();
					gridMap.put("id", lifeOrderList.get(i).getNewsOrderId());
					gridMap.put("name", lifeOrderList.get(i).getNewsOrderName());
					object_name.add(gridMap);
				}
				}else{
					Toast.makeText(getActivity(), "由于网络问题，栏目未加载成功，请点击栏目重试~", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}

		}

		// The counter is stored after every run, e.g. 0 becomes 1, so every later refreshData
		// takes the stored-channel branch.
		SharedPreferences.Editor editor = preferences.edit();
		isFirstIn++;
		editor.putInt("is_first", isFirstIn).commit();
		// Re-reads the rows from FinalDb, which drops the in-memory renames made above;
		// object_name already holds the renamed values.
		lifeOrderList = finalDb.findAll(LifeOrderBean.class);
		try {
			mNavigationAdapter = new NavigationAdapter(getActivity(),object_name);
			mHorizontalScrollView.setAdapter(mNavigationAdapter);
			fragmentsList = new ArrayList<BaseFragment>();
			 if(object_name.equals("")){
				 Toast.makeText(getActivity(), "由于网络问题，栏目未加载成功，请点击栏目重试~", Toast.LENGTH_LONG).show();
			 }
			
		    // Each page gets its channel's name and id; the keys must be present because toString
		    // is called on them.
		    for (int i = 0; i < object_name.size(); i++) {
                BaseFragment fragment = LifeViewPagerFragment.newInstance
                		(
                		object_name.get(i).get("name").toString(),
                		object_name.get(i).get("id").toString()
                		);
				fragmentsList.add(fragment);
			}
			
			mNewsFragmentPagerAdapter = new NewsFragmentPagerAdapter(
					getChildFragmentManager(),fragmentsList);
			mPager.setAdapter(mNewsFragmentPagerAdapter);
			mPager.setCurrentItem(0);
			// A limit equal to the page count keeps every channel page alive once created, so
			// switching pages does not rebuild them; four channels give a limit of 4.
			mPager.setOffscreenPageLimit(object_name.size());
		} catch (Exception e) {
		}
	}
	@Override
	public void click(int position) {
	    // Bar positions match pager positions because both adapters are built from object_name in
	    // the same order.
	    mPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_column:
			        // Both lists are ArrayLists of HashMaps, so they can travel as Serializable
			        // extras; the host activity is then finished.
			        Intent intent = new Intent(v.getContext(),LifeChannelActivity.class);
			        intent.putExtra("list", other_list);
			        intent.putExtra("type_name", object_name);
			        startActivity(intent);
			        getActivity().finish();
			        break;
		default:
			break;
		}
	     
	}
	
	
	
	public void getTypeData() {
		// The network call and parsing run off the main thread; onPostExecute then rebuilds the UI
		// whether or not the fetch succeeded.
		AsyncTask<Void, Void, Void> load_more = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// The city name from CommonApplication is appended, so the channel list
					// depends on the current city.
					json_str = HttpUtils.getJsonData(Constant.LIFE_TYPE_URL+"&db="+CommonApplication.CITY_NAME);
					getData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "异常信息："+e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				initListView();
			}
			

		};
		load_more.execute();
	}

	private void initListView() {
		// The task may finish after the fragment is detached; refreshData needs getActivity and
		// the child fragment manager, so it is skipped then.
		if (isAdded()) {
			refreshData();
		}
	}
	//编辑栏目后更新
	public void editColumn(){
		// Rebuilds the pages from object_name as it now stands and reuses the existing
		// mNavigationAdapter; refreshData must have run first so that adapter and mPager exist.
		mHorizontalScrollView.setAdapter(mNavigationAdapter);
		fragmentsList = new ArrayList<BaseFragment>();
		if(object_name.equals("")){
			 Toast.makeText(getActivity(), "由于网络问题，栏目未加载成功，请点击栏目重试~", Toast.LENGTH_LONG).show();
		 }
	    for (int i = 0; i < object_name.size(); i++) {
        BaseFragment fragment = LifeViewPagerFragment.newInstance
        		(
        		object_name.get(i).get("name").toString(),
        		object_name.get(i).get("id").toString()
        		);
		fragmentsList.add(fragment);
	}
	
	mNewsFragmentPagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(),
			fragmentsList);
	mPager.setAdapter(mNewsFragmentPagerAdapter);
	mPager.setCurrentItem(0);
	mPager.setOffscreenPageLimit(object_name.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mHorizontalScrollView.changeColumn(position);
		// Every entry comes from LifeViewPagerFragment.newInstance, which the cast relies on; a
		// page is refreshed only while it has not initialised its view, so reselecting does not
		// reload it.
		LifeViewPagerFragment f = (LifeViewPagerFragment) fragmentsList.get(position);
		if (!f.isInitView()) {
			f.refreshData();
		}

	}
	
	

	/**
	 * Expects a JSON object with a "data" array and an "error" string; only "0" is accepted, and
	 * each array element adds a map with "name" from "cart" and "id" from "domain".
	 */
	public ArrayList<HashMap<String, Object>> getData(final String sb) {
		// other_list is replaced after parsing, so a parse failure or a non-"0" error leaves it
		// empty rather than holding the previous result.
		ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
			try {
				JSONObject rootObject = new JSONObject(sb);
				if (rootObject == null || rootObject.length()<1) {
				} else {
					JSONArray dataArray = rootObject.getJSONArray("data");
					error_tip = rootObject.getString("error");
					// For example, {"error":"0","data":[{"domain":"20","cart":"A"}]} yields
					// other_list with one map, id "20" and name "A"; any other error value gives
					// an empty list.
					if (error_tip.equals("0")) {
						for (int index = 0; ((dataArray != null) && (index < dataArray
								.length())); index++) {
							JSONObject jobj = dataArray.getJSONObject(index);
							HashMap<String, Object> otherHashMap = new HashMap<String, Object>();
							NewsBean newsBean = new NewsBean();
							newsBean.setNewsTypeId(jobj.get("domain") + "");
							newsBean.setNewsTypeTitle(jobj.get("cart") + "");
							// Values are stored as the raw JSON objects, not converted to String,
							// so their type follows what the server sent.
							otherHashMap.put("name", jobj.get("cart"));
							otherHashMap.put("id", jobj.get("domain"));
							result.add(otherHashMap);
						}
					} else {
						Log.i(TAG, "net error");
					}
				}
			} catch (Exception e1) {
			try {
				e1.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
				Message errorMsg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorinfo", "连接服务器失败,请重试");
				errorMsg.setData(bundle);
			}
		}
		other_list = result;
		return result;
	}

}
