/*
 * Shows the paginated comment list for one news post, lets a logged-in user post a comment or
 * bookmark the post, and offers sharing. onCreate reads the post's URL, image and title from the
 * launching Intent extras, then starts the first page load. Each network call runs in an AsyncTask
 * whose doInBackground writes shared fields (json_str, list_comments_bean, pageList, net_error,
 * if_send_success, if_collect_success) that its onPostExecute then reads on the UI thread.
 * pageIndex and load_type steer loading: page 1 builds a new adapter, later pages are appended,
 * and initListView advances pageIndex after each successful load.
 */
package com.zalnoro.activity.other;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.CommentsAdapter;
import com.org.opensky.weipin.android.bean.CommentsBean;
import com.org.opensky.weipin.android.common.CommonUtils;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.view.CommentsRelativeLayout;
import com.org.opensky.weipin.android.view.OrientListView;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsComments extends BaseActivity {

	private OrientListView lv_comments;
	private ProgressDialog proDialog;
	private ImageView iv_loading;
	private RelativeLayout rl_news_detail;
	private EditText et_comments;
	/**
	 * list_comments_bean is the list handed to the adapter on page 1 and later grown with addAll;
	 * pageList holds only the most recently fetched page beyond the first.
	 */
	private List<CommentsBean> pageList,list_comments_bean;
	private CommentsAdapter news_adapter;
	private CommentsRelativeLayout newscommentsRelativeLayout;
	/**
	 * json_str is shared by all three background tasks and holds whichever response body was
	 * fetched last; error_tip keeps the last "error" value read by getData.
	 */
	private String json_str,userCollectUrl,newsDtail_url,newsTitle,newsImg,newSubTitle,error_tip;
	/**
	 * 1 means the last bookmark request succeeded; it starts at 0 and keeps its previous value
	 * when a request or its parsing fails.
	 */
	private int if_collect_success;
	private ImageView news_collect,news_share,news_send_cancle,news_send_submit;
	private String TAG = "Zhang";
	/**
	 * Empty only for the first load started from onCreate, which shows the loading animation;
	 * "refresh" and "loadMore" are set by the list's pull and next-page callbacks.
	 */
	private String load_type = "";
	private String commentsContent = "";
	/**
	 * Number of the next page to request; it starts at 1 and initListView raises it after each
	 * successful load.
	 */
	private int pageIndex = 1;
	/**
	 * -1 until the first send; ifSendCommentsSuccess sets 0 for success and 1 for failure.
	 */
	private int if_send_success = -1;
	/**
	 * Set by getData from the last parsed list response and checked before the list is updated.
	 */
	private boolean net_error;
	private AnimationDrawable  animationDrawable;  
	private UMSocialService mController;
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: findView reads the Intent extras that getData and initialUM use, and
		// it binds the views that getData, onClick and ifKeyBoardShow touch.
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.news_comments);
		findView();
		getData();
		initialUM();
		onClick();
		ifKeyBoardShow();
	}
	
	@Override
	protected void initView() {
	}

	@Override
	protected void intiData() {
	}
	
	@Override
	protected void initIntentParams() {
		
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
	 * 初始化友盟
	 */
	private void initialUM() {
		final String mPageName = "com.umeng.share";
		mController = UMServiceFactory.getUMSocialService(mPageName,
				RequestType.SOCIAL);
		
		mController.setShareContent(newsTitle+"    "+newsDtail_url);
		mController.setShareMedia(new UMImage(NewsComments.this, newsImg));
		mController.setAppWebSite("http://apps.example/update/Client_Android.apk");
		mController.setAppWebSite(newsDtail_url);
		
		SocializeConfig config = mController.getConfig();
		config.setShareSms(true);
		config.setShareMail(true);
		
		config.setPlatforms(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
		
		// Both UMWXHandler objects use the same app id and point at the news detail URL, with the
		// news title as their title.
		String appID = Constant.WEIXIN_APPID;
		String contentUrl = newsDtail_url;
		UMWXHandler wxHandler = config.supportWXPlatform(NewsComments.this,
				appID, contentUrl);
		wxHandler.setWXTitle(newsTitle);
		// 支持微信朋友圈
		UMWXHandler circleHandler = config.supportWXCirclePlatform(
				NewsComments.this, appID, contentUrl);
		circleHandler.setCircleTitle(newsTitle);
	}
	
	private void findView() {
		lv_comments = (OrientListView) findViewById(R.id.lv_comments);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		rl_news_detail = (RelativeLayout) findViewById(R.id.rl_news_detail);
		et_comments = (EditText) findViewById(R.id.et_leave);
		news_collect = (ImageView) findViewById(R.id.iv_collect);
		news_share = (ImageView) findViewById(R.id.iv_share);
		news_send_cancle = (ImageView) findViewById(R.id.iv_send_cancle);
		news_send_submit = (ImageView) findViewById(R.id.iv_send_submit);
		newscommentsRelativeLayout = (CommentsRelativeLayout) findViewById(R.id.news_comments);
		
		// The launching Intent must carry extras; news_url, news_pic_url, news_title and
		// news_sub_title are read here, and "newsid" is read again by every request.
		Bundle bundle = this.getIntent().getExtras();
		newsDtail_url = bundle.getString("news_url");
		newsImg = bundle.getString("news_pic_url");
		newsTitle = bundle.getString("news_title");
		newSubTitle = bundle.getString("news_sub_title");
		
		lv_comments.onNextPageComplete();
		lv_comments.setonRefreshListener(new OrientListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				//刷新
				pageIndex = 1;
				load_type = "refresh";
				getData();
			}
			
			@Override
			public void onNextPage() {
				//加载更多
				load_type = "loadMore";
				getData();
			}
		});
		
		
	}
	
	private void onClick() {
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
				// An empty field only shows a toast and sends nothing; the text is not trimmed, so
				// whitespace-only input is sent.
				if (commentsContent == "" || commentsContent.equals("")) {
					Toast.makeText(NewsComments.this, "评论不能为空~", Toast.LENGTH_LONG).show();
				}else {
					if (CommonUtils.ifLogin(NewsComments.this)) {
						addComments(commentsContent,CommonUtils.getUserId(NewsComments.this));
					}else{
						// When not logged in, the login screen opens and the typed comment stays
						// in the field.
						Intent intent = new Intent(NewsComments.this,LoginActivity.class);
						startActivity(intent);
						Toast.makeText(NewsComments.this, "您还没登陆,请登录后发送评论~", Toast.LENGTH_LONG).show();
					}	
				}
			}
		});
		
		news_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.ifLogin(NewsComments.this)) {
					collectNews(CommonUtils.getUserId(NewsComments.this),getIntent().getExtras().getString("newsid"));
				}else {
					Intent intent = new Intent(NewsComments.this,LoginActivity.class);
					startActivity(intent);
					Toast.makeText(NewsComments.this, "您还没有登录，请登录后收藏。。。。", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		news_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the share panel configured in initialUM with the news title, image and
				// URL.
				mController.openShare(NewsComments.this, false);
			}
		});
		
	}
	
	/**
	 * 发送评论
	 */
	private void addComments(final String content,final String userid) {
		
		// The fourth argument makes the dialog cancelable with back, but cancelling it does not
		// stop the AsyncTask.
		proDialog = ProgressDialog.show(NewsComments.this, "",
				"正在加发表评论，请稍候....", true, true);
		proDialog.setCanceledOnTouchOutside(false);	
		
		new AsyncTask<Void, Void, Void>() {
 
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// The comment is URL-encoded as UTF-8 and appended right after
					// NEWS_COMMENTS_ADD, followed by the post_id, user_id and db query parameters.
					json_str = HttpUtils.getJsonData(Constant.NEWS_COMMENTS_ADD + 
							URLEncoder.encode(content, "UTF-8") + "&post_id="+getIntent().getExtras().getString("newsid")+"&user_id="+userid + 
							"&db="+CommonApplication.CITY_NAME);
					if_send_success = ifSendCommentsSuccess(json_str);
					// The send response is also parsed as a list and stored by pageIndex;
					// onPostExecute does not call initListView, so the list is not redrawn after
					// sending.
					if (pageIndex==1) {
						list_comments_bean = getData(json_str);	
					}else {
						pageList = getData(json_str);
					}
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				
				//更新界面数据
				Log.i(TAG, "评论json:"+json_str);
				Log.i(TAG, "评论url:"+json_str);
				// Only 0 counts as success; the initial -1 or a parsed 1 both show the failure
				// toast.
				if (if_send_success == 0) {
					Toast.makeText(NewsComments.this, "评论成功~", Toast.LENGTH_LONG).show();
					iv_loading.setVisibility(View.GONE);
				}else{
					Toast.makeText(NewsComments.this, "评论失败，请重试~", Toast.LENGTH_LONG).show();
				}
				if (proDialog != null) {
					proDialog.dismiss();
				}
			}
		}.execute();
		
	}
	
	//监听软键盘显示与否
   private void ifKeyBoardShow() {
	// Starts in the keyboard-hidden layout: collect and share visible, cancel and send invisible;
	// the listener below swaps the two pairs.
	news_collect.setVisibility(View.VISIBLE);
	news_share.setVisibility(View.VISIBLE);
	news_send_cancle.setVisibility(View.INVISIBLE);
	news_send_submit.setVisibility(View.INVISIBLE);
	newscommentsRelativeLayout.setOnKeyboardStateChangedListener(new CommentsRelativeLayout.IOnKeyboardStateChangedListener() {  
		   
           @Override  
           public void onKeyboardStateChanged(int state) {  
               switch (state) { 
				case CommentsRelativeLayout.KEYBOARD_STATE_SHOW:
					// 软键盘弹出
					news_send_cancle.setVisibility(View.VISIBLE);
					news_send_submit.setVisibility(View.VISIBLE);
					news_collect.setVisibility(View.INVISIBLE);
					news_share.setVisibility(View.INVISIBLE);
					   
					break;

				case CommentsRelativeLayout.KEYBOARD_STATE_HIDE:
					// 软键盘隐藏
					news_collect.setVisibility(View.VISIBLE);
					news_share.setVisibility(View.VISIBLE);
					news_send_cancle.setVisibility(View.INVISIBLE);
					news_send_submit.setVisibility(View.INVISIBLE);
					   
					break;

				// States other than show and hide leave the icons unchanged.
				default:
					break;
				}  
           }  
       });  
}
	
	/**
	 * 收藏文章
	 */
	private void collectNews(final String userid,final String infoid) {
		
		proDialog = ProgressDialog.show(NewsComments.this, "",
				"正在添加收藏，请稍候...", true, true);
		proDialog.setCanceledOnTouchOutside(false);	
		
		new AsyncTask<Void, Void, Void>() {
 
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// The URL is also kept in a field so onPostExecute can log it.
					userCollectUrl = Constant.USER_COLLECT_URL +
							userid + "&inf_id="+infoid + "&db="+CommonApplication.CITY_NAME;
					json_str = HttpUtils.getJsonData(userCollectUrl);
					if_collect_success = ifCollectSuccess(json_str);

				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				
				//更新界面数据
				Log.i(TAG, "收藏连接地址:"+userCollectUrl);
				Log.i(TAG, "data json:"+json_str);
				
				if (proDialog != null) {
					proDialog.dismiss();
				}
				// Anything but 1 shows the "already collected" toast, including a failed request,
				// where the field keeps its earlier value.
				if (if_collect_success == 1) {
					Toast.makeText(NewsComments.this, "收藏成功~", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(NewsComments.this, "已经收藏过了~", Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
		
	}
	
	//是否收藏成功返回
    private int ifCollectSuccess(String JsonStr) {
    	try {
		    JSONObject jsonObject = new JSONObject(JsonStr);
		    // An empty object skips the check and returns the field unchanged.
		    if((jsonObject != null) && (jsonObject.length()>=1)){  //判断是否是有效Json字符串	
		   	//获取Json字符串"data":中的值
		    	String jsondata = jsonObject.getString("data");
		    	// Any "data" value other than "0" counts as collected: {"data":"5"} gives 1 and
		    	// {"data":"0"} gives 0; a missing "data" key throws and leaves the field as it
		    	// was.
		    	if (jsondata.equals("0")) {
		    			if_collect_success = 0;	    			
				}else {
					if_collect_success = 1;
				}
		    }
		} catch (Exception e) {
			 try {
			     e.printStackTrace();
			 } catch (Exception e1) {
			     e1.printStackTrace();
			     Message msg = new Message();
			     Bundle bundle = new Bundle();
		         bundle.putString("errorinfo", "连接服务器失败,请重试");
				 msg.setData(bundle);
		 	}
		}
		return if_collect_success;    	
	}
	
	private void getData() {
		// The animation shows only on the first load; refresh and load-more keep the list visible
		// and rely on its own indicators.
		if (load_type.equals("")) {
			iv_loading.setVisibility(View.VISIBLE);
			lv_comments.setVisibility(View.GONE);
			iv_loading.setImageResource(R.anim.wait_anim); 
			animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
			animationDrawable.start();
		}
		
		new AsyncTask<Void, Void, Void>() {
 
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// The page number is appended right after NEWS_COMMENTS_LIST_URL, followed by
					// post_id and db.
					json_str = HttpUtils.getJsonData(Constant.NEWS_COMMENTS_LIST_URL + pageIndex + 
							"&post_id="+getIntent().getExtras().getString("newsid") + "&db="+CommonApplication.CITY_NAME);
					// Page 1 replaces the adapter's list; later pages go to pageList so
					// initListView can append them.
					if (pageIndex==1) {
						list_comments_bean = getData(json_str);	
					}else {
						pageList = getData(json_str);
					}
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				
				//更新界面数据
				Log.i(TAG, "pageIndex为:"+pageIndex);
				Log.i(TAG, "分页连接为:"+Constant.NEWS_COMMENTS_LIST_URL+pageIndex+"&post_id="+getIntent().getExtras().getString("newsid") + "&db="+CommonApplication.CITY_NAME);
				
				// When net_error is set, initListView is not called, so the list's refresh and
				// next-page states are not reset here.
				if (net_error) {
					Toast.makeText(NewsComments.this, "亲，网络不给力，请稍后再试~", Toast.LENGTH_LONG).show();
				}else {
					if (pageList!=null) {
						Log.i(TAG, "获得分页集合长度为:"+pageList.size());
					}
					initListView();
				}
				
				
				
			}
		}.execute();
	
	}
	
	private void initListView() {
		
		// A pageIndex above 1 means page 1 has already been shown and this result is a further
		// page.
		if (pageIndex>1) {
			
			if (net_error) {
				lv_comments.onNextPageComplete();
				Toast.makeText(NewsComments.this, "亲，网络不给力，请稍后再试~", Toast.LENGTH_LONG).show();					
			}else{
				// Any non-empty page is appended to the list the adapter holds. pageIndex then
				// advances; for example, page 2 moves it to 3.
				if (pageList.size()>0) {
					// Without an adapter, the page is not added and pageIndex stays the same.
					if(news_adapter != null){
						list_comments_bean.addAll(pageList);
						news_adapter.notifyDataSetChanged();
						pageIndex++;
						lv_comments.setVisibility(View.VISIBLE);
						iv_loading.setVisibility(View.GONE);
						lv_comments.onRefreshComplete();
						lv_comments.onNextPageComplete();
					}
	    		}else{
	    			// For an empty page, pageIndex stays the same, so the next load-more asks for
	    			// the same page again; the end-of-list toast appears only for load-more.
	    			if (load_type.equals("loadMore")) {
	    				Toast.makeText(NewsComments.this, "亲，全部加载完毕了哟~！", Toast.LENGTH_LONG).show();
					}
	    			lv_comments.onRefreshComplete();
					lv_comments.onNextPageComplete();
	    		}	
			}
			
		}else {

			// Page 1, whether first load or refresh, always gets a new adapter over
			// list_comments_bean; on success, the comment field is cleared and pageIndex becomes
			// 2.
			news_adapter = new CommentsAdapter(NewsComments.this, list_comments_bean,10);
			if (list_comments_bean != null) {
				lv_comments.setAdapter(news_adapter);
				lv_comments.invalidate();
				et_comments.setText("");
				pageIndex++;
				lv_comments.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
				lv_comments.onRefreshComplete();
				lv_comments.onNextPageComplete();
			}else {
				Toast.makeText(NewsComments.this, "获取列表失败，请重试！", Toast.LENGTH_LONG).show();
			}
			lv_comments.onNextPageComplete();
		}
	}
	
	/**
	 * 获取评论信息json数据
	 */
	public List<CommentsBean> getData(String str_json) {
		
		JSONArray array;
		JSONObject jsonObject;
		// Every call builds a fresh list; the caller decides whether it becomes list_comments_bean
		// or pageList.
		List<CommentsBean> result = new ArrayList<CommentsBean>();
		
		try {
		    
		    // A body that is not a JSON object throws, so net_error is set and the empty list is
		    // returned.
		    jsonObject = new JSONObject(str_json);
		    
		    if((jsonObject != null) && (jsonObject.length()>=1)){  //判断是否是有效Json字符串
		    	
		    	// "data" must be an array and "error" must be present; otherwise the call throws
		    	// and the list comes back empty with net_error set.
		    	array = jsonObject.getJSONArray("data");
		    	error_tip = jsonObject.getString("error");
		    	Log.i(TAG, "错误提示："+error_tip);
		    	// Only "0" means success. net_error is cleared only inside the loop, so a success
		    	// with an empty array leaves net_error at its earlier value.
		    	if (error_tip.equals("0")) {
		    		
		    		for(int i = 0;(array!=null)&&(i<array.length());i++){
		    			
		    			JSONObject jobj = array.getJSONObject(i);
		    			CommentsBean cb = new CommentsBean();
		    			// Each value is turned into text with ""+, so numbers and JSON null become
		    			// strings; a missing key throws partway, returning the comments built so
		    			// far with net_error set.
		    			cb.setCommentsId(""+jobj.get("comment_ID"));
		    			cb.setCommentNewstId(""+jobj.get("comment_post_ID"));
		    			cb.setCommentsUserName(""+jobj.get("comment_author"));
		    			cb.setCommentsDate(""+jobj.get("comment_date"));
		    			cb.setCommentsContent(""+jobj.get("comment_content"));
		    			cb.setCommentsApproved(""+jobj.get("comment_approved"));
		    			cb.setCommentsCount(""+jobj.get("comment_count"));
		    			cb.setCommentsFloor(""+jobj.get("floor"));
		    			cb.setCommentsHeader(""+jobj.get("user_head"));
		    			cb.setCommentsUserId(""+jobj.get("user_id"));
		    			cb.setCommentsEmail(""+jobj.get("comment_author_email"));
		    			cb.setCommentsParent(""+jobj.get("comment_parent"));
		    			cb.setCommentsParentData(""+jobj.get("comment_parent_data"));
		    			cb.setCommentsRank(""+jobj.get("user_rank"));
		    			result.add(cb);
		    			net_error = false;
		    		}
					}else {
						Log.i(TAG, "net error");
						net_error = true;
					} 	    
		    }
		} catch (Exception e) {
			 try {
			     e.printStackTrace();
			     net_error = true;
			 } catch (Exception e1) {
			     e1.printStackTrace();
			     Message msg = new Message();
			     Bundle bundle = new Bundle();
		         bundle.putString("errorinfo", "连接服务器失败,请重试");
				 msg.setData(bundle);
		 	}
		}
		
		return result;    	
	}
	
	//发送评论成功否返回
   private int ifSendCommentsSuccess(String JsonStr) {
	   
	   try {
		    JSONObject jsonObject = new JSONObject(JsonStr);
		   	
		   	// An empty object skips all checks and returns the earlier value of if_send_success.
		   	if((jsonObject != null) && (jsonObject.length()>=1)){  //判断是否是有效Json字符串	
		   		
		   		String jsondata = jsonObject.getString("error");
		   		
		   		if (jsondata.equals("0")) {
					
		   			// "data" must be an object with all six keys read below; a missing key throws,
		   			// and the catch turns the result into 1. For example,
		   			// {"error":"0","data":{...}} with all keys gives 0, and {"error":"2"} gives 1.
		   			JSONObject jobj = jsonObject.getJSONObject("data");
		   			
		   			jobj.get("comment_ID");
		   			jobj.get("comment_post_ID");
		   			jobj.get("comment_author");
		   			jobj.get("comment_date");
		   			jobj.get("comment_content");
		   			jobj.get("comment_approved");
		   			Log.i(TAG, "发送评论者："+jobj.get("comment_author"));
		   			if_send_success = 0;
				}else {
					if_send_success = 1;
				}
		   		
		   }
		} catch (Exception e) {
			try {
			     e.printStackTrace();
			     if_send_success = 1;
			 } catch (Exception e1) {
			     e1.printStackTrace();
			     if_send_success = 1;
			     Message msg = new Message();
			     Bundle bundle = new Bundle();
		         bundle.putString("errorinfo", "连接服务器失败,请重试");
				 msg.setData(bundle);
		 	}	
		}  return if_send_success;	
	}






}
