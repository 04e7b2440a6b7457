/*
 * A logged-in user fills this feedback form with a description, contact and name, may attach a
 * photo, and posts it to the server. initViewById wires the submit, pick-photo and delete-photo
 * views to one shared click listener. Picking a photo launches SelectPic for a result.
 * onActivityResult stores the returned path in picPath and previews the image; the delete button
 * clears both. submit checks the fields and sends a multipart POST with FinalHttp, showing the
 * progress layout while it runs and then a toast with the outcome.
 */
package com.zalnoro.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.common.CommonUtils;
import com.org.opensky.weipin.android.util.Utils;
import com.org.opensky.weipin.android.view.TouchEdit;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;
import com.zalnoro.activity.base.HomeActivity;
import com.zalnoro.activity.camera.SelectPic;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BaoLiaoActivity extends BaseActivity {
	private TouchEdit mContent;
	private TouchEdit mNum;
	private TouchEdit mName;
	private Button mSubmit;
	private LinearLayout mProcess;
	private ImageView mUp;
	private ImageView mDel;
	public static final int TO_SELECT_PHOTO = 3;
	protected boolean initView = false;
	protected Utils util = null;
	private String TAG = "Zhang";
	protected HomeActivity mHomeActivity;
	/**
	 * Set only from SelectPic's result and cleared by the delete button; while it is null, submit
	 * attaches no file.
	 */
	private String picPath = null; // 图片路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.baoliao);
		initViewById();
		setTitleText("互动评论");
	}

	private void initViewById() {
		mContent = (TouchEdit) findViewById(R.id.FeedbackIssueEdit);
		mNum = (TouchEdit) findViewById(R.id.FeedbackNumberEdit);
		mName = (TouchEdit) findViewById(R.id.FeedbackNameEdit);
		mProcess = (LinearLayout) findViewById(R.id.ln_process);
		mSubmit = (Button) findViewById(R.id.FeedbackButton);
		mUp = (ImageView) findViewById(R.id.upImg);
		mDel = (ImageView) findViewById(R.id.delImg);

		mUp.setScaleType(ImageView.ScaleType.CENTER_CROP);

		mSubmit.setOnClickListener(listener);
		mUp.setOnClickListener(listener);
		mDel.setOnClickListener(listener);
		// The toast helper that submit's field checks and upload callbacks use; it is set here,
		// before any click can reach submit.
		util = Utils.getInstance(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void rightFling() {
		finish();
	}

	private void submit() {
		// Without a login, nothing is checked or sent; the user is taken to LoginActivity instead.
		if (CommonUtils.ifLogin(BaoLiaoActivity.this)) {
			String contentStr = mContent.getText().toString().trim();// 新闻描述
			String numStr = mNum.getText().toString().trim();// 联系方式
			String nameStr = mName.getText().toString().trim();// 姓名
			// The description is checked first, then the contact. The name may be empty and is
			// then sent as an empty string.
			if ("".equals(contentStr)) {
				util.showToastS("请填写新闻描述！");
			} else if ("".equals(numStr)) {
				util.showToastS("请填写您的联系方式！");
			} else {
				FinalHttp fh = new FinalHttp();
				AjaxParams params = new AjaxParams();
				params.put("action", "add");
				params.put("tel", numStr);
				params.put("name", nameStr);
				params.put("des", contentStr);

				// 处理图片为文件
				try {
					if (picPath != null) {
						Log.i(TAG, "图片路径为:" + picPath);
						File file = new File(picPath);
						Log.i(TAG, "转为文件为:" + file);
						// Passing a File makes the request multipart. put declares
						// FileNotFoundException, so a missing file at picPath shows the toast
						// below, and the text fields are still posted.
						params.put("fn", file);
					}
				} catch (FileNotFoundException e) {
					Toast.makeText(this, "图片太大或不符合规范", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				params.put("user_id", CommonUtils.getUserId(this));
				Log.i(TAG, "user_id:" + CommonUtils.getUserId(this));

				// CommonApplication.CITY_NAME is appended to BAOLIAO_URL as a db parameter joined
				// with "&".
				fh.post(Constant.BAOLIAO_URL + "&db=" + CommonApplication.CITY_NAME, params,
						new AjaxCallBack<String>() {
							@Override
							public void onLoading(long count, long current) {

							}

							@Override
							public void onSuccess(String result) {
								mProcess.setVisibility(View.GONE);
								util.showToastS("提交成功，谢谢您！");
							}

							@Override
							public void onStart() {
								// onStart shows the progress layout; onSuccess and onFailure each
								// hide it again before their toast.
								mProcess.setVisibility(View.VISIBLE);
							} // 开始

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								mProcess.setVisibility(View.GONE);
								util.showToastS("提交失败，请稍后重试！");
							}

						});
			}
		} else { // 没有登录就去登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			Toast.makeText(this, "您还没登陆,请登录后发送互动内容~", Toast.LENGTH_LONG).show();
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.FeedbackButton: {
					submit();
					break;
				}
				case R.id.upImg: { // 选择相册获取图片
					Intent intent1 = new Intent(BaoLiaoActivity.this, SelectPic.class);
					// The picked image comes back to onActivityResult under request code
					// TO_SELECT_PHOTO.
					startActivityForResult(intent1, TO_SELECT_PHOTO);
					break;
				}
				case R.id.delImg: {
					// Clearing picPath here stops submit from attaching the photo that was
					// removed.
					mDel.setVisibility(View.GONE);
					mUp.setImageBitmap(null);
					picPath = null;
					break;
				}
				default:
					break;
			}
		}
	};

	@Override
	// 处理选择器返回的图片路径
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == TO_SELECT_PHOTO) {
				mUp.setImageBitmap(null);
				// Only a RESULT_OK reply for TO_SELECT_PHOTO reaches here. The old preview is
				// cleared first, then the file at photo_path is decoded at full size and shown
				// with the delete button.
				picPath = data.getStringExtra("photo_path");// 得到图片路径
				Bitmap bm = BitmapFactory.decodeFile(picPath);
				mUp.setImageBitmap(bm);
				mDel.setVisibility(View.VISIBLE);// 可见删除键

			}
		}
		// Every request and result goes to super, whether handled above or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * These BaseActivity hooks stay empty; setup happens in onCreate and initViewById.
	 */
	@Override
	protected void initIntentParams() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void intiData() {
	}

}
