/*
 * Runs the organization media-certification form. It fills the views from route arguments or from
 * the current user, and enables the submit button only when the required fields are present.
 * Clicks go to onClick and text edits go to onTextChanged. Presenter results come back through the
 * handle callbacks, and picked images or groups come back through onActivityResult. The location
 * picker reads three parallel nested lists built by buildAreaData. That data comes from a
 * Gson-serialized copy in shared preferences, or from the presenter when no usable copy exists.
 * mediaDetail sets the mode: null means a new application, and otherwise the values on record are
 * shown read-only and reused on submit.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.address.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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

import user.UserManager;

import app.common.SendCodeCountDownTimer;
import app.common.DrawableLoader;
import app.common.StringUtils2;
import app.common.ToastUtils2;
import app.common.ImageLoader;

import loading.LoadingDialog;

import widget.OptionsPickerBuilder;
import widget.OptionsPickerView;
import widget.TextChangeWatcher;

/**
 * 媒体认证-机构
 */
@Route(path = "/mc/activity/McCompanyFragment")
public class McCompanyFragment extends BasePresenterFragment<CollectMediaInfoPresenter>
        implements CollectMediaInfoWrapper.View, TextChangeWatcher.TextChangeListener {


    /**
     * 机构信息区域
     **/
    private LinearLayout companyLayout;

    /**
     * 媒体主体名称
     **/
    private EditText companyNameInput;

    /**
     * 社会信用代码
     **/
    private EditText creditCodeInput;

    /**
     * 媒体所在地选择
     **/
    private TextView locationText;

    /**
     * 分类选择
     **/
    private TextView classifyText;

    /**
     * 媒体名称输入框
     **/
    private EditText mediaNameInput;

    /**
     * 媒体简介输入框
     **/
    private EditText mediaSummaryInput;

    /**
     * 媒体简介文本数量提示
     **/
    private TextView summaryCountText;

    /**
     * 固定电话
     **/
    private EditText landlineInput;

    /**
     * 邮箱地址
     **/
    private EditText officeEmailInput;

    /**
     * 营业执照图片
     **/
    private View companyPhotoArea;

    /**
     * 营业执照图片容器
     **/
    private View companyPhotoImageArea;

    /**
     * 删除营业执照
     **/
    private View companyDeleteArea;

    /**
     * 分类选择
     **/
    private View classifyChooseArea;

    /**
     * 提交审核
     **/
    private View submitArea;

    /**
     * 提交按钮
     **/
    private TextView submitButton;

    /**
     * 媒体头像选择
     **/
    private ImageView mediaHeadImage;

    /**
     * 营业执照
     **/
    private ImageView companyPhotoImage;

    /**
     * 删除营业执照
     **/
    private ImageView companyDeleteButton;

    /**
     * 获取验证码
     **/
    private TextView obtainPhoneCodeText;

    /**
     * 媒体头像上传
     **/
    private View mediaHeadArea;

    /**
     *  真实姓名
     **/
    private EditText realNameInput;

    /**
     *  身份证号
     **/
    private EditText idCardInput;

    /**
     *  手机号码
     **/
    private EditText phoneInput;

    /**
     *  手机验证码
     **/
    private EditText phoneCodeInput;

    /**
     *  真实姓名 已绑定信息显示
     **/
    private TextView realNameText;

    /**
     *  身份证号 已绑定信息显示
     **/
    private TextView idCardText;

    /**
     * 媒体主体名称 已绑定信息显示
     **/
    private TextView companyNameText;

    /**
     * 社会信用信息显示 已绑定信息显示
     **/
    private TextView creditCodeText;

    /**
     * 获取验证码区域
     **/
    private View obtainPhoneCodeArea;

    /**
     * 发送验证码倒计时
     **/
    private SendCodeCountDownTimer sendCodeTimer;

    /**
     * --------媒体地址选择--------
     **/
    /**
     * 省
     **/
    private String province;

    /**
     * 市
     **/
    private String city;
    /**
     * 区
     **/
    private String county;
    /**
     * 已绑定手机号显示
     **/
    private TextView phoneText;
    /**
     * 地区数据
     **/
    private AreaListBean areaList;

    /**
     * onTextChanged shows the limit toast when a media or company name length equals exactly this
     * value; nothing here truncates input.
     */
    private final int maxNameLength = 50;
    /**
     * Used only as the denominator of the summary counter, so 37 typed characters show "37/500";
     * it does not cap the text.
     */
    private final int maxSummaryLength = 500;
    /**
     * 当前用户信息
     **/
    private UserInfoBean userInfo;

    /**
     * 当前认证状态
     **/
    private int authenticateStatus;

    /**
     * 媒体详情，为空时为新申请
     **/
    private MediaDetailBean mediaDetail;

    /**
     * Request codes are matched in onActivityResult to tell a head-image pick (10001) from a
     * license pick and a group selection.
     */
    private final int mediaIconRequestCode = 10001;
    /**
     * --------营业执照--------
     **/
    private final int companyPhotoRequestCode = 10002;
    /**
     * 分组选择请求码
     */
    private final int authGroupRequestCode = 10004;
    /**
     * 媒体头像URL
     */
    private String mediaIconUrl;
    /**
     * 营业执照图片
     */
    private String photoPath;
    /** --------数据部分-------- */
    /**
     * 省份
     **/
    private ArrayList<String> provinceList = new ArrayList<>();
    /**
     * 城市
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    /**
     * 县、区
     */
    private ArrayList<ArrayList<ArrayList<String>>> countyList = new ArrayList<>();
    /**
     * 已选分组
     **/
    private ArrayList<MediaInfoGroupsBean> selectedGroups = new ArrayList<>();
    /**
     * 组别ids
     */
    private String groupIds;
    /**
     * 授予的权限列表，逗号分割
     */
    private String serviceAuthority = "";

    /**
     * Must run before any other method touches a view, which is why initData calls it first.
     * Several "Area" fields look up the same view ids as the typed fields (tv_btn is both
     * submitButton and submitArea), so listeners land on those same views.
     */
    private void bindViews(View view) {
        creditCodeInput = view.findViewById(R.id.et_credit_code);
        idCardInput = view.findViewById(R.id.et_id_card);
        realNameInput = view.findViewById(R.id.et_real_name);
        mediaNameInput = view.findViewById(R.id.et_media_name);
        phoneInput = view.findViewById(R.id.et_phone_num);
        phoneCodeInput = view.findViewById(R.id.et_phone_code);
        companyNameInput = view.findViewById(R.id.et_company_name);
        landlineInput = view.findViewById(R.id.et_landline_num);
        officeEmailInput = view.findViewById(R.id.et_office_email);
        mediaSummaryInput = view.findViewById(R.id.et_media_summary);

        classifyText = view.findViewById(R.id.tv_classify_choose);
        locationText = view.findViewById(R.id.tv_location_choose);
        summaryCountText = view.findViewById(R.id.tv_media_summary);
        phoneText = view.findViewById(R.id.tv_phone_num);
        submitButton = view.findViewById(R.id.tv_btn);
        companyPhotoImage = view.findViewById(R.id.iv_company_photo);
        companyDeleteButton = view.findViewById(R.id.iv_company_delete);
        mediaHeadImage = view.findViewById(R.id.iv_media_head);
        companyLayout = view.findViewById(R.id.ll_company);
        obtainPhoneCodeText = view.findViewById(R.id.tv_obtain_phone_code);
        realNameText = view.findViewById(R.id.tv_real_name);
        idCardText = view.findViewById(R.id.tv_id_card);
        companyNameText = view.findViewById(R.id.tv_company_name);
        creditCodeText = view.findViewById(R.id.tv_credit_code);

        classifyChooseArea = view.findViewById(R.id.tv_classify_choose);
        locationChooseArea = view.findViewById(R.id.tv_location_choose);
        companyPhotoArea = view.findViewById(R.id.tv_company_photo);
        submitArea = view.findViewById(R.id.tv_btn);
        companyDeleteArea = view.findViewById(R.id.iv_company_delete);
        mediaHeadArea = view.findViewById(R.id.iv_media_head);
        companyPhotoImageArea = view.findViewById(R.id.iv_company_photo);
        obtainPhoneCodeArea = view.findViewById(R.id.tv_obtain_phone_code);
        // Every click target routes to onClick, which dispatches by view id, so a new clickable
        // view needs both a registration here and a branch there.
        classifyChooseArea.setOnClickListener(this::onClick);
        locationChooseArea.setOnClickListener(this::onClick);
        companyPhotoArea.setOnClickListener(this::onClick);
        submitArea.setOnClickListener(this::onClick);
        companyDeleteArea.setOnClickListener(this::onClick);
        mediaHeadArea.setOnClickListener(this::onClick);
        companyPhotoImageArea.setOnClickListener(this::onClick);
        obtainPhoneCodeArea.setOnClickListener(this::onClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mc_detail;
    }

    /**
     * The order of steps matters. Views are bound first, because bindTextWatchers and
     * loadArguments write to them. userInfo is read before loadArguments, whose new-application
     * path uses the user's avatar and phone. Watchers are attached before loadArguments so its
     * setText calls reach onTextChanged, refreshing the summary counter and the submit state.
     */
    @Override
    public void initData() {
        bindViews(rootView);
        ARouter.getInstance().inject(this);
        userInfo = UserManager.getInstance().getUserInfo();
        bindTextWatchers();
        loadArguments();
        // The cached area list is stored under "sp_area_list". A cached string that parses to
        // null, or to an empty area list, is discarded and the data is requested again.
        if (!TextUtils.isEmpty(SPUtils.getString(activity, "sp_area_list"))) {
            AreaListBean listBean =
                    new Gson().fromJson(SPUtils.getString(activity, "sp_area_list"), AreaListBean.class);
            areaList = listBean;
            if (areaList == null || areaList.getAreas() == null || areaList.getAreas().isEmpty()) {
                // Clearing the key before requesting is required, because handleGetArea writes the
                // cache only when the stored string is empty; a bad cached value would otherwise
                // never be replaced.
                SPUtils.putString(activity, "sp_area_list", null);
                presenter.getArea();
            } else {
                buildAreaData();
            }
        } else {
            // Until handleGetArea arrives, areaList stays null and taps on the location field do
            // nothing.
            presenter.getArea();
        }
    }

    /**
     * 点击响应事件
     *
     * @param view
     */
    private void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.tv_classify_choose) {
            // The current selection is passed under "auth_group_result", and the chosen groups
            // come back under the same key in onActivityResult for authGroupRequestCode.
            ARouter.getInstance()
                    .build("/mc/activity/AuthGroupActivity")
                    .withParcelableArrayList("auth_group_result", this.selectedGroups)
                    .navigation(activity, authGroupRequestCode);
        } else if (id == R.id.tv_location_choose) {
            // Keeps the picker closed until the area lists have been built.
            if (areaList == null) {
                return;
            }
            showAreaPicker();
        } else if (id == R.id.tv_company_photo) {
            presenter.openPictureSelector(activity, companyPhotoRequestCode);
        } else if (id == R.id.tv_btn) {
            // When authenticateStatus is 1, the registration check is skipped and submitApply runs
            // at once. Otherwise the typed phone is checked first, and handleCheckRegister decides
            // whether to continue.
            if (authenticateStatus != 1) {
                MediaCheckRegisterParams params = new MediaCheckRegisterParams();
                params.setPhone(StringUtils2.getInputText(phoneInput));
                presenter.checkHasRegister(params);
            } else {
                submitApply();
            }
        } else if (id == R.id.iv_company_delete) {
            // Removes the license by clearing photoPath and hiding both the preview and its delete
            // button.
            photoPath = "";
            companyDeleteButton.setVisibility(View.GONE);
            companyPhotoImage.setVisibility(View.GONE);
        } else if (R.id.tv_obtain_phone_code == id) {
            // For a new application, the typed phone must pass isMobileNumber before a code is
            // requested. For an existing media record, the phone on record is used and the input
            // is not read.
            if (mediaDetail == null) {
                if (StringUtils2.isMobileNumber(StringUtils2.getInputText(phoneInput))) {
                    sendAuthCode(StringUtils2.getInputText(phoneInput));
                } else {
                    ToastUtils2.showById(R.string.string_input_right_phone);
                }
            } else {
                sendAuthCode(mediaDetail.getPhone());
            }
        } else if (id == R.id.iv_media_head) {
            presenter.openPictureSelector(activity, mediaIconRequestCode);
        } else if (R.id.iv_company_photo == id) {
            // Opens the photo detail page with the current photoPath. This may be the picked
            // compressed file, the remote license URL, or the Glide cache file set in
            // loadArguments.
            ARouter.getInstance()
                    .build("/news/photoDetail")
                    .withString("picString", photoPath)
                    .withInt("photo_index", 0)
                    .navigation();
        }
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        // Builds the application in two modes. With mediaDetail, each identity field takes the
        // recorded value and falls back to the typed input only when the record is empty. Without
        // it, every field comes from input. The ID card is validated only when it comes from
        // input.
        ApplyMediaParams params = new ApplyMediaParams();
        if (mediaDetail != null) {
            params.setMediaId(mediaDetail.getId());
            params.setServiceAuthority(serviceAuthority);
            params.setMediaPhone(mediaDetail.getPhone());
            // The record has no ID number, so the typed one must pass isIdCardNumber. Otherwise a
            // toast formatted with 18 is shown and nothing is submitted.
            if (TextUtils.isEmpty(mediaDetail.getIdNumber())) {
                if (!StringUtils2.isIdCardNumber(idCardInput.getText())) {
                    ToastUtils2.show(getString(R.string.input_right_id_card, 18));
                    return;
                }
                params.setIdcard(StringUtils2.getInputText(idCardInput));
            } else {
                params.setIdcard(mediaDetail.getIdNumber());
            }
            params.setOrganizationName(
                    TextUtils.isEmpty(mediaDetail.getOrgName())
                            ? StringUtils2.getInputText(companyNameInput)
                            : mediaDetail.getOrgName());
            params.setRealName(
                    TextUtils.isEmpty(mediaDetail.getRealName())
                            ? StringUtils2.getInputText(realNameInput)
                            : mediaDetail.getRealName());
            params.setMediaCode(
                    TextUtils.isEmpty(mediaDetail.getCode())
                            ? StringUtils2.getInputText(creditCodeInput)
                            : mediaDetail.getCode());
            // The files list carries exactly one entry, the current license photoPath.
            List<String> identityFile1 = new ArrayList<String>();
            identityFile1.add(photoPath);
            params.setFiles(identityFile1);
        } else {
            if (!StringUtils2.isIdCardNumber(idCardInput.getText())) {
                ToastUtils2.show(getString(R.string.input_right_id_card, 18));
                return;
            }
            List<String> identityFile1 = new ArrayList<String>();
            identityFile1.add(photoPath);
            params.setFiles(identityFile1);
            params.setOrganizationName(StringUtils2.getInputText(companyNameInput));
            params.setMediaCode(StringUtils2.getInputText(creditCodeInput));
            params.setRealName(StringUtils2.getInputText(realNameInput));
            params.setIdcard(StringUtils2.getInputText(idCardInput));
            params.setMediaPhone(StringUtils2.getInputText(phoneInput));
        }
        // These copy values set inside either branch above, so they must stay after it: the
        // operator phone mirrors the media phone, and the organization code mirrors the credit
        // code.
        params.setOperatorPhone(params.getMediaPhone());
        params.setOrganizationCode(params.getMediaCode());
        params.setMediaIconUrl(mediaIconUrl);
        params.setMediaName(StringUtils2.getInputText(mediaNameInput));
        params.setInputCode(StringUtils2.getInputText(phoneCodeInput));
        // The proposer name falls back to the username when the user's real name is empty.
        params.setProposerName(
                TextUtils.isEmpty(userInfo.getRealname())
                        ? userInfo.getUsername()
                        : userInfo.getRealname());
        params.setProposerPhone(userInfo.getPhone());
        params.setProposerId(userInfo.getId());
        // Landline and email are optional and are validated only when non-empty. The landline
        // check uses type "1". On failure a toast is shown and the partly filled params are
        // discarded.
        if (!TextUtils.isEmpty(StringUtils2.getInputText(landlineInput))
                && !StringUtils2.checkPhoneByType("1", StringUtils2.getInputText(landlineInput))) {
            ToastUtils2.show(getString(R.string.mc_input_right_call));
            return;
        }
        if (!TextUtils.isEmpty(StringUtils2.getInputText(officeEmailInput))
                && !StringUtils2.isEmail(StringUtils2.getInputText(officeEmailInput))) {
            ToastUtils2.show(getString(R.string.check_email_prompt));
            return;
        }
        params.setOrganizationPhone(StringUtils2.getInputText(landlineInput));
        params.setOrganizationEmail(StringUtils2.getInputText(officeEmailInput));
        params.setIntroduction(StringUtils2.getInputText(mediaSummaryInput));
        // The group ids come from refreshGroups, and province, city and county come from the
        // picker or the record; any of them stays null if never set.
        params.setGroupId(groupIds);
        params.setProvince(province);
        params.setCity(city);
        params.setCountry(county);
        // The media type is fixed at 1 for every application built by this form.
        params.setMediaType(1);
        // This method sends no request. The params travel as a Parcelable under "ApplyMediaParams"
        // to the permission list page opened by path.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ApplyMediaParams", params);
        RouteNavigator.openPathWithBundle("/mc/activity/AuthPermissionListActivity", bundle);
    }

    /**
     * 信息填写完整度判断
     */
    private void updateSubmitState() {
        // With a record, a field counts as present if it is typed or on record. The verification
        // code must be 4 to 6 characters long: "12345" passes, while "123" and "1234567" fail.
        // Both modes require the head image URL, the license path and the media name. Landline,
        // email, location, groups and summary are never required here.
        if (mediaDetail != null) {
            if (TextUtils.isEmpty(mediaIconUrl)
                    || (TextUtils.isEmpty(realNameInput.getText())
                    && TextUtils.isEmpty(mediaDetail.getRealName()))
                    || (TextUtils.isEmpty(companyNameInput.getText())
                    && TextUtils.isEmpty(mediaDetail.getOrgName()))
                    || (TextUtils.isEmpty(idCardInput.getText())
                    && TextUtils.isEmpty(mediaDetail.getIdNumber()))
                    || (TextUtils.isEmpty(creditCodeInput.getText())
                    && TextUtils.isEmpty(mediaDetail.getCode()))
                    || StringUtils2.getInputText(phoneCodeInput).length() > 6
                    || StringUtils2.getInputText(phoneCodeInput).length() < 4
                    || TextUtils.isEmpty(photoPath)
                    || TextUtils.isEmpty(mediaNameInput.getText())) {
                submitButton.setEnabled(false);
                ((GradientDrawable) submitButton.getBackground())
                        .setColor(getResources().getColor(R.color.login_btn_unselect));
            } else {
                submitButton.setEnabled(true);
                ((GradientDrawable) submitButton.getBackground())
                        .setColor(
                                DrawableLoader.parseColor(
                                        AppThemeInstance.getInstance()
                                                .getAppTheme()
                                                .getStyle()
                                                .getPersonal()
                                                .getLoginBtn()));
            }
        } else {
            // In new-application mode, the verification code only has to be non-empty, with no
            // length check. The phone must pass isMobileNumber, because nothing on record can
            // stand in for it.
            if (TextUtils.isEmpty(mediaIconUrl)
                    || TextUtils.isEmpty(mediaNameInput.getText())
                    || TextUtils.isEmpty(companyNameInput.getText())
                    || TextUtils.isEmpty(creditCodeInput.getText())
                    || TextUtils.isEmpty(phoneCodeInput.getText())
                    || TextUtils.isEmpty(photoPath)
                    || TextUtils.isEmpty(idCardInput.getText())
                    || !StringUtils2.isMobileNumber(phoneInput.getText())
            ) {
                submitButton.setEnabled(false);
                ((GradientDrawable) submitButton.getBackground())
                        .setColor(getResources().getColor(R.color.login_btn_unselect));
            } else {
                submitButton.setEnabled(true);
                ((GradientDrawable) submitButton.getBackground())
                        .setColor(
                                DrawableLoader.parseColor(
                                        AppThemeInstance.getInstance()
                                                .getAppTheme()
                                                .getStyle()
                                                .getPersonal()
                                                .getLoginBtn()));
            }
        }
    }

    /**
     * 接收从上一页传递过来的媒体默认信息
     */
    private void loadArguments() {
        // Without arguments, mediaDetail stays null, authenticateStatus stays 0, and neither the
        // avatar nor the phone is prefilled.
        if (getArguments() == null) {
            return;
        }
        authenticateStatus = getArguments().getInt("authenticate_status");
        mediaDetail =
                getArguments().getParcelable("authenticate_response");
        // For a new application, the user's own avatar becomes the default media icon and the
        // user's phone is prefilled in the still-visible phone input.
        if (mediaDetail == null) {
            mediaIconUrl = userInfo.getHeadimg();
            refreshHeadImage();
            phoneInput.setText(userInfo.getPhone());
            return;
        }
        mediaIconUrl = mediaDetail.getLogo();
        refreshHeadImage();
        // Joins the service codes, each followed by a comma, so codes A and B give "A,B,",
        // trailing comma included.
        if (!mediaDetail.getServiceList().isEmpty()) {
            for (int i = 0; i < mediaDetail.getServiceList().size(); i++) {
                MediaServiceBean bean = mediaDetail.getServiceList().get(i);
                serviceAuthority = serviceAuthority + bean.getCode() + ",";
            }
        }
        // Seeds the selection, so the group page opens with the recorded groups and groupIds is
        // ready for submitApply.
        selectedGroups.addAll(mediaDetail.getGroups());
        refreshGroups();
        // The location is copied only when a province is recorded; city and county are taken as
        // they are.
        if (!TextUtils.isEmpty(mediaDetail.getProvince())) {
            province = mediaDetail.getProvince();
            city = mediaDetail.getCity();
            county = mediaDetail.getCounty();
            refreshAddressText();
        }
        if (!TextUtils.isEmpty(mediaDetail.getDescription())) {
            // The stored description passes through formatHtml before it is shown for editing.
            mediaSummaryInput.setText(StringUtils2.formatHtml(mediaDetail.getDescription()));
        }
        if (!TextUtils.isEmpty(mediaDetail.getTelephone())) {
            landlineInput.setText(mediaDetail.getTelephone());
        }
        if (!TextUtils.isEmpty(mediaDetail.getEmail())) {
            officeEmailInput.setText(mediaDetail.getEmail());
        }
        // photoPath starts as the recorded license URL. The Glide download below may later replace
        // it with a local cache file path.
        photoPath = mediaDetail.getIdentityFile1();
        if (!TextUtils.isEmpty(photoPath)) {
            ImageLoader.loadImage(0, activity, companyPhotoImage, photoPath);
            companyPhotoImage.setVisibility(View.VISIBLE);
            companyDeleteButton.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .downloadOnly()
                    .load(mediaDetail.getIdentityFile1())
                    .listener(
                            new RequestListener<File>() {
                                // Both listener methods return false, so Glide continues its own
                                // handling. On failure, photoPath keeps the remote URL.
                                @Override
                                public boolean onLoadFailed(
                                        @Nullable GlideException e,
                                        @Nullable Object model,
                                        @NonNull Target<File> target,
                                        boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(
                                        @NonNull File resource,
                                        @NonNull Object model,
                                        Target<File> target,
                                        @NonNull DataSource dataSource,
                                        boolean isFirstResource) {
                                    // Runs asynchronously after the download, so whether
                                    // submitApply sees the URL or the cached file path depends on
                                    // timing.
                                    photoPath = resource.getPath();
                                    return false;
                                }
                            })
                    .preload();
        }

        // Each field present on the record is shown as read-only text with its input hidden.
        // updateSubmitState and submitApply then use the recorded value in its place.
        if (!TextUtils.isEmpty(mediaDetail.getPhone())) {
            phoneText.setText(mediaDetail.getPhone());
            phoneText.setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mediaDetail.getIdNumber())) {
            idCardText.setText(mediaDetail.getIdNumber());
            idCardText.setVisibility(View.VISIBLE);
            idCardInput.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mediaDetail.getOrgName())) {
            companyNameText.setText(mediaDetail.getOrgName());
            companyNameText.setVisibility(View.VISIBLE);
            companyNameInput.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mediaDetail.getRealName())) {
            realNameText.setText(mediaDetail.getRealName());
            realNameText.setVisibility(View.VISIBLE);
            realNameInput.setVisibility(View.GONE);
        }
        // The media name is always loaded from the record and stays editable.
        mediaNameInput.setText(mediaDetail.getName());
        // The phone input is hidden in this mode even without a recorded phone, because codes are
        // sent to mediaDetail.getPhone().
        phoneInput.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mediaDetail.getCode())) {
            creditCodeText.setText(mediaDetail.getCode());
            creditCodeText.setVisibility(View.VISIBLE);
            creditCodeInput.setVisibility(View.GONE);
        }
    }

    /**
     * 处理文本框的change绑定
     */
    private void bindTextWatchers() {
        // Each watcher reports back to onTextChanged with its own view. Landline and email get no
        // watcher, since updateSubmitState does not check them.
        companyLayout.setVisibility(View.VISIBLE);
        mediaNameInput.addTextChangedListener(new TextChangeWatcher(mediaNameInput, this));
        companyNameInput.addTextChangedListener(new TextChangeWatcher(companyNameInput, this));
        creditCodeInput.addTextChangedListener(new TextChangeWatcher(creditCodeInput, this));
        mediaSummaryInput.addTextChangedListener(new TextChangeWatcher(mediaSummaryInput, this));
        realNameInput.addTextChangedListener(new TextChangeWatcher(realNameInput, this));
        phoneCodeInput.addTextChangedListener(new TextChangeWatcher(phoneCodeInput, this));
        idCardInput.addTextChangedListener(new TextChangeWatcher(idCardInput, this));
        phoneInput.addTextChangedListener(new TextChangeWatcher(phoneInput, this));
    }

    /** ----------------------------接口返回回调处理---------------------------- */

    /**
     * 查询媒体账号是否存在返回
     *
     * @param response 媒体已存在信息
     */
    @Override
    public void handleCheckRegister(CheckRegisterResponse response) {
        // Statuses "2" and "3" continue to submitApply, while "0" and "1" only show a toast. Any
        // other value, including null, does nothing.
        if (TextUtils.equals(response.getPhoneStatus(), "3")
                || TextUtils.equals(response.getPhoneStatus(), "2")) {
            submitApply();
        } else if (TextUtils.equals(response.getPhoneStatus(), "0")) {
            // phone_status:0-申请中，1-已存在
            ToastUtils2.show(getString(R.string.mc_phone_applying));
        } else if (TextUtils.equals(response.getPhoneStatus(), "1")) {
            ToastUtils2.show(getString(R.string.mc_phone_has_registe));
        }
    }

    /**
     * 统一管理底层接口错误提示
     *
     * @param isLoadMoreLogic 是不是加载更多
     * @param clsName         请求的接口实现类
     * @param code            接口返回code
     * @param errMsg          接口返回message
     */
    @Override
    public void handleError(boolean isLoadMoreLogic, String clsName, int code, String errMsg) {
        // Errors are matched by the name of the logic class. A failed icon upload closes the
        // dialog opened in onActivityResult and clears mediaIconUrl. refreshHeadImage then redraws
        // the icon and disables submit. Send-code and check-register failures show the server
        // message. Any other class produces no feedback.
        if (TextUtils.equals(UploadMediaIconUrlLogic.class.getName(), clsName)) {
            LoadingDialog.dismiss();
            ToastUtils2.show(errMsg);
            mediaIconUrl = "";
            refreshHeadImage();
        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), clsName)
                || TextUtils.equals(MediaCheckRegisterLogic.class.getName(), clsName)) {
            ToastUtils2.show(errMsg);
        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), clsName)) {
            ToastUtils2.show(errMsg);
            if (sendCodeTimer != null) {
                sendCodeTimer.onFinish();
            }
        }
    }

    /**
     * 获取地址数据信息
     *
     * @param listBean 地址bean
     */
    @Override
    public void handleGetArea(AreaListBean listBean) {
        // The cache is written only when nothing is stored yet, then the picker lists are built
        // from the new data.
        areaList = listBean;
        if (TextUtils.isEmpty(SPUtils.getString(activity, "sp_area_list"))) {
            SPUtils.putString(activity, "sp_area_list", new Gson().toJson(listBean));
        }
        buildAreaData();
    }

    /**
     * 验证码发送成功，开始倒计时
     */
    @Override
    public void handleSendAuthCode(CommonResponse pojo) {
        // The timer is created once and reused on later sends. It counts down 60 seconds in
        // 1-second ticks on the obtain-code text, using the given label and color resource.
        if (sendCodeTimer == null) {
            sendCodeTimer =
                    new SendCodeCountDownTimer(
                            activity,
                            obtainPhoneCodeText,
                            60000L,
                            1000L,
                            getString(R.string.mc_obtain_phone_code),
                            R.color.color_f54d42);
        }
        sendCodeTimer.start();
        // Shows the server's _response text from the send-code reply.
        ToastUtils2.show(pojo._response);
    }

    /**
     * 上传图片成功
     *
     * @param urlPath 上传至服务器的url地址
     */
    @Override
    public void handleUploadMediaIcon(String urlPath) {
        // The upload result becomes the media icon. refreshHeadImage also reruns
        // updateSubmitState, since the icon is required, and the loading dialog from
        // onActivityResult is closed.
        mediaIconUrl = urlPath;
        refreshHeadImage();
        LoadingDialog.dismiss();
    }

    /** ----------------------------地址选择---------------------------- */

    /**
     * area拼接为String
     *
     * @param options1 一级
     * @param options2 二级
     * @param options3 三级
     * @param v        view
     */
    private void onOptionsSelected(int options1, int options2, int options3, View v) {
        // The picker indices address the nested lists directly: (2,0,1) gives provinceList[2],
        // cityList[2][0] and countyList[2][0][1]. Empty levels yield "". Provinces without cities
        // hold a single "" entry, so index 0 exists there.
        province = provinceList.size() > 0 ? provinceList.get(options1) : "";
        city =
                cityList.size() > 0 && cityList.get(options1).size() > 0
                        ? cityList.get(options1).get(options2)
                        : "";
        county =
                cityList.size() > 0
                        && countyList.get(options1).size() > 0
                        && countyList.get(options1).get(options2).size() > 0
                        ? countyList.get(options1).get(options2).get(options3)
                        : "";
        refreshAddressText();
    }

    /**
     * 填写媒体源头像
     */
    private void refreshHeadImage() {
        // The submit state is recomputed first, because mediaIconUrl is one of the required
        // fields.
        updateSubmitState();
        ImageLoader.loadImageWithPlaceholder(
                3,
                activity,
                mediaHeadImage,
                mediaIconUrl,
                R.drawable.ic_circle_replace,
                R.drawable.ic_circle_replace);
    }

    /**
     * 构建地址数据
     */
    private void buildAreaData() {
        // Three parallel levels are built: province i's cities sit in cityList[i], and city j's
        // counties in countyList[i][j]. For example, province P with cities C1 (counties X, Y) and
        // C2 (none) gives [C1, C2] and [[X, Y], []].
        List<AreaBean> areaBeanList = areaList.getAreas();
        ArrayList<String> province = new ArrayList<>();
        ArrayList<ArrayList<String>> cityList = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> countyList = new ArrayList<>();

        for (int i = 0; i < areaBeanList.size(); i++) {
            //添加省份
            province.add(areaBeanList.get(i).getName());
            ArrayList<String> city = new ArrayList<>();
            ArrayList<ArrayList<String>> county = new ArrayList<>();
            // A province without child areas gets one empty city with one empty county, so the
            // picker's (i,0,0) stays a valid index.
            if (areaBeanList.get(i).getChildAreaList() == null
                    || areaBeanList.get(i).getChildAreaList().size() == 0) {
                city.add("");
                ArrayList<String> cityCounties = new ArrayList<>();
                cityCounties.add("");
                county.add(cityCounties);
            }

            for (int j = 0; areaBeanList.get(i).getChildAreaList() != null
                    && j < areaBeanList.get(i).getChildAreaList().size(); j++) {
                ArrayList<String> cityCounties = new ArrayList<>();
                city.add(areaBeanList.get(i).getChildAreaList().get(j).getName());
                for (int k = 0;
                     k < areaBeanList.get(i).getChildAreaList().get(j).getChildAreaList().size();
                     k++) {
                    cityCounties.add(
                            areaBeanList
                                    .get(i)
                                    .getChildAreaList()
                                    .get(j)
                                    .getChildAreaList()
                                    .get(k)
                                    .getName());
                }
                county.add(cityCounties);
            }
            cityList.add(city);
            countyList.add(county);
        }
        // Results are appended to the fields rather than replacing them. initData and
        // handleGetArea each call this once after new data arrives.
        provinceList.addAll(province);
        this.cityList.addAll(cityList);
        this.countyList.addAll(countyList);
    }

    /**
     * 分组选择与图片选取响应
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends the method for every request code.
        if (data == null) {
            return;
        }
        // The group result requires RESULT_OK and replaces the whole selection. Image results skip
        // the resultCode check and rely on the data holding picked media.
        if (requestCode == authGroupRequestCode && resultCode == Activity.RESULT_OK) {
            selectedGroups.clear();
            selectedGroups.addAll(data.getParcelableArrayListExtra("auth_group_result"));
            refreshGroups();
            return;
        }
        // Only the first picked item is used, and only when its mime type matches
        // PictureMimeType.ofImage().
        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
        if (images == null || images.isEmpty()) {
            return;
        }
        if (images.get(0).getMimeType() != PictureMimeType.ofImage()) {
            return;
        }
        LocalMedia localMedia = images.get(0);
        if (companyPhotoRequestCode == requestCode) {
            // The license keeps its compressed local path and is shown at once. It is not uploaded
            // here; the path later goes into the params' files list.
            photoPath = localMedia.getCompressPath();
            ImageLoader.loadImageWithPlaceholder(
                    0,
                    activity,
                    companyPhotoImage,
                    photoPath,
                    R.drawable.vc_default_image_16_9,
                    R.drawable.vc_default_image_16_9);
            companyDeleteButton.setVisibility(View.VISIBLE);
            companyPhotoImage.setVisibility(View.VISIBLE);
            updateSubmitState();
        } else if (mediaIconRequestCode == requestCode) {
            // The icon, unlike the license, is uploaded right away. The dialog is closed in
            // handleUploadMediaIcon on success or in handleError on failure.
            LoadingDialog.show(activity, getString(R.string.mc_pic_uploading));
            UploadMissiveParams params = new UploadMissiveParams();
            params.setFile(new File(localMedia.getCompressPath()));
            presenter.requestUploadMediaIcon(params);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setPresenter(CollectMediaInfoWrapper.Presenter presenter) {
        // The presenter must be a CollectMediaInfoPresenter; any other implementation makes this
        // cast throw ClassCastException.
        this.presenter = (CollectMediaInfoPresenter) presenter;
    }

    /**
     * 文本框监听
     *
     * @param s    输入字符
     * @param view view
     */
    @Override
    public void onTextChanged(CharSequence s, View view) {
        // Name toasts fire only when the length equals exactly 50, on reaching the limit. The
        // summary only updates its counter and never affects the submit state. Every other watched
        // field reruns updateSubmitState.
        if (mediaNameInput == view) {
            if (s.length() == maxNameLength) {
                ToastUtils2.show(getString(R.string.mc_media_name_limit_prompt, maxNameLength));
            }
            updateSubmitState();
        } else if (mediaSummaryInput == view) {
            summaryCountText.setText(s.length() + "/" + maxSummaryLength);
        } else if (companyNameInput == view) {
            if (s.length() == maxNameLength) {
                ToastUtils2.show(getString(R.string.mc_company_name_limit_prompt, maxNameLength));
            }
            updateSubmitState();
        } else if (creditCodeInput == view) {
            updateSubmitState();
        } else if (realNameInput == view) {
            updateSubmitState();
        } else if (phoneInput == view) {
            updateSubmitState();
        } else if (idCardInput == view) {
            updateSubmitState();
        } else if (phoneCodeInput == view) {
            updateSubmitState();
        }
    }

    /**
     * 获取发送验证码
     */
    private void sendAuthCode(String phone) {
        // On success, handleSendAuthCode starts the countdown; on failure, handleError shows the
        // message.
        MediaSendAuthCodeParams params = new MediaSendAuthCodeParams();
        params.setPhone(phone);
        presenter.requestSendAuthCode(params);
    }

    /**
     * 地址选择对话框
     */
    private OptionsPickerView mPickerView;
    /**
     * Assigned in bindViews to the same view as locationText; it serves only to register the click
     * listener.
     */
    private View locationChooseArea;

    /**
     * 刷新分组数据
     */
    private void refreshGroups() {
        // Ids are joined with "," and names with "、", and substring drops the trailing separator.
        // Groups (3, "A") and (7, "B") give groupIds "3,7" and the text "A、B". An empty selection
        // clears both.
        if (!selectedGroups.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            StringBuilder nsb = new StringBuilder();
            for (int i = 0; i < selectedGroups.size(); i++) {
                MediaInfoGroupsBean bean = selectedGroups.get(i);
                sb.append(bean.getId()).append(",");
                nsb.append(bean.getName()).append("、");
            }
            groupIds = sb.substring(0, sb.length() - 1);
            classifyText.setText(nsb.substring(0, nsb.length() - 1));
        } else {
            groupIds = "";
            classifyText.setText("");
        }
    }

    private void refreshAddressText() {
        // The three parts are separated by two tabs each. String.format renders a null city or
        // county as "null", which can happen when the record has a province but no city.
        locationText.setText(String.format("%s%s%s%s%s", province, "\t\t", city, "\t\t", county));
    }

    /**
     * 弹出选择地址对话框
     */
    private void showAreaPicker() {
        // A new picker is built on every tap, and its selection goes to onOptionsSelected. The
        // custom layout's callback is a no-op.
        mPickerView =
                new OptionsPickerBuilder(
                        activity, (options1, options2, options3, v) -> onOptionsSelected(options1, options2, options3, v))
                        .setTitleText("")
                        .setDividerColor(getResources().getColor(R.color.common_line))
                        .setTextColorCenter(ContextCompat.getColor(activity, R.color.color_tit_22_dd))
                        .setContentTextSize(20)
                        .setBgColor(ContextCompat.getColor(activity, R.color.color_bg_ff_313136))
                        .setTitleColor(getResources().getColor(R.color.color_tit_22_dd))
                        .setTextColorOut(getResources().getColor(R.color.color_tit_22_dd))
                        .setLayoutRes(R.layout.layout_pickerview_options, McCompanyFragment::onPickerLayoutClick)
                        .build();
        // Receives the field lists filled by buildAreaData, which share indices level by level.
        mPickerView.setPicker(provinceList, cityList, countyList);
        mPickerView.show();
    }

    /**
     * 自定义布局回调，不做处理
     *
     * @param v view
     */
    private static void onPickerLayoutClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating the obtain-code text after the fragment is
        // destroyed.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
    }
}
