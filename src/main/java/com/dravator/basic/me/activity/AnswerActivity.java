/*
 * A "my answers" screen whose ViewPager hosts a single fragment looked up by route path through a
 * TabPagerAdapter. initView2 binds views from floatView, sets the title and then builds the pager.
 * The back button finishes the activity.
 */
package com.dravator.basic.me.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.me.R;

import app.address.RouteNavigator;

import app.news.adapter.TabPagerAdapter;

import java.util.Arrays;

@Route(path = "/me/AnswerActivity")
public class AnswerActivity extends BaseActivity {


    public View leftButton;
    public ImageButton backButton;
    public TextView titleText;
    public ViewPager viewPager;

    public TabPagerAdapter pagerAdapter;
    public Fragment[] fragments;

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        backButton = view.findViewById(R.id.left_btn);
        titleText = view.findViewById(R.id.title_tv);


        // The same left_btn view as backButton, kept as a plain View for the click listener.
        leftButton = view.findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this::onLeftButtonClick);
    }

    private void setupViewPager() {
        backButton.setVisibility(View.VISIBLE);

        // The pager gets a one-element array, so it shows exactly one page.
        fragments = new Fragment[1];
        fragments[0] = RouteNavigator.getFragmentByPath("/me/activity/AnswerFragment");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), Arrays.asList(fragments));
        viewPager.setAdapter(pagerAdapter);
    }

    private void onLeftButtonClick(View view) {

        onClick(view);

    }

    /**
     * Finishes only when the clicked view is left_btn; any other id is ignored.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (R.id.left_btn == id) {
            finish();
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_answer;
    }

    @Override
    public void initView2() {
        initViews(floatView);
        titleText.setText(getString(R.string.my_answer));
        setupViewPager();
    }
}
