/*
 * Pull-to-refresh indicator view built from the header layout. initView inflates that layout into
 * a zero-height child, caches its two text lines, arrow and progress spinner, then builds the
 * arrow rotations. Callers grow or shrink the child through setFooterViewHeight and move it
 * between DOWN, UP and UPDATA through setState. setState compares the new state against the stored
 * STATE to decide whether the arrow flips. setTime writes the current time into the second text
 * line.
 */
package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnoro.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FooterView extends LinearLayout {

	private LinearLayout linearLayout;

	private TextView tv1; // textview1
	private TextView tv2; // textview2

	private ImageView imageView; // 箭头view

	private ProgressBar progressBar; // 刷新圈圈

	private RotateAnimation animation1; // 箭头翻转动画

	private RotateAnimation animation2;

	// 初始定义,0为下拉,1为释放,2为正在刷新.
	public static final byte DOWN = 0;
	public static final byte UP = 1;
	public static final byte UPDATA = 2;
	/**
	 * Holds the state being left when setState runs; it starts as DOWN, so the first move to UP
	 * flips the arrow.
	 */
	private byte STATE = DOWN;

	public FooterView(Context context) {
		super(context);

		initView(context);
	}

	public void initView(Context context) {
		linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.header, null);

		// Height 0 keeps the content collapsed until setFooterViewHeight gives it room, while the
		// width fills the parent.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		addView(linearLayout, lp);

		tv1 = (TextView) linearLayout.findViewById(R.id.textView1);
		tv2 = (TextView) linearLayout.findViewById(R.id.textView2);
		imageView = (ImageView) linearLayout.findViewById(R.id.imageview);
		progressBar = (ProgressBar) linearLayout
				.findViewById(R.id.progressBar1);

		initAnimation();
	}

	/** 初始化动画. **/
	public void initAnimation() {
		// Turns the arrow half a turn about its own centre (pivot 0.5, 0.5); animation2 is the
		// exact reverse, and fillAfter keeps the end angle so the arrow stays turned between state
		// changes.
		animation1 = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation2 = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		animation1.setDuration(200);
		animation2.setDuration(200);

		animation1.setFillAfter(true);
		animation2.setFillAfter(true);
	}

	/** 设置底部视图高度,负值按0处理 **/
	public void setFooterViewHeight(int height) {
		// Negative offsets clamp to 0, so a value of -40 collapses the layout rather than setting
		// a negative height.
		if (height < 0)
			height = 0;

		LinearLayout.LayoutParams lp = (LayoutParams) linearLayout
				.getLayoutParams();
		lp.height = height;
		linearLayout.setLayoutParams(lp);
	}

	/** 根据state刷新箭头方向与文本信息 **/
	public void setState(byte state) {
		switch (state) {
		case DOWN:
			tv1.setText("下拉刷新");
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			// The arrow animates only on a real DOWN/UP change; repeating a state, or coming from
			// UPDATA, updates text and visibility but leaves the arrow as it is.
			switch (STATE) {
			case UP:
				imageView.startAnimation(animation2);
				break;
			}
			break;

		case UP:
			tv1.setText("松开刷新");
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			switch (STATE) {
			case DOWN:
				imageView.startAnimation(animation1);
				break;
			}
			break;

		case UPDATA:
			tv1.setText("正在刷新");
			// Dropping the filled-after rotation before hiding the arrow means it shows unrotated
			// when DOWN makes it visible again.
			imageView.clearAnimation();
			imageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);

			switch (STATE) {
			case UP:
				break;
			case DOWN:
				break;
			}
			break;
		}
		// Stored last so the inner switches above see the state being left, not the one being
		// entered.
		STATE = state;
	}

	/** 根据当前时间刷新文本信息 **/
	public void setTime() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
		String currentTimeStr = format.format(date);
		tv2.setText("刷新时间:" + currentTimeStr);
	}

	/**
	 * Returns the inner layout's laid-out height, which is 0 before layout.
	 */
	public int getHeadHeight() {
		return linearLayout.getHeight();
	}

	public LinearLayout getLinearLayout() {
		return linearLayout;
	}

	public void setLinearLayout(LinearLayout linearLayout) {
		this.linearLayout = linearLayout;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public byte getSTATE() {
		return STATE;
	}

	/**
	 * Replaces the remembered state without touching any view, so it only changes which arrow flip
	 * the next setState performs.
	 */
	public void setSTATE(byte sTATE) {
		STATE = sTATE;
	}
}
