/*
 * Collects a media applicant's details and passes them on as ApplyMediaParams to the permission
 * list screen. initData binds the views, attaches text watchers and prefills the form from the
 * fragment arguments. It also loads the province, city and county tree, either from the presenter
 * or from a preferences cache. The presenter replies through the handle methods. Edits, uploads
 * and picker results all feed updateSubmitButtonState. Submitting first asks the presenter whether
 * the phone is registered, unless authenticate_status is 1, and handleCheckRegister then decides
 * whether submitMediaApply runs with the shared fields logoUrl, groupIds, province, city, county
 * and mediaDetail.
 */
package com.dravator.certification.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.address.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.logic.subscribe.MediaCheckRegisterLogic;
import com.dravator.basic.dao.logic.subscribe.MediaSendAuthCodeLogic;
import com.dravator.basic.dao.logic.subscribe.UploadMediaIconUrlLogic;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.AreaBean;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean;
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.subscribe.CollectMediaInfoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.CollectMediaInfoWrapper;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.modle_media_certification.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;
import app.common.DrawableLoader;
import app.common.StringUtils2;
import app.common.ToastUtils2;
import app.common.SendCodeCountDownTimer;

import user.UserManager;

import loading.LoadingDialog;

import widget.OptionsPickerBuilder;
import widget.OptionsPickerView;
import widget.TextChangeWatcher;

/**
 * Registered with the router under this path, and initData calls the router's inject on this
 * instance. The view contract lets the presenter call back into the handle methods below.
 */
@Route(path = "/mc/activity/McGovernmentFragment")
public class McGovernmentFragment extends BasePresenterFragment<CollectMediaInfoPresenter> implements TextChangeWatcher.TextChangeListener, CollectMediaInfoWrapper.View {

