/*
 * Sends the media certification page's requests through a private Retrofit interface obtained from
 * the shared RetrofitManager. The area list, registration check and auth-code answers are
 * BaseResponse subtypes and pass through send before anything reaches the view. The icon upload
 * instead returns raw JSON, which is checked by hand for obj.filePath. The picture selector is
 * opened locally and makes no request.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.app.Activity;
import android.content.Context;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.subscribe.MediaCheckRegisterLogic;
import com.dravator.basic.dao.logic.subscribe.MediaSendAuthCodeLogic;
import com.dravator.basic.dao.logic.subscribe.UploadMediaIconUrlLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.subscribe.CollectMediaInfoWrapper;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * The media certification forms' requests. An answer that is not a success goes to handleError
 * with its message, tagged with the request's logic class name.
 */
public class CollectMediaInfoPresenter extends RxPresenter<CollectMediaInfoWrapper.View> implements CollectMediaInfoWrapper.Presenter {

    /**
     * Endpoint paths are relative to the base URL RetrofitManager is configured with. The area
     * list sends its map as query fields, the next two as form fields, and the upload as one
     * multipart part.
     */
    interface Api {
        @GET("mediaapi/api/media/getAreaList")
        Observable<AreaListBean> getAreaList(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("mediaapi/api/media/checkRegister")
        Observable<CheckRegisterResponse> checkRegister(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("mediaapi/api/media/sendAuthCode")
        Observable<CommonResponse> sendAuthCode(@FieldMap Map<String, String> params);

        @Multipart
        @POST("inquiryapi/upload/fileUpload")
        Observable<JsonObject> upload(@Part MultipartBody.Part file);
    }

    public CollectMediaInfoPresenter(Context context, CollectMediaInfoWrapper.View view) {
        super(context, view);
    }

    /**
     * RetrofitManager.create is called anew for each request; the presenter keeps no reference to
     * the result.
     */
    private Api api() {
        return RetrofitManager.getInstance().create(Api.class);
    }

    /** As request, with an unsuccessful answer reported to handleError. */
    private <T extends BaseResponse> void send(Observable<T> source, String tag, Consumer<T> onResult) {
        // Only successful answers reach onResult. Any other answer goes to handleError with true,
        // the same tag, and the answer's own code and msg; for example, a failed registration
        // check arrives tagged with MediaCheckRegisterLogic's class name.
        request(source, tag, answer -> {
            if (answer.isSuccess()) {
                onResult.accept(answer);
            } else {
                view.handleError(true, tag, answer.code, answer.msg);
            }
        });
    }

    @Override
    public void getArea() {
        // The area list needs only base parameters, and its tag is a plain string rather than a
        // logic class name like the other two send calls.
        send(api().getAreaList(new BaseParam().getMap()), "getArea", view::handleGetArea);
    }

    @Override
    public void checkHasRegister(MediaCheckRegisterParams params) {
        // The method reference passes the successful CheckRegisterResponse to the view unchanged.
        send(api().checkRegister(params.getMap()), MediaCheckRegisterLogic.class.getName(), view::handleCheckRegister);
    }

    @Override
    public void requestSendAuthCode(MediaSendAuthCodeParams params) {
        send(api().sendAuthCode(params.getMap()), MediaSendAuthCodeLogic.class.getName(), view::handleSendAuthCode);
    }

    /** The picture goes to the upload service; its stored address (obj.filePath) is the icon's. */
    @Override
    public void requestUploadMediaIcon(UploadMissiveParams params) {
        String tag = UploadMediaIconUrlLogic.class.getName();
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", params.getFile().getName(),
                RequestBody.create(MediaType.parse("image/*"), params.getFile()));
        request(api().upload(part), tag, answer -> {
            // The path is read only when both obj and its filePath key exist. Otherwise
            // handleError gets code -1 and the answer's msg, or null when there is none.
            if (answer.has("obj") && answer.getAsJsonObject("obj").has("filePath")) {
                view.handleUploadMediaIcon(answer.getAsJsonObject("obj").get("filePath").getAsString());
            } else {
                view.handleError(true, tag, -1, answer.has("msg") ? answer.get("msg").getAsString() : null);
            }
        });
    }

    @Override
    public void openPictureSelector(Activity activity, int requestCode) {
        // Opens the gallery for images only, with at most one selection and compression on;
        // forResult delivers the choice back to the activity under requestCode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(1)
                .compress(true)
                .forResult(requestCode);
    }
}
