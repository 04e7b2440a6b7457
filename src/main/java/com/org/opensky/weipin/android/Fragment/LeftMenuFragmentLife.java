/*
 * Drives a side menu of eight rows. onCreateView inflates the layout and, through refreshData and
 * initView, wires every row to this click listener and builds the map from row id to arrow view. A
 * click stores a "life_name" value in the "life" SharedPreferences file, makes only the clicked
 * row's arrow visible, and asks the home activity to switch to the content index of that row.
 * onClick depends on the map, so initView must have run first.
 */
package com.org.opensky.weipin.android.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnoro.activity.R;

import java.util.HashMap;
import java.util.Map;

public class LeftMenuFragmentLife extends BaseFragment implements View.OnClickListener {
	

	private LinearLayout news_btn;
	private LinearLayout two_btn;
	private LinearLayout three_btn;
	private LinearLayout four_btn;
	private LinearLayout five_btn;
	private LinearLayout six_btn;
	private LinearLayout seven_btn;
	private LinearLayout eight_btn;
	private Map<Integer, View> map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent; the inherited field v is the root that every findViewById
		// call below searches.
		v = inflater.inflate(R.layout.left_menu_fragment_life, null);
		// Clearing the flag first lets the guarded setup in initView run again for each newly
		// inflated view, not just the first one.
		setInitView(false);
		refreshData();
		return v;
	}

	/**
	 * Keys are the row layout ids and values the arrow views. onClick looks the map up with the
	 * clicked view's id, so each key must match an id registered with this listener.
	 */
	private void initImageView() {
		map = new HashMap<Integer, View>();
		map.put(R.id.newsLayout, v.findViewById(R.id.newsArrow));
		map.put(R.id.qrcodeLayout, v.findViewById(R.id.qrcodeArrow));
		map.put(R.id.saleLayout, v.findViewById(R.id.saleArrow));
		map.put(R.id.gameLayout, v.findViewById(R.id.gameArrow));
		map.put(R.id.shoppingLayout, v.findViewById(R.id.shoppingArrow));
		map.put(R.id.baoliaoLayout, v.findViewById(R.id.baoliaoArrow));
		map.put(R.id.lifeLayout, v.findViewById(R.id.lifeArrow));
		map.put(R.id.liveLayout, v.findViewById(R.id.liveArrow));
	}

	@Override
	public void initView() {
		// The flag makes setup run once per inflated view, even when refreshData is called again.
		if (!isInitView()) {
			setInitView(true);
			news_btn = (LinearLayout) v.findViewById(R.id.newsLayout);
			news_btn.setOnClickListener(this);
			two_btn = (LinearLayout) v.findViewById(R.id.qrcodeLayout);
			two_btn.setOnClickListener(this);
			three_btn = (LinearLayout) v.findViewById(R.id.saleLayout);
			three_btn.setOnClickListener(this);
			four_btn = (LinearLayout) v.findViewById(R.id.gameLayout);
			four_btn.setOnClickListener(this);
			five_btn = (LinearLayout) v.findViewById(R.id.shoppingLayout);
			five_btn.setOnClickListener(this);
			six_btn = (LinearLayout) v.findViewById(R.id.baoliaoLayout);
			six_btn.setOnClickListener(this);
			seven_btn = (LinearLayout) v.findViewById(R.id.lifeLayout);
			seven_btn.setOnClickListener(this);
			eight_btn = (LinearLayout) v.findViewById(R.id.liveLayout);
			eight_btn.setOnClickListener(this);
			// Built after the rows are wired; a click can only arrive once the fragment is
			// displayed, by which time the map exists.
			initImageView();
		}

	}

	@Override
	public void refreshData() {
		initView();
	}

	/**
	 * The parameter v hides the fragment's root field; here it is the clicked row, and its context
	 * opens the preferences.
	 */
	public void onClick(View v) {
		// Index handed to switchContent, one per row in layout order. For example, saleLayout
		// gives 2 and liveLayout gives 7.
		int curentlay = 0;

		switch (v.getId()) {
		case R.id.newsLayout:
			SharedPreferences.Editor sharedata1 = v.getContext().getSharedPreferences("life", Context.MODE_PRIVATE)
					.edit();
			// Only the news and sale rows store a non-empty name ("news" and "life"); the other
			// rows store an empty string.
			sharedata1.putString("life_name", "news");
			// commit writes synchronously, so the stored name is in place before switchContent
			// runs below.
			sharedata1.commit();
			curentlay = 0;
			break;
		case R.id.qrcodeLayout:
			curentlay = 1;
			SharedPreferences.Editor sharedata2 = v.getContext().getSharedPreferences("life", Context.MODE_PRIVATE)
					.edit();
			sharedata2.putString("life_name", "");
			sharedata2.commit();
			break;
		case R.id.saleLayout:
			curentlay = 2;
			SharedPreferences.Editor sharedata3 = v.getContext().getSharedPreferences("life", Context.MODE_PRIVATE)
					.edit();
			sharedata3.putString("life_name", "life");
			sharedata3.commit();
			break;
		case R.id.gameLayout:
			curentlay = 3;
			SharedPreferences.Editor sharedata4 = v.getContext().getSharedPreferences("life", Context.MODE_PRIVATE)
					.edit();
			sharedata4.putString("life_name", "");
			sharedata4.commit();
			break;
		case R.id.shoppingLayout:
			curentlay = 4;
			SharedPreferences.Editor sharedata5 = v.getContext().getSharedPreferences("life", Context.MODE_PRIVATE)
					.edit();
			sharedata5.putString("life_name", "");
			sharedata5.commit();
			break;
		case R.id.baoliaoLayout:
			curentlay = 5;
			SharedPreferences.Editor sharedata6 = v.getContext().getSharedPreferences("life", Context.MODE_PRIVATE)
					.edit();
			sharedata6.putString("life_name", "");
			sharedata6.commit();
			break;
		case R.id.lifeLayout:
			curentlay = 6;
			SharedPreferences.Editor sharedata7 = v.getContext().getSharedPreferences("life", Context.MODE_PRIVATE)
					.edit();
			sharedata7.putString("life_name", "");
			sharedata7.commit();
			break;
		case R.id.liveLayout:
			curentlay = 7;
			SharedPreferences.Editor sharedata8 = v.getContext().getSharedPreferences("life", Context.MODE_PRIVATE)
					.edit();
			sharedata8.putString("life_name", "");
			sharedata8.commit();
			break;

		default:
			break;
		}
		
		// All arrows are hidden before the clicked row's arrow is shown, so exactly one arrow
		// stays visible.
		for (View view : map.values()) {
			view.setVisibility(View.INVISIBLE);
		}
		map.get(v.getId()).setVisibility(View.VISIBLE);

		// Content switching is delegated to the hosting home activity, keyed only by the index.
		getHomeActivity().switchContent(curentlay);
	}

}