    /**
     * Editors for the applicant's input. For an existing media record, some of them are hidden and
     * replaced by the matching read-only labels.
     */
    public EditText etMediaName, etCompanyName, etMediaSummary, etRealName, etPhoneCode, etLandlineNum, etOfficeEmail, etIdCard, etPhoneNum;
    /**
     * tvSubmit's background must be a GradientDrawable, because updateSubmitButtonState casts it
     * to recolor the button.
     */
    public TextView tvClassifyChoose, tvLocationChoose, tvSubmit, tvMediaSummary, tvObtainPhoneCode, tvRealName, tvPhoneNum, tvIdCard,
            tvCompanyName, tvPrompt;
    public ImageView ivMediaHead, ivCompanyPhoto, ivCompanyDelete;
    public LinearLayout llCompany, llFirstSection, llMissive;
    public RelativeLayout rlCompanyCard;
    public UserInfoBean userInfo;
    /**
     * Created on the first successful code send and reused afterwards, then cancelled in
     * onDestroy.
     */
    public SendCodeCountDownTimer countDownTimer;
    /**
     * The area parts come from the picker or from mediaDetail. missiveId comes only from the
     * missive_id argument, and a new applicant cannot submit without it.
     */
    public String province, city, county, missiveId;
    /**
     * Character count at which a toast warns about the media or company name length.
     */
    public final int nameLimit = 50;
    /**
     * Used only as the denominator of the summary counter.
     */
    public final int summaryLimit = 500;
    /**
     * URL of the media icon, taken from the user's head image, the existing record or an upload
     * result. It is cleared when an upload fails, and while it is empty the submit button stays
     * disabled.
     */
    public String logoUrl;
    /**
     * Existing media record from the arguments. Null means the applicant has no record, and this
     * switches both validation and submission between two sets of fields.
     */
    public MediaDetailBean mediaDetail;
    /**
     * Request codes that onActivityResult uses to tell the group picker apart from the picture
     * selector.
     */
    public final int mediaHeadRequestCode = 10001;
    public final int companyPhotoRequestCode = 10002;
    public final int classifyRequestCode = 10004;
    /**
     * Comma-joined ids of selectedGroups, rebuilt by refreshGroupText and sent as the group id.
     */
    public String groupIds;
    /**
     * The three picker columns are kept index-aligned: areaChildNames.get(i) holds the cities of
     * province i, and areaGrandChildNames.get(i).get(j) holds the counties of city j.
     */
    public ArrayList<String> areaNames = new ArrayList<>();
    public ArrayList<ArrayList<String>> areaChildNames = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> areaGrandChildNames = new ArrayList<>();
    public AreaListBean areaList;
    public ArrayList<MediaInfoGroupsBean> selectedGroups = new ArrayList<>();
    /**
     * Codes of the existing record's services, each followed by a comma. For example, codes a and
     * b give a,b, with the trailing comma. Sent only in the existing-record branch.
     */
    public String serviceAuthority = "";
    /**
     * A value of 1 makes submit skip the phone registration check. getInt yields 0 when the key is
     * absent.
     */
    public int authenticateStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mc_detail;
    }

    /**
     * Wraps the given bundle as arguments. loadMediaDetail reads missive_id, authenticate_status
     * and authenticate_response from it.
     */
    public static McGovernmentFragment getInstance(Bundle bundle) {
        McGovernmentFragment fragment = new McGovernmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Views must be bound first, because every step below uses these fields.
        bindViews(rootView);
        ARouter.getInstance().inject(this);
        userInfo = UserManager.getInstance().getUserInfo();
        // Watchers are attached before loadMediaDetail, so its setText calls fire onTextChanged
        // and update the summary counter and the button state.
        initViewsAndWatchers();
        // Without arguments there is no prefill and missiveId stays null, so the new-applicant
        // submit check keeps failing.
        if (getArguments() != null) {
            missiveId = getArguments().getString("missive_id");
            loadMediaDetail();
        }
        // When the cached string is empty, the area list is requested. Otherwise the areaList
        // field is checked: if it is null or has no areas, the cache is cleared and the list is
        // requested again; if not, picker data is built from it. The presenter's reply arrives in
        // handleGetArea.
        String areaList = SPUtils.getString(activity, "sp_area_list");
        if (TextUtils.isEmpty(areaList)) {
            presenter.getArea();
        } else {
            if (this.areaList == null || this.areaList.getAreas() == null || this.areaList.getAreas().isEmpty()) {
                SPUtils.putString(activity, "sp_area_list", null);
                presenter.getArea();
            } else {
                buildAreaData();
            }
        }
    }

    /**
     * Prefills the form in one of two modes. Without authenticate_response, the logo defaults to
     * the user's head image and the phone goes into the editable field. With a record, its values
     * fill the form, and the real name, ID number and organization name, when present, appear in
     * read-only labels with their editors hidden.
     */
    public final void loadMediaDetail() {
        authenticateStatus = getArguments().getInt("authenticate_status");
        mediaDetail = getArguments().getParcelable("authenticate_response");
        if (mediaDetail == null) {
            logoUrl = userInfo.getHeadimg();
            refreshMediaHead();
            etPhoneNum.setText(userInfo.getPhone());
        } else {
            logoUrl = mediaDetail.getLogo();
            refreshMediaHead();
            // Each service code is appended with a trailing comma to serviceAuthority, which
            // starts empty.
            if (!mediaDetail.getServiceList().isEmpty()) {
                for (int i = 0; i < mediaDetail.getServiceList().size(); i++) {
                    MediaServiceBean serviceType = mediaDetail.getServiceList().get(i);
                    serviceAuthority += serviceType.getCode() + ",";
                }
            }
            selectedGroups.addAll(mediaDetail.getGroups());
            refreshGroupText();
            // The area is applied only when the record has a province; otherwise the location
            // label is left as it is.
            if (!TextUtils.isEmpty(mediaDetail.getProvince())) {
                province = mediaDetail.getProvince();
                city = mediaDetail.getCity();
                county = mediaDetail.getCounty();
                refreshAreaText();
            }
            if (!TextUtils.isEmpty(mediaDetail.getDescription())) {
                // The description passes through StringUtils2.decode before it is shown.
                etMediaSummary.setText(StringUtils2.decode(mediaDetail.getDescription()));
            }
            if (!TextUtils.isEmpty(mediaDetail.getTelephone())) {
                etLandlineNum.setText(mediaDetail.getTelephone());
            }
            if (!TextUtils.isEmpty(mediaDetail.getEmail())) {
                etOfficeEmail.setText(mediaDetail.getEmail());
            }
            if (!TextUtils.isEmpty(mediaDetail.getRealName())) {
                tvRealName.setText(mediaDetail.getRealName());
                tvRealName.setVisibility(View.VISIBLE);
                etRealName.setVisibility(View.GONE);
            }
            // The record's phone is always shown in the label, and the phone editor is hidden
            // below. Code requests and submission then use mediaDetail.getPhone().
            tvPhoneNum.setText(mediaDetail.getPhone());
            tvPhoneNum.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mediaDetail.getIdNumber())) {
                tvIdCard.setText(mediaDetail.getIdNumber());
                tvIdCard.setVisibility(View.VISIBLE);
                etIdCard.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mediaDetail.getOrgName())) {
                tvCompanyName.setText(mediaDetail.getOrgName());
                tvCompanyName.setVisibility(View.VISIBLE);
                etCompanyName.setVisibility(View.GONE);
            }
            etMediaName.setText(mediaDetail.getName());
            etPhoneNum.setVisibility(View.GONE);
        }
    }

    private void bindViews(View contentView) {
        etMediaName = contentView.findViewById(R.id.et_media_name);
        etCompanyName = contentView.findViewById(R.id.et_company_name);
        etMediaSummary = contentView.findViewById(R.id.et_media_summary);
        etRealName = contentView.findViewById(R.id.et_real_name);
        etPhoneCode = contentView.findViewById(R.id.et_phone_code);
        etLandlineNum = contentView.findViewById(R.id.et_landline_num);
        etOfficeEmail = contentView.findViewById(R.id.et_office_email);
        etIdCard = contentView.findViewById(R.id.et_id_card);
        etPhoneNum = contentView.findViewById(R.id.et_phone_num);
        tvClassifyChoose = contentView.findViewById(R.id.tv_classify_choose);
        tvLocationChoose = contentView.findViewById(R.id.tv_location_choose);
        tvMediaSummary = contentView.findViewById(R.id.tv_media_summary);
        tvSubmit = contentView.findViewById(R.id.tv_btn);
        ivMediaHead = contentView.findViewById(R.id.iv_media_head);
        ivCompanyPhoto = contentView.findViewById(R.id.iv_company_photo);
        ivCompanyDelete = contentView.findViewById(R.id.iv_company_delete);
        tvPhoneNum = contentView.findViewById(R.id.tv_phone_num);
        llCompany = contentView.findViewById(R.id.ll_company);
        llFirstSection = contentView.findViewById(R.id.ll_1);
        llMissive = contentView.findViewById(R.id.ll_missive);
        tvPrompt = contentView.findViewById(R.id.tv_prompt);
        tvObtainPhoneCode = contentView.findViewById(R.id.tv_obtain_phone_code);
        rlCompanyCard = contentView.findViewById(R.id.rl_company_card);
        tvRealName = contentView.findViewById(R.id.tv_real_name);
        tvIdCard = contentView.findViewById(R.id.tv_id_card);
        tvCompanyName = contentView.findViewById(R.id.tv_company_name);

        // Every clickable view forwards to one onClick that dispatches on the view id. The company
        // photo trigger is not kept in a field.
        tvClassifyChoose.setOnClickListener(view -> onClick(view));
        tvLocationChoose.setOnClickListener(view -> onClick(view));
        contentView.findViewById(R.id.tv_company_photo).setOnClickListener(view -> onClick(view));
        tvSubmit.setOnClickListener(view -> onClick(view));
        ivCompanyDelete.setOnClickListener(view -> onClick(view));
        tvObtainPhoneCode.setOnClickListener(view -> onClick(view));
        ivMediaHead.setOnClickListener(view -> onClick(view));
    }

    private void initViewsAndWatchers() {
        // This screen hides the first section, the missive row, the company card and the prompt of
        // the shared layout, and shows only the company block.
        llFirstSection.setVisibility(View.GONE);
        llMissive.setVisibility(View.GONE);
        rlCompanyCard.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.GONE);
        llCompany.setVisibility(View.VISIBLE);
        // Each watcher passes its editor to onTextChanged, which is how the callback tells the
        // sources apart. The landline and email editors get no watcher, so they never change the
        // button state.
        etMediaName.addTextChangedListener(new TextChangeWatcher(etMediaName, this));
        etCompanyName.addTextChangedListener(new TextChangeWatcher(etCompanyName, this));
        etMediaSummary.addTextChangedListener(new TextChangeWatcher(etMediaSummary, this));
        etRealName.addTextChangedListener(new TextChangeWatcher(etRealName, this));
        etPhoneCode.addTextChangedListener(new TextChangeWatcher(etPhoneCode, this));
        etIdCard.addTextChangedListener(new TextChangeWatcher(etIdCard, this));
        etPhoneNum.addTextChangedListener(new TextChangeWatcher(etPhoneNum, this));
    }

    @Override
    public void onTextChanged(CharSequence s, View view) {
        if (etMediaName == view) {
            // The toast fires only when the length equals the limit exactly, for example on typing
            // the 50th character.
            if (s.length() == nameLimit) {
                ToastUtils2.showText(getString(R.string.mc_media_name_limit_prompt, nameLimit));
            }
            updateSubmitButtonState();
        } else if (etMediaSummary == view) {
            // Shows a counter such as 120/500 for a 120-character summary. The summary does not
            // affect the button.
            tvMediaSummary.setText(String.format("%s/%s", s.length(), summaryLimit));
        } else if (etCompanyName == view) {
            if (s.length() == nameLimit) {
                ToastUtils2.showText(getString(R.string.mc_company_name_limit_prompt, nameLimit));
            }
            updateSubmitButtonState();
        } else if (etIdCard == view) {
            updateSubmitButtonState();
        } else if (etRealName == view || etPhoneNum == view || etPhoneCode == view) {
            updateSubmitButtonState();
        }
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_classify_choose) {
            // Opens the group picker with the current selection. The result returns to
            // onActivityResult under classifyRequestCode.
            ARouter.getInstance().build("/mc/activity/AuthGroupActivity").withParcelableArrayList("auth_group_result", selectedGroups).navigation(activity, classifyRequestCode);
        } else if (id == R.id.tv_location_choose) {
            // The picker cannot open before area data has arrived, so earlier taps are ignored.
            if (areaList == null) {
                return;
            }
            showAreaPicker();
        } else if (id == R.id.tv_company_photo) {
            presenter.openPictureSelector(activity, companyPhotoRequestCode);
        } else if (id == R.id.tv_btn) {
            // Unless authenticate_status is 1, the phone is first checked for an existing
            // registration, and submitMediaApply then runs only from handleCheckRegister.
            if (authenticateStatus != 1) {
                MediaCheckRegisterParams params = new MediaCheckRegisterParams();
                // For an existing record the stored phone is used, since the phone editor is
                // hidden in that mode.
                params.setPhone(mediaDetail == null ? StringUtils2.getText(etPhoneNum) : mediaDetail.getPhone());
                presenter.checkHasRegister(params);
            } else {
                submitMediaApply();
            }
        } else if (R.id.tv_obtain_phone_code == id) {
            // A new applicant's typed phone must pass the mobile check before a code is requested.
            // An existing record uses its stored phone without a check.
            if (mediaDetail == null) {
                if (StringUtils2.isMobile(StringUtils2.getText(etPhoneNum))) {
                    requestAuthCode(StringUtils2.getText(etPhoneNum));
                } else {
                    ToastUtils2.showRes(R.string.string_input_right_phone);
                }
            } else {
                requestAuthCode(mediaDetail.getPhone());
            }
        } else if (R.id.iv_media_head == id) {
            presenter.openPictureSelector(activity, mediaHeadRequestCode);
        }
    }

    /**
     * 填充地区数据
     */
    private void buildAreaData() {
        // Flattens the area tree into three index-aligned name lists for the three-level picker.
        // The results are appended to the fields rather than replacing their contents.
        List<AreaBean> areas = areaList.getAreas();
        ArrayList<String> provinceNames = new ArrayList<>();
        ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            provinceNames.add(areas.get(i).getName());
            ArrayList<String> cityName = new ArrayList<>();
            ArrayList<ArrayList<String>> countyName = new ArrayList<>();
            // A province without cities gets one empty city name and a county list holding one
            // empty name, so index 0 stays valid in every column.
            if (areas.get(i).getChildAreaList() == null || areas.get(i).getChildAreaList().size() == 0) {
                cityName.add("");
                ArrayList<String> emptyCountyNames = new ArrayList<>();
                emptyCountyNames.add("");
                countyName.add(emptyCountyNames);
            }
            // The null check in the loop condition skips provinces with no child list instead of
            // throwing. A city without counties gets an empty county list.
            for (int j = 0; areas.get(i).getChildAreaList() != null && j < areas.get(i).getChildAreaList().size(); j++) {
                ArrayList<String> name = new ArrayList<>();
                cityName.add(areas.get(i).getChildAreaList().get(j).getName());
                for (int k = 0; areas.get(i).getChildAreaList().get(j).getChildAreaList() != null && k < areas.get(i).getChildAreaList().get(j).getChildAreaList().size(); k++) {
                    name.add(areas.get(i).getChildAreaList().get(j).getChildAreaList().get(k).getName());
                }
                countyName.add(name);
            }
            cityNames.add(cityName);
            countyNames.add(countyName);
        }
        areaNames.addAll(provinceNames);
        areaChildNames.addAll(cityNames);
        areaGrandChildNames.addAll(countyNames);
    }

    /**
     * Builds a three-level linked picker over the area lists, and the selection callback maps the
     * chosen indexes back to names.
     */
    private void showAreaPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this.activity, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            province = areaNames.size() > 0 ? areaNames.get(options1) : "";
            // Each level falls back to an empty string when its list is empty. For example,
            // indexes 2, 0 and 1 give areaNames[2], areaChildNames[2][0] and
            // areaGrandChildNames[2][0][1]. A city whose county list is empty gives an empty
            // county.
            city = areaChildNames.size() > 0 && areaChildNames.get(options1).size() > 0 ? areaChildNames.get(options1).get(options2) : "";
            county = (areaChildNames.size() > 0 && areaGrandChildNames.get(options1).size() > 0 && areaGrandChildNames.get(options1).get(options2).size() > 0) ? areaGrandChildNames.get(options1).get(options2).get(options3) : "";
            refreshAreaText();
        }).
                setTitleText("")
                .setDividerColor(getResources().getColor(R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(this.activity, R.color.color_tit_22_dd))
                .setContentTextSize(20)
                .setBgColor(ContextCompat.getColor(this.activity, R.color.color_bg_ff_313136))
                .setSubmitColor(getResources().getColor(R.color.color_tit_22_dd))
                .setCancelColor(getResources().getColor(R.color.color_tit_22_dd))
                .setLayoutRes(R.layout.layout_pickerview_options, v -> {

                } )
                .build();
        //三级联动效果
        pvOptions.setPicker(areaNames, areaChildNames, areaGrandChildNames);
        pvOptions.show();
    }

    private void refreshAreaText() {
        // Joins the three parts with two tabs between each one, so province, city and county sit
        // side by side in the location label.
        tvLocationChoose.setText(String.format("%s%s%s%s%s", province, "\t\t", city, "\t\t", county));
    }

    /**
     * The reply arrives in handleSendAuthCode, or in handleError tagged with
     * MediaSendAuthCodeLogic.
     */
    private void requestAuthCode(String phone) {
        MediaSendAuthCodeParams params = new MediaSendAuthCodeParams();
        params.setPhone(phone);
        presenter.requestSendAuthCode(params);
    }

    /**
     * Enables and recolors the submit button from the form state. With a record, each of real
     * name, organization name and ID passes if either the editor or the record has a value.
     * Without a record, the media name, company name, ID, missiveId and a valid mobile number in
     * the phone editor are all required. Both modes need a logo and a code of 4 to 6 characters,
     * so a 3-character code keeps the button disabled and a 5-character one passes.
     */
    private void updateSubmitButtonState() {
        if (mediaDetail != null) {
            if (TextUtils.isEmpty(logoUrl) || (TextUtils.isEmpty(etRealName.getText()) && TextUtils.isEmpty(mediaDetail.getRealName()))
                    || (TextUtils.isEmpty(etCompanyName.getText()) && TextUtils.isEmpty(mediaDetail.getOrgName()))
                    || (TextUtils.isEmpty(etIdCard.getText()) && TextUtils.isEmpty(mediaDetail.getIdNumber()))
                    || StringUtils2.getText(etPhoneCode).length() > 6
                    || StringUtils2.getText(etPhoneCode).length() < 4 || TextUtils.isEmpty(etMediaName.getText())) {
                tvSubmit.setEnabled(false);
                ((GradientDrawable) tvSubmit.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
            } else {
                // The enabled color is the theme's personal login button color, parsed by
                // DrawableLoader.
                tvSubmit.setEnabled(true);
                ((GradientDrawable) tvSubmit.getBackground()).setColor(DrawableLoader.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
            }
        } else if (TextUtils.isEmpty(logoUrl) || TextUtils.isEmpty(StringUtils2.getText(etMediaName)) || TextUtils.isEmpty(StringUtils2.getText(etCompanyName))
                || TextUtils.isEmpty(StringUtils2.getText(etPhoneCode)) || StringUtils2.getText(etPhoneCode).length() > 6 || StringUtils2.getText(etPhoneCode).length() < 4
                || TextUtils.isEmpty(missiveId) || TextUtils.isEmpty(StringUtils2.getText(etIdCard)) || !StringUtils2.isMobile(StringUtils2.getText(etPhoneNum))) {
            tvSubmit.setEnabled(false);
            ((GradientDrawable) tvSubmit.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
        } else {
            tvSubmit.setEnabled(true);
            ((GradientDrawable) tvSubmit.getBackground()).setColor(DrawableLoader.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setPresenter(CollectMediaInfoWrapper.Presenter presenter) {
        // The cast fails at runtime unless the presenter is a CollectMediaInfoPresenter.
        this.presenter = (CollectMediaInfoPresenter) presenter;
    }

    @Override
    public void handleGetArea(AreaListBean areaList) {
        // Stores the area tree and writes it as JSON to the preferences cache only if the cache is
        // empty. It then builds the picker lists.
        this.areaList = areaList;
        if (TextUtils.isEmpty(SPUtils.getString(activity, "sp_area_list"))) {
            SPUtils.putString(activity, "sp_area_list", new Gson().toJson(areaList));
        }
        buildAreaData();
    }

    @Override
    public void handleSendAuthCode(CommonResponse _response) {
        // The timer is created once with a span of 60 * 1000 ms and a tick every 1000 ms, and is
        // restarted on each later successful send.
        if (countDownTimer == null) {
            countDownTimer = new SendCodeCountDownTimer(activity, tvObtainPhoneCode, 60 * 1000, 1000, getString(R.string.mc_obtain_phone_code),
                    R.color.color_f54d42);
        }
        countDownTimer.start();
        ToastUtils2.showText(_response._response);
    }

    @Override
    public void handleError(boolean isDefaultError, String tag, int errCode, String errStr) {
        // Failures are dispatched by tag, which is the class name of the failing logic. Other tags
        // are ignored.
        if (TextUtils.equals(UploadMediaIconUrlLogic.class.getName(), tag)) {
            LoadingDialog.dismissLoading();
            ToastUtils2.showText(errStr);
            // A failed icon upload clears logoUrl, which also disables the submit button through
            // refreshMediaHead.
            logoUrl = "";
            refreshMediaHead();
        } else if (TextUtils.equals(MediaCheckRegisterLogic.class.getName(), tag)) {
            ToastUtils2.showText(errStr);
        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), tag)) {
            ToastUtils2.showText(errStr);
            if (countDownTimer != null) {
                // After a failed send, runs the timer's finish handling at once instead of waiting
                // out the countdown.
                countDownTimer.onFinish();
            }
        }
    }

    /**
     * 头像上传成功
     *
     * @param iconUrl iconUrl
     */
    @Override
    public void handleUploadMediaIcon(String iconUrl) {
        // Stores the uploaded URL, refreshes the image and the button, and closes the dialog
        // opened in onActivityResult.
        logoUrl = iconUrl;
        refreshMediaHead();
        LoadingDialog.dismissLoading();
    }

    private void refreshMediaHead() {
        // The button state is refreshed here because it depends on logoUrl.
        updateSubmitButtonState();
        ImageLoader.loadImage(
                3,
                this.activity,
                ivMediaHead,
                logoUrl, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
    }

    /**
     * 是否在机构中心注册过，结果回调
     *
     * @param _response _response
     */
    @Override
    public void handleCheckRegister(CheckRegisterResponse _response) {
        // Phone status 2 or 3 lets the application go on. Status 0 and 1 only show a toast, and
        // any other status does nothing.
        if (TextUtils.equals(_response.getPhoneStatus(), "3") || TextUtils.equals(_response.getPhoneStatus(), "2")) {
            submitMediaApply();
        } else if (TextUtils.equals(_response.getPhoneStatus(), "0")) {
            ToastUtils2.showText(getString(R.string.mc_phone_applying));
        } else if (TextUtils.equals(_response.getPhoneStatus(), "1")) {
            ToastUtils2.showText(getString(R.string.mc_phone_has_registe));
        }
    }

    /**
     * 分类选择与头像选择返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The early return on a null intent covers cancelled group choices as well as cancelled
        // picture choices.
        if (data == null) { // 用户点了取消
            return;
        }
        // A group result replaces the whole previous selection.
        if (requestCode == classifyRequestCode && resultCode == Activity.RESULT_OK) {
            selectedGroups.clear();
            selectedGroups.addAll(data.getParcelableArrayListExtra("auth_group_result"));
            refreshGroupText();
        } else {
            // 图片选择器回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            LocalMedia media = selectList.get(0);
            if (media.getMimeType() == PictureMimeType.ofImage()) {
                // Only the media head request starts an upload, and it sends the compressed file.
                // The loading dialog stays up until handleUploadMediaIcon or handleError closes
                // it.
                if (mediaHeadRequestCode == requestCode) {
                    LoadingDialog.showLoading(activity, getString(R.string.mc_pic_uploading));
                    UploadMissiveParams params = new UploadMissiveParams();
                    params.setFile(new File(media.getCompressPath()));
                    presenter.requestUploadMediaIcon(params);
                }
            }
        }
    }

    /**
     * Joins the selected groups into comma-separated ids and names separated by 、, then drops the
     * trailing separator. For example, ids 3 and 7 give groupIds 3,7. An empty selection clears
     * both.
     */
    private void refreshGroupText() {
        if (!selectedGroups.isEmpty()) {
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            for (int i = 0; i < selectedGroups.size(); i++) {
                MediaInfoGroupsBean mediaInfoGroupsBean = selectedGroups.get(i);
                idBuilder.append(mediaInfoGroupsBean.getId()).append(",");
                nameBuilder.append(mediaInfoGroupsBean.getName()).append("、");
            }
            groupIds = idBuilder.substring(0, idBuilder.length() - 1);
            tvClassifyChoose.setText(nameBuilder.substring(0, nameBuilder.length() - 1));
        } else {
            groupIds = "";
            tvClassifyChoose.setText("");
        }
    }

    /**
     * 提交申请
     */
    private void submitMediaApply() {
        // Fills the application parameters and opens the permission list screen with them; nothing
        // is sent to the server here. Any failed check shows a toast and returns before
        // navigation.
        ApplyMediaParams params = new ApplyMediaParams();
        params.setMediaIconUrl(logoUrl);
        params.setMediaName(StringUtils2.getText(etMediaName));
        // The proposer is the logged-in user, named by real name when set and by username
        // otherwise.
        params.setProposerName(TextUtils.isEmpty(userInfo.getRealname()) ? userInfo.getUsername() : userInfo.getRealname());
        params.setProposerPhone(userInfo.getPhone());
        params.setProposerId(userInfo.getId());
        // The landline and email are validated only when filled in; empty values pass through
        // unchecked.
        if (!TextUtils.isEmpty(StringUtils2.getText(etLandlineNum))) {
            if (!StringUtils2.isValidNumber("1", StringUtils2.getText(etLandlineNum))) {
                ToastUtils2.showText(getString(R.string.mc_input_right_call));
                return;
            }
        }
        if (!TextUtils.isEmpty(StringUtils2.getText(etOfficeEmail))) {
            if (!StringUtils2.isEmail(StringUtils2.getText(etOfficeEmail))) {
                ToastUtils2.showText(getString(R.string.check_email_prompt));
                return;
            }
        }
        params.setOrganizationPhone(StringUtils2.getText(etLandlineNum));
        params.setOrganizationEmail(StringUtils2.getText(etOfficeEmail));
        params.setInputCode(StringUtils2.getText(etPhoneCode));
        params.setGroupId(groupIds);
        params.setProvince(province);
        params.setCity(city);
        params.setCountry(county);
        params.setIntroduction(StringUtils2.getText(etMediaSummary));
        // A new applicant supplies every identity field from the editors and must give a valid ID
        // card number.
        if (mediaDetail == null) { // 表示未认证
            if (!StringUtils2.isIdCard(etIdCard.getText())) {
                ToastUtils2.showText(getString(R.string.input_right_id_card, 18));
                return;
            }
            params.setOrganizationName(StringUtils2.getText(etCompanyName));
            params.setRealName(StringUtils2.getText(etRealName));
            params.setIdcard(StringUtils2.getText(etIdCard));
            params.setMediaPhone(StringUtils2.getText(etPhoneNum));
            params.setMissiveId(missiveId);
        } else {
            // For a record, its stored organization name, real name and ID take priority. The
            // editor is used only when the record lacks the value, and only the ID editor is
            // validated in that case.
            params.setOrganizationName(TextUtils.isEmpty(mediaDetail.getOrgName()) ? StringUtils2.getText(etCompanyName) : mediaDetail.getOrgName());
            params.setRealName(TextUtils.isEmpty(mediaDetail.getRealName()) ? StringUtils2.getText(etRealName) : mediaDetail.getRealName());
            if (TextUtils.isEmpty(mediaDetail.getIdNumber())) {
                if (!StringUtils2.isIdCard(etIdCard.getText())) {
                    ToastUtils2.showText(getString(R.string.input_right_id_card, 18));
                    return;
                }
                params.setIdcard(StringUtils2.getText(etIdCard));
            } else {
                params.setIdcard(mediaDetail.getIdNumber());
            }
            params.setMediaPhone(mediaDetail.getPhone());
            params.setMediaId(mediaDetail.getId());
            params.setServiceAuthority(serviceAuthority);
            params.setMissiveId(missiveId);
        }
        // Must come after the branch above, because the operator phone copies the media phone set
        // there.
        params.setOperatorPhone(params.getMediaPhone());
        params.setMediaType(3);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ApplyMediaParams", params);
        // The parameters travel as a Parcelable under the key ApplyMediaParams to the permission
        // list screen.
        RouteNavigator.openPathWithBundle("/mc/activity/AuthPermissionListActivity", bundle);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops its ticks from updating the code button after the fragment is
        // destroyed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
