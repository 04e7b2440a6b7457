/*
 * Side menu with eight entries. Tapping one stores a life_name value in the "life" preferences,
 * moves the arrow marker to that entry and asks HomeActivity to switch to the content at a fixed
 * index. onCreateView resets the init flag and calls refreshData, which runs initView once to bind
 * the layouts. initView then calls initImageView to build the id-to-arrow map that onClick relies
 * on.
 */
package com.org.opensky.weipin.android.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnoro.activity.R;

import java.util.HashMap;
import java.util.Map;

public class LeftMenuFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout news_btn;
	private LinearLayout two_btn;
	private LinearLayout three_btn;
	private LinearLayout four_btn;
	private LinearLayout five_btn;
	private LinearLayout six_btn;
	private LinearLayout seven_btn;
	private LinearLayout eight_btn;
	/**
	 * Maps each entry's layout id to its arrow view. onClick hides all values and then shows the
	 * one for the clicked id.
	 */
	private Map<Integer, View> map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.left_menu_fragment, null);
		// Resetting the flag means a recreated view gets its listeners and arrow map rebuilt
		// instead of keeping ones bound to the old view.
		setInitView(false);
		refreshData();
		return v;
	}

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

	public void initView() {
		if (!isInitView()) {
			// The flag is set first so a repeated refreshData call does no second setup.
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
			initImageView();
		}
	}

	@Override
	public void refreshData() {
		initView();
	}

	@Override
	public void onClick(View v) {
		// Defaults to 0, which becomes the news entry's index because its case leaves it
		// unchanged.
		int currentIndex = 0;
		switch (v.getId()) {
		// Indexes: news 0, qrcode 1, sale 2, game 3, shopping 4, baoliao 5, life 6, live 7.
		// life_name is "news" for news, "life" for sale and empty for every other entry.
		case R.id.newsLayout:
			
			// commit writes synchronously, so the value is stored before switchContent runs below.
			SharedPreferences.Editor editor = v.getContext().getSharedPreferences("life", v.getContext().MODE_PRIVATE).edit();
			editor.putString("life_name", "news");
			editor.commit();
			break;
		case R.id.liveLayout:
			currentIndex = 7;
			editor = v.getContext().getSharedPreferences("life", v.getContext().MODE_PRIVATE).edit();
			editor.putString("life_name", "");
			editor.commit();
			break;
		case R.id.qrcodeLayout:
			currentIndex = 1;
			editor = v.getContext().getSharedPreferences("life", v.getContext().MODE_PRIVATE).edit();
			editor.putString("life_name", "");
			editor.commit();
			break;
		case R.id.saleLayout:
			currentIndex = 2;
			editor = v.getContext().getSharedPreferences("life", v.getContext().MODE_PRIVATE).edit();
			editor.putString("life_name", "life");
			editor.commit();
			break;
		case R.id.gameLayout:
			currentIndex = 3;
			editor = v.getContext().getSharedPreferences("life", v.getContext().MODE_PRIVATE).edit();
			editor.putString("life_name", "");
			editor.commit();
			break;
		case R.id.shoppingLayout:
			currentIndex = 4;
			editor = v.getContext().getSharedPreferences("life", v.getContext().MODE_PRIVATE).edit();
			editor.putString("life_name", "");
			editor.commit();
			break;
		case R.id.lifeLayout:
			currentIndex = 6;
			editor = v.getContext().getSharedPreferences("life", v.getContext().MODE_PRIVATE).edit();
			editor.putString("life_name", "");
			editor.commit();
			break;
		case R.id.baoliaoLayout:
			currentIndex = 5;
			editor = v.getContext().getSharedPreferences("life", v.getContext().MODE_PRIVATE).edit();
			editor.putString("life_name", "");
			editor.commit();
			break;

		}
		// Exactly one arrow ends visible: all are hidden first, then the clicked entry's arrow is
		// shown.
		for (View view : map.values()) {
			view.setVisibility(View.INVISIBLE);
		}
		map.get(v.getId()).setVisibility(View.VISIBLE);
		getHomeActivity().switchContent(currentIndex);

	}
}
