/*
 * Shows a paged list of discount items fetched as JSON, with pull-to-refresh and load-more.
 * onCreateView binds the views, starts the first fetch and installs the item click handler.
 * getSaleInfo downloads and parses one page on a background thread. Its onPostExecute either keeps
 * the new sale_list (page 1) or appends pageList, then initListView builds or refreshes the
 * adapter. The refresh and load-more callbacks change pageIndex after a two-second delay and call
 * getSaleInfo again, so pageIndex, sale_list and pageList are shared between the UI thread and the
 * background task.
 */
package com.org.opensky.weipin.android.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.SalePhotoAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.view.ProgressWebView;
import com.org.opensky.weipin.android.view.XListView;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.other.PicDetailActivity;

import java.util.List;

/**
 * 优惠信息界面
 * 
 */
public class SaleFragment extends Fragment implements XListView.IXListViewListener {

	private Activity mActivity;
	private TextView mTopTitleView;
	private ImageView mTopBackView;
	private View v;
	private View showLeft;
	private View showRight;
	private XListView sale_listview;
	private ProgressDialog proDialog;
	private ProgressWebView wb_shopping;
	private String json_str, error_tip;
	private SalePhotoAdapter salePhotoAdapter;
	private AnimationDrawable animationDrawable;
	/**
	 * Page 1 replaces this list, and every later page is appended to it in place.
	 */
	private List<NewsBean> sale_list;// 解析出来的优惠信息数据
	/**
	 * Holds only the rows of the latest page after the first; it is reset to null at the start of
	 * every fetch.
	 */
	private List<NewsBean> pageList;
	/**
	 * One-based page number appended to the request URL; it is rolled back by one when a later
	 * page fails.
	 */
	private int pageIndex = 1;
	private boolean loadMore;
	private Handler mHandler;
	/**
	 * Both list callbacks set load_type to "refresh"; from then on getSaleInfo no longer hides the
	 * list behind the loading animation.
	 */
	private String load_type = "", TAG = "Kai";
	private ImageView iv_loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.sale_fragment, null);
		findViewById();
		getSaleInfo();
		listViewOnClick();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void listViewOnClick() {
		sale_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are shifted by one, so clicked row 1 reads sale_list index 0.
				Log.i(TAG,
						"id-------------:"
								+ sale_list.get(position - 1).getNewsPic());
				Intent intent = new Intent().setClass(v.getContext(),
						PicDetailActivity.class);
				Bundle bundle = new Bundle();
				// The item's excerpt is passed to PicDetailActivity under the key "post_tuji".
				bundle.putString("post_tuji", sale_list.get(position - 1)
						.getNews_excerpt());// 内容页地址
				intent.putExtras(bundle);
				v.getContext().startActivity(intent);
			}
		});
	}

	private void findViewById() {
		sale_listview = ((XListView) v.findViewById(R.id.sale_listview));
		iv_loading = (ImageView) v.findViewById(R.id.iv_loading);
		// 设置XListView可以加载更多，下拉刷新
		sale_listview.setPullLoadEnable(true);
	}

	private void getSaleInfo() {
		// Until a refresh or load-more has run, the list is hidden while the wait_anim animation
		// plays in iv_loading.
		if (!load_type.equals("refresh")) {
			iv_loading.setVisibility(View.VISIBLE);
			sale_listview.setVisibility(View.GONE);
			iv_loading.setImageResource(R.anim.wait_anim);
			animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
			animationDrawable.start();
		}
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Cleared first so that onPostExecute sees null when a later page fails to
				// download or parse.
				pageList = null;
				try {
					// 获取json数据
					json_str = HttpUtils.getJsonData(Constant.DISCOUNT_URL
							+ pageIndex + "&category=优惠券" + "&db="
							+ CommonApplication.CITY_NAME);
					// The URL carries the page number, the category and
					// CommonApplication.CITY_NAME. Page 1 replaces sale_list; later pages go to
					// pageList so they can be appended on the UI thread.
					if (pageIndex == 1) {
						// 解析json数据
						sale_list = NewsHttpUtil.getData(json_str);
					} else {
						pageList = NewsHttpUtil.getData(json_str);
					}
				} catch (Exception e) {
					// Exceptions are only logged: on a later page pageList stays null, and on page
					// 1 sale_list keeps whatever it held before.
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				// Both pull indicators are stopped and the animation is hidden, whatever the
				// result.
				sale_listview.stopRefresh();
				sale_listview.stopLoadMore();
				sale_listview.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
				// The failure check looks at the list for the current page. For example, if page 3
				// yields nothing, pageIndex drops back to 2, so the next load-more asks for page 3
				// again.
				if (pageIndex == 1 ? sale_list == null : pageList == null) {
					if (pageIndex > 1) {
						pageIndex--;
					}
					return;
				}
				// Later pages are added to sale_list in place; initListView then only notifies the
				// existing adapter.
				if (pageIndex != 1) {
					sale_list.addAll(pageList);
				}
				initListView();// 初始化
			}
		}.execute();
	}

	/**
	 * 初始化XListView
	 */
	private void initListView() {
		// Page 1 builds a new adapter over sale_list, registers this fragment as the XListView
		// listener and creates mHandler. onRefresh and onLoadMore use that handler, so they depend
		// on a first page having loaded.
		if (pageIndex == 1) {
			salePhotoAdapter = new SalePhotoAdapter(v.getContext(), sale_list,
					10);
			sale_listview.setAdapter(salePhotoAdapter);
			sale_listview.invalidate();
			sale_listview.setXListViewListener(this);
			mHandler = new Handler();
		} else {

			// A later page with fewer than two rows counts as the end. A one-row page shows the
			// "all loaded" toast, but its row is still displayed through notifyDataSetChanged.
			if (pageList.size() < 2) {
				Toast.makeText(v.getContext(), "亲，全部加载完毕了~", Toast.LENGTH_LONG)
						.show();
				sale_listview.stopRefresh();
				sale_listview.stopLoadMore();
				sale_listview.setFooterDividersEnabled(false);
			}
			salePhotoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// After two seconds the page is reset to 1, so the whole list is fetched again and
		// replaced.
		load_type = "refresh";
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				getSaleInfo();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		load_type = "refresh";
		// The page advances after two seconds; if that page fails, onPostExecute undoes the
		// increment.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex++;
				getSaleInfo();
				Log.i(TAG, "加载更多。。。");
			}
		}, 2000);
	}
}
