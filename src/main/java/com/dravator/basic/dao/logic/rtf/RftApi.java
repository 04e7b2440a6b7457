/*
 * Declares the live room's backend calls as a Retrofit interface: five GET reads and one form POST
 * that adds a chat message. Callers fetch a proxy through get(), pass their parameters as a map,
 * and subscribe to the returned Observable.
 */
package com.dravator.basic.dao.logic.rtf;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.rtf.EPGListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.RftChatListResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The radio and TV live room's requests: a channel's live info, programme guide, programmes,
 * activities and chat.
 */
public interface RftApi {

    /**
     * Each call asks the shared RetrofitManager for a proxy of this interface.
     */
    static RftApi get() {
        return RetrofitManager.getInstance().create(RftApi.class);
    }

    /**
     * Paths are relative to the manager's base URL; each map entry becomes a URL query parameter.
     */
    @GET("rftapi/api/rft/getLiveInfo")
    Observable<RTFLiveInfoResult> getLiveInfo(@QueryMap Map<String, String> params);

    @GET("rftapi/api/rft/getEpgList")
    Observable<EPGListResult> getEpgList(@QueryMap Map<String, String> params);

    @GET("rftapi/api/rft/getProgramList")
    Observable<ProgramListResult> getProgramList(@QueryMap Map<String, String> params);

    @GET("rftapi/api/rft/getActivityList")
    Observable<RftBaseActivityResult> getActivityList(@QueryMap Map<String, String> params);

    @GET("rftapi/api/rft/getChatList")
    Observable<RftChatListResult> getChatList(@QueryMap Map<String, String> params);

    /**
     * Retrofit requires this annotation for FieldMap, which sends the map's entries as form fields
     * in the body instead of the URL.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/addChat")
    Observable<BaseResponse> addChat(@FieldMap Map<String, String> params);
}
