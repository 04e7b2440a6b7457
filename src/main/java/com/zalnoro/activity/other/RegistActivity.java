/*
 * Registration screen that collects a nickname, email and password, checks them in order, and
 * posts them together with the city name to the register URL through FinalHttp. A progress panel
 * shows while the request runs and is hidden in both the success and the failure callbacks. When
 * the JSON reply has an "error" value of "0", the screen congratulates the user and closes.
 * Otherwise it shows the reply's "data" text.
 */
package com.zalnoro.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.view.TouchEdit;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;

import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity
{
	private TouchEdit mMail;
	private TouchEdit mUserName;
	private TouchEdit mPwd;
	private Button mSubmit;
	private LinearLayout mProcess;
	private View.OnClickListener listener = new View.OnClickListener()
	{
		// Only the submit button's id triggers submit. Any other view falls through to default and
		// does nothing.
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.FeedbackButton:
				submit();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.regist1);
		// initView must run before setOnClickListener, because mSubmit is assigned there.
		initView();

		mSubmit.setOnClickListener(listener);

		setTitleText("注册");
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void initIntentParams()
	{
	}

	@Override
	protected void initView()
	{
		mUserName = (TouchEdit) findViewById(R.id.FeedbackUserNameEdit);
		mMail = (TouchEdit) findViewById(R.id.FeedbackMailEdit);
		mPwd = (TouchEdit) findViewById(R.id.FeedbackPwdEdit);
		mProcess = (LinearLayout) findViewById(R.id.ln_process);
		mSubmit = (Button) findViewById(R.id.FeedbackButton);
	}

	@Override
	protected void intiData()
	{
	}

	private void submit()
	{
		// validate
		String userNameStr = mUserName.getText().toString().trim();
		String mailStr = mMail.getText().toString().trim();
		String pwdStr = mPwd.getText().toString().trim();

		// The checks stop at the first failure, and each failure shows its own toast. Values are
		// trimmed, so input made only of spaces counts as empty. By the third branch mailStr is
		// already non-empty, so only the pattern decides.
		if ("".equals(userNameStr))
		{
			util.showToastS("请填写昵称！");
		}
		else if ("".equals(mailStr))
		{
			util.showToastS("请填写邮箱或者邮箱格式不正确！");
		}
		else if ("".equals(mailStr) || !isEmail(mailStr))
		{
			util.showToastS("请填写邮箱或者邮箱格式不正确！");
		}
		else if ("".equals(pwdStr))
		{
			util.showToastS("请填写您的密码！");
		}

		else
		{
			// 实例化类
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();

			params.put("action", "register");
			params.put("user_email", mailStr);
			params.put("user_login", userNameStr);
			params.put("user_pass", pwdStr);
			// The nickname is sent both as the login name and as the nickname.
			params.put("nickname", userNameStr);
			params.put("db", CommonApplication.CITY_NAME);

			fh.post(Constant.USER_REGISTER_URL, params,
					new AjaxCallBack<String>()
					{

						@Override
						public void onStart()
						{
							mProcess.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoading(long count, long current)
						{
						}

						@Override
						public void onSuccess(String t)
						{
							mProcess.setVisibility(View.GONE);
							// A null reply is treated the same as a network failure.
							if (t == null)
							{
								util.showToastS("注册失败，请重试！");
							}
							else
							{
								try
								{
									JSONObject jo = new JSONObject(t);
									if ("0".equals(jo.optString("error")))
									{
										util.showToastS("恭喜您，注册成功！");
										
										finish();
									}
									else
									{
										// When "error" is not "0", the server's "data" text is
										// shown as the message.
										util.showToastS(jo.optString("data"));
									}
								}
								catch (JSONException e)
								{
									// A reply that is not valid JSON is only logged. The panel is
									// already hidden, and no toast is shown.
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg)
						{
							mProcess.setVisibility(View.GONE);
							util.showToastS("注册失败，请重试！");
						}

					});
		}
	}

	public boolean isEmail(String email)
	{
		Pattern pattern = Pattern
				.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
		return pattern.matcher(email).matches();
	}
}
