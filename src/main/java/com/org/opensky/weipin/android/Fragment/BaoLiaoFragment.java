/*
 * Collects a report from the user (description, contact number, optional name and optional
 * picture) and posts it as a form to Constant.BAOLIAO_URL. Picking a picture goes through the
 * SelectPic activity. onActivityResult stores the returned path in picPath and previews the bitmap
 * in mUp, and the delete icon clears both. submit reads picPath at send time, so whatever was last
 * picked or deleted decides whether an fn file part is sent. The progress strip mProcess is shown
 * while the request runs.
 */
package com.org.opensky.weipin.android.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalnoro.activity.camera.SelectPic;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BaoLiaoFragment extends BaseFragment{

	private TouchEdit mContent;
	private TouchEdit mName;
	private TouchEdit mNum;
	private LinearLayout mProcess;

	private Button mSubmit;
	private ImageView mUp;
	private ImageView mDel;
	/**
	 * Path of the picked picture, or null when none is chosen. onActivityResult sets it and the
	 * delete icon clears it.
	 */
	private String picPath =null;
	private String TAG="Zhang";
	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult to recognise
	 * the picture picker's reply.
	 */
	public static final int TO_SELECT_PHOTO = 3;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v=inflater.inflate(R.layout.baoliao, null);
		initView();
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

	@Override
	public void refreshData() {


	}

	@Override
	public void initView() {
		// Guarded by BaseFragment's flag, so view lookup and listener wiring run only while that
		// flag is false.
		if (!isInitView()) {
			mContent = (TouchEdit) v.findViewById(R.id.FeedbackIssueEdit);
			mNum = (TouchEdit) v.findViewById(R.id.FeedbackNumberEdit);
			mName = (TouchEdit) v.findViewById(R.id.FeedbackNameEdit);
			mProcess = (LinearLayout) v.findViewById(R.id.ln_process);
			mSubmit = (Button) v.findViewById(R.id.FeedbackButton);
			mUp = (ImageView) v.findViewById(R.id.upImg);
			mDel=(ImageView) v.findViewById(R.id.delImg);
			mUp.setScaleType(ImageView.ScaleType.CENTER_CROP);

			mSubmit.setOnClickListener(listener);
			mUp.setOnClickListener(listener);
			mDel.setOnClickListener(listener);
			// util must be set before any click, since the listener and the request callbacks use
			// it for their toasts.
			util=Utils.getInstance(getHomeActivity());

		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.FeedbackButton:
				try {
					submit();
				} catch (Exception e) {
					// Any exception thrown while building or sending the request lands here and is
					// reported as a picture problem, whatever its actual cause.
					util.showToastS("图片不符合规范，请重新上传图片！");
				}
				break;
			case  R.id.upImg:
				Intent it=new Intent(getHomeActivity(),SelectPic.class);
				startActivityForResult(it, TO_SELECT_PHOTO);
				break;
			case R.id.delImg:
				// Hides the delete icon and empties the preview. Clearing picPath keeps the next
				// submit from attaching the file.
				mDel.setVisibility(View.GONE);
				mUp.setImageBitmap(null);
				picPath =null;
				break;
			default:
				break;
			}
		}
	};

	private void submit() {
		String content = mContent.getText().toString().trim();
		String num = mNum.getText().toString().trim();
		String name = mName.getText().toString().trim();

		// Description is checked before the contact number, so with both empty only the
		// description prompt shows. The name may be empty.
		if ("".equals(content)) {
			util.showToastS("请填写新闻描述！");
		} else if ("".equals(num)) {
			util.showToastS("请填写您的联系方式！");
		}
		else {
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();  
			params.put("action", "add");
			params.put("tel", num);
			params.put("name",name);
			params.put("des",content);
			params.put("db",CommonApplication.CITY_NAME);
			// put with a File throws FileNotFoundException when the file can't be opened. The
			// toast is shown and the post still goes ahead without the fn part.
			try {
				if(picPath!=null){
					Log.i(TAG,"图片路径为:"+picPath);
					File file=new File(picPath);
					Log.i(TAG,"转为文件为:"+file);

					params.put("fn",file);
				}

			} catch (FileNotFoundException e) {
				Toast.makeText(v.getContext(),"图片太大或不符合规范", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} 
			params.put("user_id",CommonUtils.getUserId(v.getContext()));
			Log.i(TAG,"user_id:"+CommonUtils.getUserId(v.getContext()));
			// onSuccess and onFailure hide mProcess; only onSuccess clears the three inputs. The chosen
			// picture and picPath stay as they are.
			fh.post(Constant.BAOLIAO_URL, params, new AjaxCallBack<String>() {
				@Override
				public void onLoading(long count, long current) {
					Log.i(TAG,"上传图片执行。。。。");
				}
				@Override
				public void onSuccess(String t) {
					mProcess.setVisibility(View.GONE);
					util.showToastS("提交成功，谢谢您！");
					mNum.setText("");
					mName.setText("");
					mContent.setText("");
				}

				@Override
				public void onStart() {
					mProcess.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					mProcess.setVisibility(View.GONE);
					util.showToastS("提交失败，请稍后重试！");
				}

			});

		}
	}
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){  
		// Replies with another request code or a cancelled result skip straight to the superclass
		// call.
		if(resultCode==Activity.RESULT_OK&&requestCode==TO_SELECT_PHOTO){  
			try{ 
				mUp.setImageBitmap(null);
				// The picker returns the path under the photo_path extra. A null intent throws
				// here and ends in the catch.
				picPath=data.getStringExtra("photo_path"); 
				Bitmap bm=BitmapFactory.decodeFile(picPath);
				mUp.setImageBitmap(bm);
				mDel.setVisibility(View.VISIBLE);
			} catch (Exception e) { 
				util.showToastS("图片不符合规范，请重新上传图片！");
			} catch (OutOfMemoryError e) {
				util.showToastS("图片不符合规范，请重新上传图片！");
			}     
		}
		super.onActivityResult(requestCode, resultCode, data);  
	} 
}
