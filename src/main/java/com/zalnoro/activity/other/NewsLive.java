/*
 * Shows a paged news list for one category named in the launching intent's extras, and sets up
 * social sharing of that item. onCreate reads the views and extras first, because the share setup
 * and the request URL both use the values it stores. getData fetches a page on an AsyncTask,
 * getNewsLiveData parses it into the shared list, and initListView binds that list and advances
 * pageIndex. Load-more fetches the next page into pageList and appends it to the same list.
 * Pull-to-refresh and load-more callbacks wait two seconds on mHandler before starting either
 * path.
 */
package com.zalnoro.activity.other;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.NewsLiveAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.view.XListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.media.UMImage;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻直播
 *
 */
public class NewsLive extends BaseActivity implements XListView.IXListViewListener {
	private String TAG = "Zhang";
	private Handler mHandler;
	private XListView lv_news_live;
	private NewsLiveAdapter news_adapter;
	private ImageView iv_loading;
	private AnimationDrawable animationDrawable;
	/**
	 * Set by getNewsLiveData on the background thread and read in onPostExecute on the UI thread;
	 * it turns false only when at least one item is parsed, so an empty page with error "0" keeps
	 * the previous value.
	 */
	private boolean net_error;
	private String error_tip;
	private String newsid;
	private TextView tv_title, tv_title_desc;
	private String title, title_desc;
	private ImageView iv_load_failed;
	/**
	 * True when the latest load-more page had at least one item.
	 */
	private boolean loadMore;
	private String json_str;
	/**
	 * Backing list handed to the adapter; first-page items and appended load-more pages both land
	 * here.
	 */
	private List<NewsBean> list_news_bean;
	/**
	 * Items of the latest load-more page only; recreated before each load-more request.
	 */
	private List<NewsBean> pageList;
	/**
	 * Once either pull callback sets this to "refresh" it is never cleared, so every later getData
	 * call, including the retry button, skips the loading animation.
	 */
	private String load_type = "";
	/**
	 * Page number placed in the request URL; starts at 1, and initListView and load-more advance
	 * it.
	 */
	private int pageIndex = 1;
	private UMSocialService mController;
	private ImageView news_share;
	private String newsImg;
	private String newsDtail_desc;
	private String newsDtail_url;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.news_live);
		list_news_bean = new ArrayList<NewsBean>();
		findViewById();
		// Must follow findViewById: it reads title, newsImg and newsDtail_url, which stay null
		// until the intent extras are copied.
		initialUM();
		getData();
		oClickListener();
		setRightBtnImg(R.drawable.news_share1);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * The failure image retries through getData with the current pageIndex; the share icon opens
	 * the panel configured in initialUM.
	 */
	private void oClickListener() {
		iv_load_failed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData(); // 从网络中获取新闻列表数据
			}
		});
		
		news_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mController.openShare(NewsLive.this, false);
			}
		});
	}
	/**
	 * Share text is the title, four spaces, then the detail URL; the same URL serves as the web
	 * site and the WeChat content link, and both WeChat handlers get the title as heading.
	 */
	private void initialUM() {
		mController = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		// 自己设置分享内容
		mController.setShareContent(title + "    " + newsDtail_url);
		// 自己设置分享图片看情况
		mController.setShareMedia(new UMImage(this, newsImg));
		mController.setAppWebSite(newsDtail_url);
		SocializeConfig mSocializeConfig = mController.getConfig();
		mSocializeConfig.setShareSms(true);
		mSocializeConfig.setShareMail(true);
		// 设置QQ分享平台
		mSocializeConfig.setPlatforms(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
		String appId = Constant.WEIXIN_APPID;
		String contentUrl = newsDtail_url;
		UMWXHandler wxHandler = mSocializeConfig.supportWXPlatform(this, appId,
				contentUrl);
		wxHandler.setWXTitle(title);
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = mSocializeConfig.supportWXCirclePlatform(
				this, appId, contentUrl);
		wxCircleHandler.setCircleTitle(title);
		Log.i(TAG, "----------------url live------------ :" + newsDtail_url);
	}

	/**
	 * Fetch and parse run on the AsyncTask background thread, and onPostExecute reads net_error on
	 * the UI thread. Parsed items are appended to list_news_bean; refreshData starts a new list
	 * from the first page before calling this.
	 */
	public void getData() {
		if (!load_type.equals("refresh")) { // 刷新数据的时候不显示loading小图标
			iv_loading.setVisibility(View.VISIBLE);
			lv_news_live.setVisibility(View.GONE);
			// 在这里我设置了一个可循环加载的动画效果
			iv_loading.setImageResource(R.anim.wait_anim);// 先设置图片
			animationDrawable = (AnimationDrawable) iv_loading.getDrawable(); // 得到动画
			animationDrawable.start(); // 开始动画
			iv_load_failed.setVisibility(View.GONE);
		}
		Log.i(TAG, "url---------------------------------------:"
				+ Constant.NEWS_LIVE_LIST_URL + pageIndex + "&category="
				+ newsid + "&db=" + CommonApplication.CITY_NAME);
		AsyncTask<Void, Void, Void> as = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str = HttpUtils.getJsonData(Constant.NEWS_LIVE_LIST_URL
							+ pageIndex + "&category=" + newsid + "&db="
							+ CommonApplication.CITY_NAME);
					getNewsLiveData(json_str, ""); // 先调用该方法去解析json字符串
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				Log.i(TAG, "url:" + Constant.NEWS_LIVE_LIST_URL + pageIndex
						+ "&category=" + newsid + "&db="
						+ CommonApplication.CITY_NAME);
				Log.i(TAG, "ji he chang du:" + list_news_bean.size());
				// On failure the list stays hidden and the failure image acts as the retry button;
				// the loading image is hidden on both branches.
				if (net_error) {
					iv_load_failed.setVisibility(View.VISIBLE);
					lv_news_live.setVisibility(View.GONE);
					Toast.makeText(NewsLive.this, "亲，网络不给力，请稍后再试~",
							Toast.LENGTH_LONG).show();
				} else {
					initListView();
					iv_load_failed.setVisibility(View.GONE);
					lv_news_live.setVisibility(View.VISIBLE);
				}
				iv_loading.setVisibility(View.GONE);
			}

		};
		as.execute();

	}

	/**
	 * Binds list_news_bean to a new adapter and, only on the success branch, registers the pull
	 * listener in the same step that creates mHandler, which onRefresh and onLoadMore post to.
	 * pageIndex then moves past the page just shown, e.g. 1 becomes 2, so the next load-more asks
	 * for page 2. The branch is chosen by NewsHttpUtil.error_net, not by net_error.
	 */
	private void initListView() {
		news_adapter = new NewsLiveAdapter(NewsLive.this, list_news_bean,
				getIntent().getExtras().getString("title"));
		if (NewsHttpUtil.error_net) {
			Toast.makeText(this, "亲，网络不给力，请稍后再试~", Toast.LENGTH_LONG).show();
			iv_load_failed.setVisibility(View.VISIBLE);
			lv_news_live.setVisibility(View.GONE);
		} else {
			try {
				news_adapter = new NewsLiveAdapter(NewsLive.this,
						list_news_bean, getIntent().getExtras().getString(
								"title"));
				lv_news_live.setAdapter(news_adapter);
				lv_news_live.invalidate();
				lv_news_live.setXListViewListener(this);
				mHandler = new Handler();
				pageIndex++;
			} catch (Exception e) {
				Log.i(TAG, "error:" + e);
			}
			iv_load_failed.setVisibility(View.GONE);
			lv_news_live.setVisibility(View.VISIBLE);
		}
		// Ends any running pull animation on both branches.
		stopRefresh();
	}

	// 加载更多数据
	private void loadMoreNewsData() {
		// Fetches page pageIndex, parses it into a fresh pageList with the "more" flag and appends
		// it to list_news_bean in the background; the UI step then refreshes the adapter.
		AsyncTask<Void, Void, Void> as = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					pageList = new ArrayList<NewsBean>();
					json_str = HttpUtils.getJsonData(Constant.NEWS_LIVE_LIST_URL
							+ pageIndex + "&category=" + newsid + "&db="
							+ CommonApplication.CITY_NAME);
					getNewsLiveData(json_str, "more");
					list_news_bean.addAll(pageList);
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				if (pageList != null) {
					Log.i(TAG, "加载更多集合为:" + pageList.size());
				}
				// An empty page means either a network error or the end of data;
				// NewsHttpUtil.error_net chooses which toast appears.
				loadMore = !pageList.isEmpty();
				if (loadMore) {
					news_adapter.notifyDataSetChanged();
					// pageIndex advances only after a page of 20 or more items: 20 items move page
					// 2 to 3, while 12 items leave it at 2, so the next load-more requests page 2
					// again.
					if (pageList.size() > 20 || pageList.size() == 20) {
						pageIndex++;
					}
				} else {
					if (NewsHttpUtil.error_net) {
						Toast.makeText(NewsLive.this, "亲，网络不给力，请稍后再试~",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(NewsLive.this, "亲，新闻全部加载完毕~",
								Toast.LENGTH_LONG).show();
					}
					stopRefresh();
				}
				lv_news_live.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
			}

		};
		as.execute();

	}

	@Override
	protected void initIntentParams() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void intiData() {

	}

	private void findViewById() {
		lv_news_live = (XListView) findViewById(R.id.news_live);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		iv_load_failed = (ImageView) findViewById(R.id.iv_load_failed);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_desc = (TextView) findViewById(R.id.tv_desc_title);
		news_share = (ImageView) findViewById(R.id.titl_rightBtn);

		newsid = getIntent().getExtras().getString("news_id");
		title = getIntent().getExtras().getString("title");
		title_desc = getIntent().getExtras().getString("title_desc");
		newsImg = getIntent().getExtras().getString("news_pic_url");
		// The detail link is the list URL followed directly by the category id, with the app name
		// as db and no page number.
		newsDtail_url = Constant.NEWS_LIVE_LIST_URL + newsid + "&db="
				+ CommonApplication.APP_NAME;
		getIntent().getExtras().getString("title");
		newsDtail_desc = getIntent().getExtras().getString("title_desc");
		tv_title.setText(title);
		tv_title_desc.setText(title_desc);

		lv_news_live.setPullLoadEnable(true);
	}

	/**
	 * Starts over from page 1 with a new empty list; the current adapter keeps the old list until
	 * getData's success path builds a new adapter around this one.
	 */
	public void refreshData() {
		pageIndex = 1;
		list_news_bean = new ArrayList<NewsBean>();
		lv_news_live.setPullLoadEnable(true);
		getData();
	}

	/**
	 * Parses a response whose root holds a "data" array and an "error" string; items are added
	 * only when error is "0". Each field becomes text through "" + value, so a JSON null turns
	 * into the text "null". The flag "more" sends items to pageList and any other flag to
	 * list_news_bean, and the method returns list_news_bean for both.
	 */
	public List<NewsBean> getNewsLiveData(String sb, String flag) {
		Log.i(TAG, "============");
		try {
			JSONObject rootObject = new JSONObject(sb);
			// A root with no keys is skipped without touching net_error.
			if (rootObject != null && rootObject.length() >= 1) {
				// The "data" array is read before the error code, so a response without "data"
				// goes to the catch and sets net_error whatever "error" says.
				JSONArray dataArray = rootObject.getJSONArray("data");
				error_tip = rootObject.getString("error");
				if (error_tip.equals("0")) {
					for (int index = 0; dataArray != null
							&& index < dataArray.length(); index++) {
						JSONObject jobj = dataArray.getJSONObject(index);
						NewsBean newsBean = new NewsBean();
						newsBean.setId("" + jobj.get("ID"));
						newsBean.setDescTitle("" + jobj.get("post_content"));
						newsBean.setImage("" + jobj.get("item_small_pic"));
						newsBean.setDate("" + jobj.get("post_date"));
						if (flag.equals("more")) {
							pageList.add(newsBean);
						} else {
							list_news_bean.add(newsBean);
						}
						net_error = false;
					}
				} else {
					Log.i(TAG, "net error");
					net_error = true;
				}
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
				net_error = true;
				Log.i(TAG, "net error" + e);
			} catch (Exception ex) {
				ex.printStackTrace();
				net_error = true;
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("errorinfo", "连接服务器失败,请重试");
				msg.setData(data);
				Log.i(TAG, "net error" + ex);
			}
		}
		return list_news_bean;

	}

	/**
	 * 停止刷新操作
	 */
	public void stopRefresh() {
		lv_news_live.stopRefresh();
		lv_news_live.stopLoadMore();
		lv_news_live.setFooterDividersEnabled(false);
	}

	/**
	 * Unlike stopRefresh, this stamps the refresh-time label and leaves footer dividers unchanged.
	 */
	private void onLoad() {
		lv_news_live.stopRefresh();
		lv_news_live.stopLoadMore();
		lv_news_live.setRefreshTime("刚刚");
	}

	/**
	 * After two seconds it restarts from page 1; onLoad runs right after getData starts its task,
	 * so the pull header closes before the new page arrives.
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
	 * Unlike onRefresh it does not call onLoad; in this class the footer is stopped by stopRefresh
	 * when a load-more page comes back empty.
	 */
	@Override
	public void onLoadMore() {
		load_type = "refresh";
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMoreNewsData();
				Log.i(TAG, "加载更多。。。");
			}
		}, 2000);
	}

}
