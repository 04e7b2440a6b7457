/*
 * Shows one news article in a WebView, with a loading animation until the page finishes, and lets
 * the user favourite, share or comment on it. onCreate runs its setup in a fixed order:
 * findViewById reads the views and the intent extras, and derives newsid from the article URL.
 * initData and initialUM then use those values to load the page and configure sharing, and the
 * later calls attach listeners. The favourite and comment actions each run an AsyncTask that
 * fetches JSON over HTTP off the main thread. Each task parses the reply into a shared int field
 * and shows a toast in onPostExecute.
 */
package com.zalnoro.activity.other;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.common.CommonUtils;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.view.CommentsRelativeLayout;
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

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 资讯详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsDetailActivity extends BaseActivity {

	private static String TAG = "Doe";
	// title resource
	private ImageButton leftBtn;
	/**
	 * Holds the text last read from the comment box on submit; it starts empty and is overwritten
	 * on every submit.
	 */
	private String commentsContent = "";
	// UI
	private EditText et_comments;
	/**
	 * Collect and share are visible while the keyboard is hidden, and cancel and submit while it
	 * is shown; ifKeyBoardShow swaps them.
	 */
	private ImageView news_collect, news_share, news_send_cancle,
			news_send_submit, iv_loading;
	private WebView wb_newsDetail;
	private WebSettings settings;
	/**
	 * Filled from the intent extras in findViewById; newsid is derived from newsDtail_url rather
	 * than passed in.
	 */
	private String newsDtail_url, newsImg, newsTitle, newsid, newSubTitle;
	private ProgressDialog proDialog;
	private static String error_tip;
	/**
	 * Both AsyncTasks write json_str in the background and read it in onPostExecute, so it holds
	 * the body of whichever request finished last.
	 */
	private String json_str, userCollectUrl;
	private RelativeLayout rl_news_detail;
	// boolean success
	private int if_collect_success;
	private AnimationDrawable animationDrawable;
	
	/**
	 * Stays -1 until the first comment reply is parsed, then 0 for success and 1 for failure; a
	 * reply parsed to an empty JSON object keeps the previous value.
	 */
	private int if_send_success = -1;

	private UMSocialService mController;
	
	final Handler handler = new Handler();
	
	private CommentsRelativeLayout commentsRelativeLayout;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.news_detail);
		
		// This call must come first, because initData and initialUM dereference the views and the
		// extras it assigns.
		findViewById();
		initData();
		initialUM();
		onClick();
		ifKeyBoardShow();
		closeNewsDetail();
		setRightBtnImg(R.drawable.comment_btn);
		setRefreshBtnImg(R.drawable.wb_refresh);
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	private void closeNewsDetail(){
		leftBtn = (ImageButton) findViewById(R.id.title_leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void findViewById() {
		commentsRelativeLayout = (CommentsRelativeLayout) findViewById(R.id.layout_comments);
		rl_news_detail = (RelativeLayout) findViewById(R.id.rl_news_detail);
		wb_newsDetail = (WebView) findViewById(R.id.wb_newsDetail);
		et_comments = (EditText) findViewById(R.id.et_leave);
		news_collect = (ImageView) findViewById(R.id.iv_collect);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		news_share = (ImageView) findViewById(R.id.iv_share);
		news_send_cancle = (ImageView) findViewById(R.id.iv_send_cancle);
		news_send_submit = (ImageView) findViewById(R.id.iv_send_submit);
		// The extras must exist and contain news_url: the newsid derivation below calls indexOf on
		// it.
		newsDtail_url = getIntent().getExtras().getString("news_url");
		newsImg = getIntent().getExtras().getString("news_pic_url");
		newsTitle = getIntent().getExtras().getString("news_title");
		newSubTitle = getIntent().getExtras().getString("news_sub_title");// 获取摘要
		// newsid is the text after the first "=", so "a?p=123" gives "123"; with no "=" indexOf
		// returns -1 and substring(0) keeps the whole URL.
		newsid = newsDtail_url.substring(newsDtail_url.indexOf("=") + 1,
				newsDtail_url.length());
	}

	// contentUrl 友盟链接
	private String contentUrl;
	private void initialUM() {
		// Removes some platforms, orders the rest, and attaches the article title, link and image
		// as share content.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS,
				SHARE_MEDIA.EMAIL);

		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);
		// Share text is the title, four spaces, then the article URL.
		mController.setShareContent(newsTitle + "    " + newsDtail_url);
		mController.setShareMedia(new UMImage(NewsDetailActivity.this, newsImg));
		mController.setAppWebSite(newsDtail_url);

		SocializeConfig config = mController.getConfig();

		config.setShareSms(true);
		config.setShareMail(true);
		config.setPlatforms(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);

		/* 微信 */
		String appID = Constant.WEIXIN_APPID;
		// 来自生活信息时直接使用原链接，否则把 api 换成 m
		String from = getSharedPreferences("life", Context.MODE_PRIVATE).getString("life_name", "");
		if (from.equals("life")) {
			contentUrl = newsDtail_url;
		} else {
			contentUrl = newsDtail_url.replace("api", "m");
		}
		// Both the WEIXIN and WEIXIN_CIRCLE handlers use the same contentUrl and take newsTitle as
		// their title.
		UMWXHandler wxHandler = config.supportWXPlatform(
				NewsDetailActivity.this, appID, contentUrl);
		wxHandler.setWXTitle(newsTitle);
		UMWXHandler wxCircleHandler = config.supportWXCirclePlatform(
				NewsDetailActivity.this, appID, contentUrl);
		wxCircleHandler.setCircleTitle(newsTitle);
		Log.i(TAG, "------------------detail-------------:" + contentUrl);

	}

	private void onClick() {
		news_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a login this opens LoginActivity and shows a toast; the favourite is not
				// retried after login.
				if(CommonUtils.ifLogin(NewsDetailActivity.this)) {
					collectNews(CommonUtils.getUserId(NewsDetailActivity.this), newsid);
				}
				else {
					Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
					startActivity(intent);
					Toast.makeText(NewsDetailActivity.this, "您还没有登录，请登录后收藏。。。。", Toast.LENGTH_LONG).show();
				}
			}
		});

		news_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mController.openShare(NewsDetailActivity.this, false);
			}
		});
		news_send_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_comments.setText("");
			}
		});
		news_send_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentsContent = et_comments.getText().toString();
				// Only an empty box is rejected; whitespace-only text is not equal to "" and is
				// sent.
				if (commentsContent != "" && !commentsContent.equals("")) {
					if(CommonUtils.ifLogin(NewsDetailActivity.this)) {
						addComments(commentsContent, CommonUtils.getUserId(NewsDetailActivity.this));
					}
					else {
						Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
						startActivity(intent);
						Toast.makeText(NewsDetailActivity.this, "您还没登陆,请登录后发送评论~", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(NewsDetailActivity.this, "评论不能为空~",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	

	/**
	 * Back first walks the WebView's own history and finishes the activity only when there is no
	 * earlier page.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((KeyEvent.KEYCODE_BACK == keyCode) && wb_newsDetail.canGoBack()) {
			wb_newsDetail.goBack();// goBack()表示返回WebView的上一页面
			return true;
		} else if ((KeyEvent.KEYCODE_BACK == keyCode)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * initData reinstalls the client, shows the loading animation and loads the article URL again
	 * before the reload, and the history is then cleared.
	 */
	private void toRefresh() {
		initData();
		wb_newsDetail.reload();
		wb_newsDetail.refreshDrawableState();
		wb_newsDetail.clearHistory();
		wb_newsDetail.invalidate();
		
	}
	
	private void toCommentActivity() {
		// Forwards newsid and the same extras this activity received, so the comments screen can
		// show the same article.
		Intent intent = new Intent().setClass(NewsDetailActivity.this, NewsComments.class);
		intent.putExtra("newsid", newsid);
		intent.putExtra("news_url", newsDtail_url);
		intent.putExtra("news_pic_url", newsImg);
		intent.putExtra("news_title", newsTitle);
		intent.putExtra("news_sub_title", newSubTitle);
		startActivity(intent);
	}
	
	
	@Override
	public void leftFling() {
		
	}

	@Override
	public void rightFling() {
		
	}
	
	/**
	 * Sets the idle state (keyboard hidden) before any keyboard event arrives, then lets the
	 * listener toggle between the two button pairs.
	 */
	private void ifKeyBoardShow(){
		news_collect.setVisibility(View.VISIBLE);
		news_share.setVisibility(View.VISIBLE);
		news_send_cancle.setVisibility(View.INVISIBLE);
		news_send_submit.setVisibility(View.INVISIBLE);
		commentsRelativeLayout.setOnKeyboardStateChangedListener(new CommentsRelativeLayout.IOnKeyboardStateChangedListener() {  
		   @Override  
		   public void onKeyboardStateChanged(int state) {  
		      switch (state) {  
		         case CommentsRelativeLayout.KEYBOARD_STATE_SHOW: // 键盘弹出
		        	 news_send_cancle.setVisibility(View.VISIBLE);
						news_send_submit.setVisibility(View.VISIBLE);
						news_collect.setVisibility(View.INVISIBLE);
						news_share.setVisibility(View.INVISIBLE);
		            break;  
		         case CommentsRelativeLayout.KEYBOARD_STATE_HIDE: // 键盘收起
						news_collect.setVisibility(View.VISIBLE);
						news_share.setVisibility(View.VISIBLE);
						news_send_cancle.setVisibility(View.INVISIBLE);
						news_send_submit.setVisibility(View.INVISIBLE);
		            break;  
		      }  
		   }  
		 }); 
	}
	

	
	
	private void addComments(final String content, final String userid) {
		// The dialog is indeterminate and can be cancelled with back but not by touching outside
		// it.
		proDialog = ProgressDialog.show(NewsDetailActivity.this, "",
				"正在加发表评论，请稍候...", true, true);
		proDialog.setCanceledOnTouchOutside(false);
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// 提交评论，成功时返回一条data数据
				try {
					// Only the comment text is URL-encoded as UTF-8; post_id, user_id and the city
					// name are appended as they are.
					json_str = HttpUtils.getJsonData(Constant.NEWS_COMMENTS_ADD + URLEncoder.encode(content, "UTF-8") + "&post_id="
							+ newsid+"&user_id="+userid+"&db=" + CommonApplication.CITY_NAME);
					// If the request or encoding throws, this assignment is skipped and
					// if_send_success keeps its earlier value.
					if_send_success = ifSendCommentsSuccess(json_str);
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Log.i(TAG, "评论json:" + json_str);
				// The logged URL shows the comment text unencoded, so it can differ from the URL
				// actually requested.
				Log.i(TAG, "评论url:" + Constant.NEWS_COMMENTS_ADD + content + "&post_id="
						+ newsid+"&user_id="+userid+"&db=" + CommonApplication.CITY_NAME);
				// Only 0 counts as success and clears the input; -1 and 1 both show the failure
				// toast.
				if (if_send_success == 0) {
					et_comments.setText("");
					Toast.makeText(NewsDetailActivity.this, "评论成功~",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(NewsDetailActivity.this, "评论失败，请重试~",
							Toast.LENGTH_LONG).show();
				}
				if (proDialog != null) {
					proDialog.dismiss();
				}
			}
		}.execute();
	}

	@Override
	protected void initIntentParams() {

	}

	@Override
	protected void initView() {

	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void intiData() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		// Hides the content and runs the frame animation until onPageFinished reveals the page.
		iv_loading.setVisibility(View.VISIBLE);
		rl_news_detail.setVisibility(View.GONE);
		wb_newsDetail.setVisibility(View.GONE);
		iv_loading.setImageResource(R.anim.wait_anim);
		animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
		animationDrawable.start();
		wb_newsDetail.clearHistory();     
		wb_newsDetail.clearFormData();
		settings = wb_newsDetail.getSettings();
		settings.setJavaScriptEnabled(true);
		if (wb_newsDetail != null) {
			// 设置url到WebView上
			wb_newsDetail.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					rl_news_detail.setVisibility(View.VISIBLE);
					wb_newsDetail.setVisibility(View.VISIBLE);
					iv_loading.setVisibility(View.GONE);
					// The comments and refresh buttons get their listeners only once a page has
					// finished loading; this class sets none before that.
					setRightBtnOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							toCommentActivity();
						}});
					setRefreshBtnOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							toRefresh();
					}});
				}
			});
			loadUrl(newsDtail_url);
		}
	}

	protected void onDestroy() {
		wb_newsDetail.destroy();
		super.onDestroy();
	}

	/**
	 * Enables images and JavaScript, loads the URL and reloads it, and enables DOM storage after
	 * the load call.
	 */
	public void loadUrl(String url) {
		if (wb_newsDetail != null) {
			WebSettings wSet = wb_newsDetail.getSettings();
			wSet.setBlockNetworkImage(false);
			wSet.setJavaScriptEnabled(true);
			wb_newsDetail.loadUrl(url);
			wb_newsDetail.reload();
			wb_newsDetail.getSettings().setDomStorageEnabled(true);// 开启DOM storage
			wb_newsDetail.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		}
	}

	/**
	 * Reads "data" from the reply: {"data":"0"} gives 0, which the caller shows as already
	 * collected, and any other string, e.g. "5", gives 1.
	 */
	private int ifCollectSuccess(String sb) {
		try {
			JSONObject rootObject;
			rootObject = new JSONObject(sb);
			// An empty object skips the update, so the previous field value is returned.
			if (rootObject != null && rootObject.length() >= 1) {
				String object = rootObject.getString("data");
				if (object.equals("0")) {
					if_collect_success = 0;
				} else {
					if_collect_success = 1;
				}
			}

		} catch (Exception e) {
			// Any parse failure, such as bad JSON or a missing "data" key, only prints the stack
			// trace and returns the field unchanged.
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorinfo", "连接服务器失败,请重试");
				message.setData(bundle);
			}
		}
		return if_collect_success;
	}
	
	/**
	 * Builds the favourite URL from USER_COLLECT_URL, the user id, the article id and the current
	 * city, then parses the reply with ifCollectSuccess.
	 */
	private void collectNews(final String userid, final String infoid) {
		proDialog = ProgressDialog.show(NewsDetailActivity.this, "",
				"正在添加收藏，请稍候...", true, true);
		proDialog.setCanceledOnTouchOutside(false);
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					userCollectUrl = Constant.USER_COLLECT_URL + userid + "&inf_id="
							+ infoid+"&db=" + CommonApplication.CITY_NAME;
					json_str = HttpUtils.getJsonData(userCollectUrl);
					if_collect_success = ifCollectSuccess(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Log.i(TAG, "收藏连接地址:" + userCollectUrl);
				Log.i(TAG, "data json:" + json_str);
				
				if (proDialog != null) {
					proDialog.dismiss();
				}
				// Every value other than 1, including results from failed requests, shows the
				// "already collected" toast.
				if (if_collect_success == 1) {
					Toast.makeText(NewsDetailActivity.this, "收藏成功~",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(NewsDetailActivity.this, "已经收藏过了~",
							Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}

	/**
	 * openImage starts ShowWebImageActivity with the image string under the "image" extra, using
	 * the Context given to the constructor.
	 */
	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		public void openImage(String img) {
			System.out.println(img);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
			System.out.println(img);
		}

	}
	
	/**
	 * Returns 0 when "error" is "0" and "data" is an object; a non-zero error gives 1.
	 */
	private int ifSendCommentsSuccess(String sb) {
		try {
			JSONObject rootObject;
			rootObject = new JSONObject(sb);
			if (rootObject == null || rootObject.length() < 1) {

			} else {
				String object = rootObject.getString("error");
				if (object.equals("0")) {
					JSONObject rootObjectChild = rootObject.getJSONObject("data");
					// Each get throws JSONException if its key is missing, so a reply lacking any
					// of these six fields is treated as a failure.
					rootObjectChild.get("comment_ID");
					rootObjectChild.get("comment_post_ID");
					rootObjectChild.get("comment_author");
					rootObjectChild.get("comment_date");
					rootObjectChild.get("comment_content");
					rootObjectChild.get("comment_approved");
					Log.i(TAG, "发送评论者：" + rootObjectChild.get("comment_author"));
					if_send_success = 0;
				} else {
					if_send_success = 1;
				}
			}

		} catch (Exception e) {
			try {
				e.printStackTrace();
				// Bad JSON, a missing "error" key or a non-object "data" all land here and set 1.
				if_send_success = 1;
			} catch (Exception e2) {
				if_send_success = 1;
				e2.printStackTrace();
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorinfo", "连接服务器失败,请重试");
				message.setData(bundle);
			}
		}

		return if_send_success;
	}
}
