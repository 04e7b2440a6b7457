/*
 * The account beans detail screen: it shows a balance passed in the launching intent and hosts
 * BeansDetailFragment, filtered by a month and a type chosen from two pickers. initView2 binds
 * views, loads the type names, styles the toolbar, attaches the fragment, builds both pickers,
 * then applies a default type and the current month. updateType and updateMonth share currentMonth
 * and currentType and ask the fragment to reload only when a value changes and a month is known.
 * The order in initView2 matters: the fragment and type list must exist before the defaults are
 * applied.
 */
package com.dravator.basic.me.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.address.StatusBarUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.me.R;
import com.dravator.basic.me.fragment.BeansDetailFragment;

import selector.OptionSelector;
import selector.TimeSelector;

import selectorbuilder.OptionSelectorBuilder;
import selectorbuilder.TimeSelectorBuilder;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 我的金豆明细
 */
@Route(path = "/me/activity/BeansDetailActivity")
public class BeansDetailActivity extends BaseActivity {

    public Toolbar toolbar;
    public ImageButton backButton;
    public TextView titleText;
    public TextView balanceText;

    public LinearLayout timeLayout;
    public TextView monthText;
    public TextView yearText;
    public LinearLayout typeLayout;
    public TextView typeText;
    public View timeView;
    public View typeView;

    public TimeSelector timePicker;
    public OptionSelector<String> optionsPicker;

    // 详情
    public BeansDetailFragment detailFragment;


    /**
     * Produces a six-character key; the first four characters are shown as the year and the last
     * two as the month.
     */
    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
    /**
     * Empty means no month chosen yet, and while it stays empty updateType does not load data.
     */
    public String currentMonth = "";
    /**
     * "-1" is never produced by updateType, which yields only "" or a positive index, so the first
     * updateType call always counts as a change.
     */
    public String currentType = "-1";

    public List<String> typeList;


    private void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        backButton = view.findViewById(R.id.left_btn);
        titleText = view.findViewById(R.id.title_tv);
        balanceText = view.findViewById(R.id.tv_balance);
        timeLayout = view.findViewById(R.id.ll_time);
        monthText = view.findViewById(R.id.tv_month);
        yearText = view.findViewById(R.id.tv_your);
        typeLayout = view.findViewById(R.id.ll_type);
        typeText = view.findViewById(R.id.tv_type);
        // timeView and typeView are the same views as timeLayout and typeLayout, kept for the
        // click listeners.
        timeView = view.findViewById(R.id.ll_time);
        typeView = view.findViewById(R.id.ll_type);

        timeView.setOnClickListener(this::onTimeClick);
        typeView.setOnClickListener(this::onTypeClick);
    }

    private void addFragment() {
        detailFragment = BeansDetailFragment.getInstance();

        switchFragment(R.id.fragment_container, detailFragment);
    }

    private void initToolbar() {
        StatusBarUtils.fitToolbar(this, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#FF2F69AA"));

        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_left_back_white);
        backButton.setOnClickListener(this::onBackClick);

        titleText.setText(getText(R.string.mine_account));
        titleText.setTextSize(17.0F);
        titleText.setTextColor(ContextCompat.getColor(this, R.color.white));
    }


    private void onTimeClick(View view) {
        showPicker(view);
    }

    private void onTypeClick(View view) {
        showPicker(view);
    }

    /**
     * Dispatches by view id; both pickers are built in initView2, before any click can arrive.
     */
    private void showPicker(View view) {
        if (view.getId() == R.id.ll_time) {

            timePicker.show();

        } else if (view.getId() == R.id.ll_type) {

            optionsPicker.show();
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_beans_detail;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void initView2() {
        initViews(floatView);

        typeList = Arrays.asList(getResources().getStringArray(R.array.beans_detail_type));

        initToolbar();


        // If the extra is missing, setText receives null and the balance shows as empty.
        String balance = getIntent().getStringExtra("KEY_BEAN");
        balanceText.setText(balance);

        // Must come before the pickers' defaults are applied, because updateMonth calls
        // detailFragment.updateData.
        addFragment();

        initTimePicker();
        initTypePicker();

        // Index 0 turns "-1" into "", but currentMonth is still empty, so nothing loads yet. The
        // updateMonth call below then sets the month and triggers the single initial load, with
        // type "".
        updateType(0, typeList.get(0));

        // 默认当前时间
        updateMonth(new Date(System.currentTimeMillis()));
    }


    /**
     * Selection goes to onTypeSelected; the item list must be set after build and must be the same
     * typeList that onTypeSelected indexes into.
     */
    public final void initTypePicker() {
        //条件选择器
        optionsPicker = new OptionSelectorBuilder(this, this::onTypeSelected)
                .setCancelText("取消").setSubmitText("确认")
                .setCancelable(true)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setTextColor(ContextCompat.getColor(this, R.color.black_p90))
                .setButtonColor(AppThemeInstance.getInstance().getThemeColorResId())
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        optionsPicker.setItems(typeList);
    }

    /**
     * Only the first two of the six setType flags are enabled; picks are delivered to
     * onTimeSelected.
     */
    public final void initTimePicker() {
        timePicker = new TimeSelectorBuilder(this, this::onTimeSelected)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消").setSubmitText("确认")
                .setCancelable(true)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setTextColor(ContextCompat.getColor(this, R.color.black_p90))
                .setButtonColor(AppThemeInstance.getInstance().getThemeColorResId())
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    public final void onTypeSelected(int options1, int options2, int options3, View v) {
        // Only the first option index is used; options2 and options3 are ignored.
        updateType(options1, typeList.get(options1));
    }

    public final void onTimeSelected(Date date, View v) {
        updateMonth(date);
    }

    public final void onBackClick(View view) {
        onBackPressed();
    }


    public final void updateMonth(Date date) {
        String monthKey = monthFormat.format(date);

        // For example, a key whose last two characters are "07" shows "07" here, and its first
        // four characters follow "月/" in the year text.
        monthText.setText(monthKey.substring(4));
        yearText.setText("月/" + monthKey.substring(0, 4));

        // The labels are always refreshed, but reloading happens only when the month key actually
        // changes, so picking the same month again does nothing.
        if (!monthKey.equals(currentMonth)) {
            currentMonth = monthKey;

            if (!TextUtils.isEmpty(currentMonth)) {
                detailFragment.updateData(currentMonth, currentType);
            }
        }
    }

    public final void updateType(int index, String type) {
        typeText.setText(type);

        // Index 0 maps to an empty type string and any other index to its decimal text, for
        // example index 3 gives "3".
        String newType = index == 0 ? "" : String.valueOf(index);
        if (!newType.equals(currentType)) {
            currentType = newType;

            if (!TextUtils.isEmpty(currentMonth)) {
                detailFragment.updateData(currentMonth, currentType);
            }
        }
    }

}
