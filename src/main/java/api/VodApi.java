package api;

import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * On-demand (VOD) programs of the radio and TV section.
 */
public interface VodApi {

    /**
     * A page of a program's on-demand items (programId, pageNum, pageSize).
     */
    @GET("rftapi/api/rft/getVodProgramList")
    Observable<VodProgramListResult> getVodProgramList(@QueryMap Map<String, String> params);

    /**
     * Same request as getVodProgramList, under the name the on-demand dialog uses.
     */
    @GET("rftapi/api/rft/getVodProgramList")
    Observable<VodProgramListResult> fetchPrograms(@QueryMap Map<String, String> params);
}
