package com.dravator.basic.main.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.SelectHuiZhouMainFragment;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;

/**
 * The default home page choice (news or services) of a HuiZhou site, opened by the start screen
 * before the first main screen and by the settings page ("isSetting"): it hosts
 * SelectHuiZhouMainFragment, which takes the intent's extras as its arguments.
 */
@Route(path = "/main/SelectHuiZhouMainActivity")
public class SelectHuiZhouMainActivity extends BaseViewBindingActivity<XinhuaActivityFragmentContainerBinding> {

    @Override
    public void initContent() {
        super.initContent();
        SelectHuiZhouMainFragment fragment = new SelectHuiZhouMainFragment();
        Bundle extras = getIntent().getExtras();
        fragment.setArguments(extras != null ? extras : new Bundle());
        addFragment(R.id.fl_content, fragment);
    }
}
