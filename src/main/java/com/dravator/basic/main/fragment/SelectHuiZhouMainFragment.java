/*
 * Lets the user choose which page the home screen opens with, from a two-item grid, and saves the
 * choice as 1 or 0 under the preference key "selectFragmentType". Confirming saves the choice,
 * posts a SelectMainPageEvent and logs a tracking event when the saved value is 1. In first-run
 * mode, the back button also saves the choice. The screen then either finishes, when opened with
 * "isSetting", or routes to "/main/main".
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.SelectFragmentBean;
import com.dravator.basic.main.R;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import navigation.NavigationCallback;

import app.integral.IntegralHelper;

import org.greenrobot.eventbus.EventBus;

import app.home.SelectItemAdapter;

public class SelectHuiZhouMainFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView confirmButton, subTextView;

    public int selectType;
    public boolean isSetting;
    /**
     * Two options: the news option first and initially selected, then the service option.
     */
    public List<SelectFragmentBean> selectBeans;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_huizhou;
    }

    private void createItems() {
        selectBeans = new ArrayList<>();
        selectBeans.add(new SelectFragmentBean("icon_select_news.png", R.string.string_news_desc,
                R.string.string_news_fragment, true));
        selectBeans.add(new SelectFragmentBean("icon_select_service.png", R.string.string_service_desc,
                R.string.string_service_fragment, false));
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        backButton = rootView.findViewById(R.id.iv_back);
        recyclerView = rootView.findViewById(R.id.rv_select);
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        subTextView = rootView.findViewById(R.id.tv_subText);
        createItems();
        isSetting = getArguments().getBoolean("isSetting", false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Two columns with 12 spacing and no spacing at the outer edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 12, false));
        SelectItemAdapter adapter = new SelectItemAdapter(selectBeans);
        recyclerView.setAdapter(adapter);
        confirmButton.setOnClickListener(view -> onConfirmClick(adapter, view));
        backButton.setOnClickListener(view -> onCancelClick(adapter, view));
        subTextView.setText(buildSubtitleText());
        checkHomepageConfig();
    }

    private void onConfirmClick(SelectItemAdapter adapter, View v) {
        selectType = adapter.getSelectedType();
        // Any type other than 1 is stored as 0. Storing 1 first means checkHomepageConfig reads it
        // back and logs the tracking event.
        if (selectType == 1) {
            SPUtils.put(getContext(), "selectFragmentType", 1);
            checkHomepageConfig();
        } else {
            SPUtils.put(getContext(), "selectFragmentType", 0);
        }
        EventBus.getDefault().post(new SelectMainPageEvent());
        navigateNext();
    }

    private void onCancelClick(SelectItemAdapter adapter, View v) {
        // Outside settings mode, leaving still saves the current selection, though no
        // SelectMainPageEvent is posted; from settings nothing is saved.
        if (!isSetting) {
            selectType = adapter.getSelectedType();
            if (selectType == 1) {
                SPUtils.put(getContext(), "selectFragmentType", 1);
            } else {
                SPUtils.put(getContext(), "selectFragmentType", 0);
            }
        }
        navigateNext();
    }

    private void navigateNext() {
        if (isSetting) {
            activity.finish();
        } else {
            ARouter.getInstance().build("/main/main").navigation(context, new NavigationCallback(context));
        }
    }

    private SpannableString buildSubtitleText() {
        SpannableString spannableString = new SpannableString("选择后可以在“我的-设置-默认频道”中进行更改");
        int textColor = getResources().getColor(R.color.green_00cc74);
        // The span covers characters 6 to 17 (the end index is exclusive), which is the quoted
        // settings path with both quote marks.
        spannableString.setSpan(new ForegroundColorSpan(textColor),
                6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void checkHomepageConfig() {
        // Reads the saved value with a default of 0; because initWidget also calls this, each
        // visit logs the event if 1 was saved earlier.
        int configType = SPUtils.get(getContext(), "selectFragmentType", 0);
        if (configType == 1) {
            IntegralHelper.trackEvent("config_homepage", null);
        }
    }

}
