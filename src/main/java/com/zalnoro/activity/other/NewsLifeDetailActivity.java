/*
 * Shows one news article in a WebView and lets the reader share it, collect it or comment on it.
 * onCreate reads the URL, title, subtitle and image from the intent extras, plays a loading
 * animation until the page finishes, and sets up the share panel from those same values. The
 * collect and comment buttons need a logged-in user; each runs one HTTP GET on an AsyncTask and
 * shows a toast chosen by a result code parsed from the JSON reply. Both requests share json_str
 * and proDialog, and each has its own result field.
 */
package com.zalnoro.activity.other;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
 * @describe: 橙小新 类别生活 详情计页面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsLifeDetailActivity extends BaseActivity {

	/**
	 * Comes from the "news_url" extra; it is loaded in the WebView, used as the share link, and
	 * newsid is cut from it.
	 */
	private String newsDtail_url;
	private String newsTitle;
	private String newSubTitle;
	/**
	 * The text after the first '=' in newsDtail_url, sent as post_id when commenting and as inf_id
	 * when collecting.
	 */
	private String newsid;
	/**
	 * Link given to both WeChat share handlers; it is set in initialUM from a stored preference.
	 */
	private String contentUrl;
	private String newsImg;
	private String commentsContent = "";
	/**
	 * UMeng全局
	 */
	private UMSocialService mController;
	private static String TAG = "Zhang";
	private WebView wb_newsDetail;
	private ImageButton leftBtn;
	private ImageView news_share;
	private ImageView news_send_cancle;
	private ImageView news_send_submit;
	private static String error_tip;
	/**
	 * Raw reply of the latest collect or comment request, written on the worker thread and logged
	 * in onPostExecute.
	 */
	private String json_str;
	/**
	 * Holds the dialog of the most recently started request; onPostExecute dismisses whatever it
	 * references at that moment.
	 */
	private ProgressDialog proDialog;
	private String userCollectUrl;
	private CommentsRelativeLayout commentsRelativeLayout;
	private ImageView news_collect;
	private EditText et_comments;
	/**
	 * Starts at -1, so the failure toast shows unless a reply parsed to 0; 1 marks a rejected or
	 * unreadable reply.
	 */
	private int if_send_success = -1;
	/**
	 * 1 means newly collected; any other value, including the default 0, shows the "already
	 * collected" toast.
	 */
	private int if_collect_success;
	private RelativeLayout rl_news_detail;
	private ImageView iv_loading;
	private AnimationDrawable animationDrawable;

	final Handler handler = new Handler();
	private WebSettings settings;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViewById must run before the rest, because initData, initialUM and the listeners use
		// the views and extras it fills in.
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.news_life_detail);
		findViewById();
		initData();
		initialUM();
		onClick();
		ifKeyBoardShow();
		closeNewsDetail();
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

	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Makes the title bar's left button close the screen.
	 */
	private void closeNewsDetail() {
		leftBtn = (ImageButton) findViewById(R.id.title_leftBtn);
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void rightFling() {

	}

	// 初始化控件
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
		// getExtras() is read with no null check, so the activity must be started with these
		// extras.
		newsDtail_url = getIntent().getExtras().getString("news_url");
		newsImg = getIntent().getExtras().getString("news_pic_url");
		newsTitle = getIntent().getExtras().getString("news_title");
		newSubTitle = getIntent().getExtras().getString("news_sub_title");
		// For a URL ending in "?p=123" this gives "123"; if there is no '=', indexOf returns -1
		// and the whole URL is used.
		newsid = newsDtail_url.substring(newsDtail_url.indexOf("=") + 1,
				newsDtail_url.length());
	}

	// 友盟分享设置
	private void initialUM() {
		// Share service that openShare shows when the share icon is tapped; its text, image and
		// click-through link all come from the intent extras.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS,
				SHARE_MEDIA.EMAIL);// 删除不需要显示的分享
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);// 优先显示分享
		// 设置分享文字
		mController.setShareContent(newsTitle + "    " + newsDtail_url);
		// 设置分享图片，参数2为图片的url地址
		mController.setShareMedia(new UMImage(NewsLifeDetailActivity.this,
				newsImg));
		// 设置点击分享内容的跳转链接
		mController.setAppWebSite(newsDtail_url);
		SocializeConfig config = mController.getConfig();
		config.setShareSms(true);
		config.setShareMail(true);
		// setPlatforms runs after the removal and ordering above, on the same config object.
		config.setPlatforms(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);

		// 配置微信APPID
		String appID = Constant.WEIXIN_APPID;
		// When the stored "life_name" is exactly "life", the article URL is shared as-is.
		// Otherwise, including when the preference is missing and reads as "", every "api" in the
		// URL is replaced by "m".
		SharedPreferences spPreferences = getSharedPreferences("life", Context.MODE_PRIVATE);
		String string = spPreferences.getString("life_name", "");
		if (string.equals("life")) {
			contentUrl = newsDtail_url;
		} else {
			// String.replace changes every occurrence, so a host segment "api.host" becomes
			// "m.host", and any later "api" in the path changes too.
			contentUrl = newsDtail_url.replace("api", "m");
		}
		UMWXHandler wxHandler = config.supportWXPlatform(this, appID,
				contentUrl);
		// The article title is set on both WeChat targets so the shared card shows it.
		wxHandler.setWXTitle(newsTitle);
		UMWXHandler circleHandler = config.supportWXCirclePlatform(this, appID,
				contentUrl);
		circleHandler.setCircleTitle(newsTitle);
		Log.i(TAG, "------------------detail-------------:" + contentUrl);
	}

	private void onClick() {
		// 点击收藏
		news_collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When not logged in, the login screen opens and no request is sent; collecting
				// must be tapped again after login.
				if (CommonUtils.ifLogin(NewsLifeDetailActivity.this)) {
					collectNews(CommonUtils.getUserId(NewsLifeDetailActivity.this), newsid);
				} else {
					Intent intent = new Intent(
							NewsLifeDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
					Toast.makeText(NewsLifeDetailActivity.this,
							"您还没有登录，请登录后收藏。。。。", Toast.LENGTH_LONG).show();
				}
			}
		});

		// 点击分享到
		news_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mController.openShare(NewsLifeDetailActivity.this, false);
			}
		});

		// 点击清空评论框
		news_send_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_comments.setText("");
			}
		});
		// 点击发送评论
		news_send_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whitespace-only text is not empty, so it passes the check below and is sent.
				commentsContent = et_comments.getText().toString();
				if (commentsContent == ""
						|| commentsContent.equals("")) {
					Toast.makeText(NewsLifeDetailActivity.this, "评论不能为空~",
							Toast.LENGTH_LONG).show();
				} else {
					// A comment is only posted for a logged-in user, using the stored user id.
					if (CommonUtils.ifLogin(NewsLifeDetailActivity.this)) {
						/**
						 * 这里加入提交评论动作
						 */
						addComments(commentsContent,
								CommonUtils.getUserId(NewsLifeDetailActivity.this));
					} else {
						Intent intent = new Intent(
								NewsLifeDetailActivity.this,
								LoginActivity.class);
						startActivity(intent);
						Toast.makeText(NewsLifeDetailActivity.this,
								"您还没登陆,请登录后发送评论~", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

	}

	@Override
	public void leftFling() {
	}

	// 捕获返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's own history and closes the screen only when there
		// is none left.
		if (keyCode == KeyEvent.KEYCODE_BACK && wb_newsDetail.canGoBack()) {
			wb_newsDetail.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * openImage opens ShowWebImageActivity with the given image URL in the "image" extra, started
	 * from the stored context.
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
	 * initData shows the loading animation again, installs a new WebViewClient and loads the
	 * article URL; the reload and clearHistory calls then act on that new load.
	 */
	private void toRefresh() {
		initData();
		wb_newsDetail.reload();
		wb_newsDetail.refreshDrawableState();
		wb_newsDetail.clearHistory();
		wb_newsDetail.invalidate();

	}

	/**
	 * Passes the same extras this screen received, plus newsid, so the comments screen can show
	 * and share the same article.
	 */
	private void toCommentActivity() {
		Intent intent = new Intent().setClass(NewsLifeDetailActivity.this,
				NewsComments.class);
		intent.putExtra("newsid", newsid);
		intent.putExtra("news_url", newsDtail_url);
		intent.putExtra("news_pic_url", newsImg);
		intent.putExtra("news_title", newsTitle);
		intent.putExtra("news_sub_title", newSubTitle);
		startActivity(intent);
	}

	/**
	 * The bottom bar starts in its hidden-keyboard state. Each keyboard change then swaps
	 * collect/share with cancel/send, so sending is only reachable while typing.
	 */
	private void ifKeyBoardShow() {
		news_collect.setVisibility(View.VISIBLE);
		news_share.setVisibility(View.VISIBLE);
		news_send_cancle.setVisibility(View.INVISIBLE);
		news_send_submit.setVisibility(View.INVISIBLE);
		commentsRelativeLayout
				.setOnKeyboardStateChangedListener(new CommentsRelativeLayout.IOnKeyboardStateChangedListener() {
					@Override
					public void onKeyboardStateChanged(int state) {
						switch (state) {
						// 键盘隐藏
						case CommentsRelativeLayout.KEYBOARD_STATE_HIDE:
							news_collect.setVisibility(View.VISIBLE);
							news_share.setVisibility(View.VISIBLE);
							news_send_cancle.setVisibility(View.INVISIBLE);
							news_send_submit.setVisibility(View.INVISIBLE);

							break;
						// 键盘弹出
						case CommentsRelativeLayout.KEYBOARD_STATE_SHOW:
							news_send_cancle.setVisibility(View.VISIBLE);
							news_send_submit.setVisibility(View.VISIBLE);
							news_collect.setVisibility(View.INVISIBLE);
							news_share.setVisibility(View.INVISIBLE);
							break;
						}
					}
				});
	}

	/**
	 * 添加评论
	 */
	private void addComments(final String content, final String userid) {
		// The last argument lets Back cancel the dialog, and the next line blocks dismissal by
		// touching outside it.
		proDialog = ProgressDialog.show(this, "", "正在加发表评论，请稍候...", true, true);
		// 加载进度条无法点击取消等待
		proDialog.setCanceledOnTouchOutside(false);
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// The comment is URL-encoded as UTF-8, so "a b&c" is sent as "a+b%26c" and
					// cannot break the query string. The other parameters are appended as they
					// are.
					json_str = HttpUtils.getJsonData(Constant.NEWS_COMMENTS_ADD
							+ URLEncoder.encode(content, "UTF-8") + "&post_id=" + newsid + "&user_id="
							+ userid + "&db="+CommonApplication.CITY_NAME);
					if_send_success = ifSendCommentsSuccess(json_str);
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Log.i(TAG, "评论json:" + json_str);
				// Logs the unencoded comment text, so this line differs from the URL actually
				// requested.
				Log.i(TAG, "评论url:" + Constant.NEWS_COMMENTS_ADD + content
						+ "&post_id=" + newsid + "&user_id=" + userid
						+ "&db="+CommonApplication.CITY_NAME);
				// Only a successful post clears the input box; on failure the text stays so it can
				// be sent again.
				if (if_send_success == 0) {
					et_comments.setText("");
					Toast.makeText(NewsLifeDetailActivity.this, "评论成功~",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(NewsLifeDetailActivity.this, "评论失败~",
							Toast.LENGTH_LONG).show();
				}
				if (proDialog != null) {
					proDialog.dismiss();
				}
			}
		};
		task.execute();
	}

	// 初始化数据
	private void initData() {
		// The page and its container stay GONE and the animation plays until onPageFinished makes
		// the page visible.
		iv_loading.setVisibility(View.VISIBLE);
		rl_news_detail.setVisibility(View.GONE);
		wb_newsDetail.setVisibility(View.GONE);
		iv_loading.setImageResource(R.anim.wait_anim);
		animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
		animationDrawable.start();
		// 清除历史记录和表单数据
		wb_newsDetail.clearHistory();
		wb_newsDetail.clearFormData();
		settings = wb_newsDetail.getSettings();
		// 设置支持JS动作
		settings.setJavaScriptEnabled(true);
		if (wb_newsDetail != null) {
			// onPageFinished also wires the title bar's comment and refresh buttons, so they do
			// nothing until a page has finished loading.
			wb_newsDetail.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					rl_news_detail.setVisibility(View.VISIBLE);
					wb_newsDetail.setVisibility(View.VISIBLE);
					iv_loading.setVisibility(View.GONE);
					// 评论
					setRightBtnOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							toCommentActivity();
						}
					});
					// 刷新
					setRefreshBtnOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							toRefresh();
						}
					});
				}
			});
			loadUrl(newsDtail_url);
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy() so it stops working before the
		// activity finishes tearing down.
		wb_newsDetail.destroy();
		super.onDestroy();
	}

	/**
	 * Turns on network images and JavaScript before loading, then reloads right after the load
	 * call. DOM storage is enabled after the load has been started.
	 */
	public void loadUrl(String url) {
		if ((wb_newsDetail != null)) {
			WebSettings wSet = wb_newsDetail.getSettings();
			wSet.setBlockNetworkImage(false);
			wSet.setJavaScriptEnabled(true);

			wb_newsDetail.loadUrl(url);
			wb_newsDetail.reload();
			wb_newsDetail.getSettings().setDomStorageEnabled(true);
			wb_newsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		}
	}

	// 解析Json数据
	private int ifCollectSuccess(String json) {
		try {
		    JSONObject rootObject = new JSONObject(json);
			if (rootObject != null && rootObject.length() >= 1) {
				if (rootObject.getString("data").equals("0")) {
					if_collect_success = 0;
				} else {
					if_collect_success = 1;
				}
			}
		} catch (Exception ex0) {
			try {
				ex0.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
				Message m = new Message();
				Bundle b = new Bundle();
				b.putString("errorinfo", "连接服务器失败,请重试");
				m.setData(b);
			}
		}
		return if_collect_success;
	}

	/**
	 * 收藏数据
	 */
	private void collectNews(final String userid, final String infoid) {
		proDialog = ProgressDialog.show(this, "", "正在添加收藏，请稍候...", true, true);
		// 加载进度条无法点击取消等待
		proDialog.setCanceledOnTouchOutside(false);
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// Constant.USER_COLLECT_URL must end ready for the user id value, since inf_id
					// and db are appended directly after it.
					userCollectUrl = Constant.USER_COLLECT_URL + userid
							+ "&inf_id=" + infoid +"&db="+ CommonApplication.CITY_NAME;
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
				// The dialog is dismissed before the toast. The comment task does the same steps
				// in the opposite order.
				if (proDialog != null) {
					proDialog.dismiss();
				}
				if (if_collect_success == 1) {
					Toast.makeText(NewsLifeDetailActivity.this, "收藏成功~",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(NewsLifeDetailActivity.this, "已经收藏过了~",
							Toast.LENGTH_LONG).show();
				}

			}
		};
		task.execute();
	}

	/**
	 * Returns 0 only when "error" is "0" and "data" holds every comment field read below.
	 * JSONObject.get throws if any of them is missing, and the catch then sets 1.
	 */
	private int ifSendCommentsSuccess(String json) {
		try {
			JSONObject rootObject = new JSONObject(json);
			// An empty reply object skips both branches, so the earlier value of if_send_success
			// is returned.
			if (rootObject != null && rootObject.length() >= 1) {
				if (rootObject.getString("error").equals("0")) {
					JSONObject rootObjectChild = rootObject
							.getJSONObject("data");
					rootObjectChild.get("comment_ID");
					rootObjectChild.get("comment_post_ID");
					rootObjectChild.get("comment_author");
					rootObjectChild.get("comment_date");
					rootObjectChild.get("comment_content");
					rootObjectChild.get("comment_approved");
					Log.i(TAG,
							"发送评论者："
									+ rootObjectChild.get("comment_author"));
					if_send_success = 0;
				} else {
					if_send_success = 1;
				}
			}
		} catch (Exception e) {
			// Any parse failure, such as a null or non-JSON reply, is treated as a failed send.
			try {
				e.printStackTrace();
				if_send_success = 1;
			} catch (Exception e0) {
				if_send_success = 1;
				e0.printStackTrace();
				Message m = new Message();
				Bundle b = new Bundle();
				b.putString("errorinfo", "连接服务器失败,请重试");
				m.setData(b);
			}
		}
		return if_send_success;
	}

}
