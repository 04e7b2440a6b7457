/*
 * Collects a feedback message and a contact number and posts them to Constant.FEEDBACK_URL with
 * afinal's FinalHttp. onCreate sets the layout, initView binds the fields and sets the title, and
 * the submit button calls submit. A progress view is shown while the request runs. Success closes
 * the screen, while failure leaves it open with a toast so the user can send again.
 */
package com.zalnoro.activity.other;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.view.TouchEdit;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    private TouchEdit mContent;

    private TouchEdit mNum;

    private LinearLayout mProcess;

    private Button mSubmit;
	private TextView title_centerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.feedback1);
        // initView is called directly here because mSubmit must be bound before the listener is
        // attached.
        initView();
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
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
     * 提交反馈
     */
    public void submit() {
        String contentStr = mContent.getText().toString().trim();
        String numStr = mNum.getText().toString().trim();
        Log.i("Halvorsen", "feedback_url============:"+Constant.FEEDBACK_URL+ "&db=" + CommonApplication.CITY_NAME);
        // An empty or whitespace-only message is rejected with a toast and nothing is sent. The
        // number is sent as entered, even when it is empty.
        if ("".equals(contentStr)) {
            util.showToastS("请填写您的宝贵意见！");
        } else {
            FinalHttp fh = new FinalHttp();
            AjaxParams params = new AjaxParams();
            // The form carries action "add", tel, con and db, the city database name that the log
            // line above appends to the URL.
            params.put("action", "add");
            params.put("tel", numStr);
            params.put("con", contentStr);
            params.put("db", CommonApplication.CITY_NAME);
            // onStart shows the progress view and both onSuccess and onFailure hide it. Only
            // onSuccess finishes the activity.
            fh.post(Constant.FEEDBACK_URL, params, new AjaxCallBack<String>() {

                @Override
                public void onLoading(long count, long current) {
                }

                @Override
                public void onSuccess(String t) {
                    mProcess.setVisibility(View.GONE);
                    util.showToastS("提交成功，谢谢您的意见！");
                    finish();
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
	protected void initIntentParams() {
		
	}

	@Override
	protected void initView() {
		mContent = (TouchEdit) findViewById(R.id.FeedbackIssueEdit);
		mNum = (TouchEdit) findViewById(R.id.FeedbackNumberEdit);
        mProcess = (LinearLayout) findViewById(R.id.ln_process);
        mSubmit = (Button) findViewById(R.id.FeedbackButton);
        
        // The title view is looked up in the layout installed by setContentLayout, so initView
        // must run after it.
        this.title_centerText=(TextView) findViewById(R.id.title_centerText);
		
		this.title_centerText.setText("意见反馈");
		
	}

	@Override
	protected void intiData() {
		
	}
}
