/*
 * Fetches burst details and the user's own bursts, and uploads burst info with files, all through
 * the BurstApi client. Each method turns its params object into a map with getMapNotNull and calls
 * the matching method on the api field inherited from BaseRepository, which this constructor hands
 * the BurstApi class. The raw reply is then passed with the wanted result class to
 * ResponseParser.parse, and whatever that yields is returned unchanged.
 */
package app.data;

import android.content.Context;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.UploadRequestFactory;
import com.dravator.basic.dao.model.params.burst.BurstDetailParams;
import com.dravator.basic.dao.model.params.burst.MyBurstParams;
import com.dravator.basic.dao.model.params.burst.UploadBurstInfoParams;
import com.dravator.basic.dao.model.response.burst.BurstDetailResult;
import com.dravator.basic.dao.model.response.burst.MyBurstResult;

import java.util.HashMap;

import app.api.BurstApi;
import app.api.ResponseParser;
import upload.UploadRequest;

public class BurstRepository extends BaseRepository<BurstApi> {

    public BurstRepository(Context context) {
        super(context, BurstApi.class);
    }

    public BurstDetailResult getBurstDetail(BurstDetailParams params) {
        return ResponseParser.parse(BurstDetailResult.class, api.getBurstDetail(params.getMapNotNull()));
    }

    public MyBurstResult getMyBurst(MyBurstParams myBurstParams) {
        return ResponseParser.parse(MyBurstResult.class, api.getMyBurst(myBurstParams.getMapNotNull()));
    }

    public CommonResponse uploadBurstInfo(UploadBurstInfoParams params, RetrofitManager.VideoProgressListener listener) {
        // Files travel in their own map under the single key "files", apart from the form fields,
        // so UploadRequestFactory can combine fields, files and the progress listener into one
        // UploadRequest.
        HashMap<String, Object> files = new HashMap<>();
        files.put("files", params.getFiles());

        UploadRequest uploadRequest = UploadRequestFactory.create(params.getMapNotNull(), files,
                listener);
        return ResponseParser.parse(CommonResponse.class, api.uploadBurstInfo(uploadRequest));
    }
}
