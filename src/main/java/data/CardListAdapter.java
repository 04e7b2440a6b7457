/*
 * Makes blocking HTTP requests through one process-wide instance. That instance holds four
 * stateless request groups, and its own methods and theirs all end in the static post or upload.
 * Both build a LogicApi proxy from RetrofitManager's synchronous Retrofit and send the parameter
 * bean's map as a form. read then executes the call on the caller's thread and parses the reply
 * through NewsLogics.parse. Uploads wrap the form in ProgressBody so a listener hears how many
 * bytes have gone out.
 */
package data;

import android.content.Context;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.allive.NewsLiveSendGiftParams;
import com.dravator.basic.dao.model.params.burst.BurstDetailParams;
import com.dravator.basic.dao.model.params.burst.MyBurstParams;
import com.dravator.basic.dao.model.params.burst.UploadBurstInfoParams;
import com.dravator.basic.dao.model.params.community.CancelFollowCommunityParams;
import com.dravator.basic.dao.model.params.community.CommentParams;
import com.dravator.basic.dao.model.params.community.CommentPraiseParams;
import com.dravator.basic.dao.model.params.community.CommunityChannelParams;
import com.dravator.basic.dao.model.params.community.CommunityListParams;
import com.dravator.basic.dao.model.params.community.CommunitySearchParams;
import com.dravator.basic.dao.model.params.community.FollowCommunityParams;
import com.dravator.basic.dao.model.params.community.NeighborDetailedCommentParams;
import com.dravator.basic.dao.model.params.community.NeighborDetailedParams;
import com.dravator.basic.dao.model.params.community.NeighborPublicParams;
import com.dravator.basic.dao.model.params.community.RequestGroupStreetListParams;
import com.dravator.basic.dao.model.params.community.RequestMyStreetParams;
import com.dravator.basic.dao.model.params.community.RequestSpecifyStreetParams;
import com.dravator.basic.dao.model.params.live.AddVisitCountParams;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;
import com.dravator.basic.dao.model.params.live.LiveActivityParams;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;
import com.dravator.basic.dao.model.params.live.LiveIdParam;
import com.dravator.basic.dao.model.params.live.LivePraiseCountParams;
import com.dravator.basic.dao.model.params.user.IntegralDetailParams;
import com.dravator.basic.dao.model.params.user.IntegralRuleParams;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.burst.BurstDetailResult;
import com.dravator.basic.dao.model.response.burst.MyBurstResult;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;
import com.dravator.basic.dao.model.response.community.CommunityListBean;
import com.dravator.basic.dao.model.response.community.NeighborDetailedBean;
import com.dravator.basic.dao.model.response.community.SpecifyStreetResponse;
import com.dravator.basic.dao.model.response.community.StreetGroupListResponse;
import com.dravator.basic.dao.model.response.community.StreetListResponse;
import com.dravator.basic.dao.model.response.integral.IntegralDaysTaskResponse;
import com.dravator.basic.dao.model.response.integral.IntegralDetailResponse;
import com.dravator.basic.dao.model.response.integral.IntegralRuleResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.GetAdvanceCountResponse;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.dao.model.response.live.LiveGiftRewardConfigResponse;
import com.dravator.basic.dao.model.response.live.LivePraiseCountResult;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The data manager of the logics in com.dravator.basic.dao.logic (burst, community, integral,
 * live): one blocking request per method, run on the logic workers by the logic's task. Each
 * request posts the parameter bean's fields ({@link BaseParam#getMap()}, with the site id) as a
 * form to its path on the app's server (RetrofitManager, so the server setting applies) and reads
 * the JSON reply as the result type. A failed status, an empty reply or an I/O failure is thrown
 * (unchecked), which the task reports to the logic's callback as an error.
 * <p>
 * The requests of the community pages go through {@link #getCommunityApi()}, the integral ones
 * through {@link #service()}, the live ads, visits and gift config through
 * {@link #liveService()}, the live activity list through {@link #activityService()}.
 */
public class CardListAdapter {

    /** The form post all requests go through. */
    interface LogicApi {
        /**
         * encoded = true puts the path in the URL as is, so the slashes in
         * "community/street/follow" stay path separators instead of being escaped as %2F.
         */
        @FormUrlEncoded
        @POST("{path}")
        Call<ResponseBody> post(@Path(value = "path", encoded = true) String path,
                @FieldMap Map<String, String> fields);

        @POST("{path}")
        Call<ResponseBody> postBody(@Path(value = "path", encoded = true) String path,
                @Body RequestBody body);
    }

    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that reads a
     * non-null instance also sees it fully constructed.
     */
    private static volatile CardListAdapter instance;

    private final Context context;
    /**
     * The request groups are created once with the instance and hold no state; their methods only
     * pick a path and a result type and call the static post or upload.
     */
    private final CommunityApi communityApi = new CommunityApi();
    private final IntegralService integralService = new IntegralService();
    private final LiveService liveService = new LiveService();
    private final ActivityService activityService = new ActivityService();

    private CardListAdapter(Context context) {
        // The application context is kept rather than the caller's, so the process-wide instance
        // does not hold on to one screen; a null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * The first null check skips the lock on every call after creation. The second, inside the
     * lock, stops two threads that both saw null from making two instances. Only the first
     * caller's context is used, and later contexts are ignored.
     */
    public static CardListAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (CardListAdapter.class) {
                if (instance == null) {
                    instance = new CardListAdapter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each accessor returns the same group object on every call.
     */
    public CommunityApi getCommunityApi() {
        return communityApi;
    }

    public IntegralService service() {
        return integralService;
    }

    public LiveService liveService() {
        return liveService;
    }

    public ActivityService activityService() {
        return activityService;
    }

    public BurstDetailResult getBurstDetail(BurstDetailParams params) {
        // Paths are relative to the base URL of RetrofitManager's synchronous Retrofit, so this
        // posts to <base>burst/detail.
        return post("burst/detail", params, BurstDetailResult.class);
    }

    public MyBurstResult getMyBurst(MyBurstParams params) {
        return post("burst/mine", params, MyBurstResult.class);
    }

    public DoAdvanceResult cancelAdvance(DoAdvanceParams params) {
        return post("live/advance/cancel", params, DoAdvanceResult.class);
    }

    public DoAdvanceResult doAdvance(DoAdvanceParams params) {
        return post("live/advance/add", params, DoAdvanceResult.class);
    }

    public SendGiftResponse sendNewsGift(NewsLiveSendGiftParams params) {
        return post("live/gift/send", params, SendGiftResponse.class);
    }

    public LivePraiseCountResult praiseCount(LivePraiseCountParams params) {
        return post("live/praise/count", params, LivePraiseCountResult.class);
    }

    public GetAdvanceCountResponse getAdvanceCount() {
        // With null params, fields() sends the map of a fresh BaseParam, so a request without its
        // own parameters still carries the fields every BaseParam puts in its map.
        return post("live/advance/count", null, GetAdvanceCountResponse.class);
    }

    public CommonResponse uploadBurstInfo(UploadBurstInfoParams params,
            RetrofitManager.VideoProgressListener listener) {
        // The listener gets running byte counts while the form is written; a null listener sends
        // the plain form.
        return upload("burst/upload", params, listener);
    }

    /** The community (neighbourhood, street) requests. */
    public static class CommunityApi {

        public CommonResponse followStreet(FollowCommunityParams params) {
            return post("community/street/follow", params, CommonResponse.class);
        }

        public CommonResponse cancelFollowStreet(CancelFollowCommunityParams params) {
            return post("community/street/unfollow", params, CommonResponse.class);
        }

        public CommunityChannelBean getChildPlate(CommunityChannelParams params) {
            return post("community/plate/children", params, CommunityChannelBean.class);
        }

        public CommunityChannelBean getCommunityChannel(CommunityChannelParams params) {
            return post("community/channel", params, CommunityChannelBean.class);
        }

        public CommunityListBean getCommunityList(CommunityListParams params) {
            return post("community/list", params, CommunityListBean.class);
        }

        public CommunityListBean searchCommunity(CommunitySearchParams params) {
            return post("community/search", params, CommunityListBean.class);
        }

        public NeighborDetailedBean addCommentPraise(CommentPraiseParams params) {
            return post("community/comment/praise/add", params, NeighborDetailedBean.class);
        }

        public CommonResponse addComment(CommentParams params) {
            return post("community/comment/add", params, CommonResponse.class);
        }

        public NeighborDetailedBean deleteCommentPraise(CommentPraiseParams params) {
            return post("community/comment/praise/delete", params, NeighborDetailedBean.class);
        }

        public NeighborDetailedBean getDetailedComment(NeighborDetailedCommentParams params) {
            return post("community/detail/comments", params, NeighborDetailedBean.class);
        }

        public CommunityListBean getNeighborDetailed(NeighborDetailedParams params) {
            return post("community/detail", params, CommunityListBean.class);
        }

        public StreetListResponse getGroupStreetList(RequestGroupStreetListParams params) {
            return post("community/street/group/streets", params, StreetListResponse.class);
        }

        public StreetListResponse getMyStreetList(RequestMyStreetParams params) {
            return post("community/street/mine", params, StreetListResponse.class);
        }

        public SpecifyStreetResponse getSpecifyStreet(RequestSpecifyStreetParams params) {
            return post("community/street/specify", params, SpecifyStreetResponse.class);
        }

        /**
         * Like the other parameterless requests, this passes null and relies on fields() for the
         * default map.
         */
        public StreetGroupListResponse getStreetGroupList() {
            return post("community/street/groups", null, StreetGroupListResponse.class);
        }

        public CommonResponse uploadCommunityInfo(NeighborPublicParams params,
                RetrofitManager.VideoProgressListener listener) {
            return upload("community/upload", params, listener);
        }
    }

    /** The points (integral) requests. */
    public static class IntegralService {

        public IntegralDetailResponse getIntegralDetail(IntegralDetailParams params) {
            return post("integral/detail", params, IntegralDetailResponse.class);
        }

        public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
            return post("integral/rule", params, IntegralRuleResponse.class);
        }

        public IntegralDaysTaskResponse getIntegralDaysTask() {
            return post("integral/days/task", null, IntegralDaysTaskResponse.class);
        }
    }

    /** The live room's ads, visit count and gift config. */
    public static class LiveService {

        public ADDetailResponse getAdDetail(LiveAdListParams params) {
            // getAdDetail and getAdList take the same parameter type and differ only in the path
            // and the result type parsed.
            return post("live/ad/detail", params, ADDetailResponse.class);
        }

        public CommonResponse addVisitCount(AddVisitCountParams params) {
            return post("live/visit/add", params, CommonResponse.class);
        }

        public ADListResponse getAdList(LiveAdListParams params) {
            return post("live/ad/list", params, ADListResponse.class);
        }

        public LiveGiftRewardConfigResponse getGiftRewardConfig(LiveIdParam params) {
            return post("live/gift/config", params, LiveGiftRewardConfigResponse.class);
        }
    }

    /** The live activities. */
    public static class ActivityService {

        public LiveActivityBaseResult getLiveActivityList(LiveActivityParams params) {
            return post("live/activity/list", params, LiveActivityBaseResult.class);
        }
    }

    private static LogicApi api() {
        // The Retrofit is fetched from RetrofitManager on every request rather than cached here,
        // so each request uses whichever Retrofit it returns at that moment.
        return RetrofitManager.getInstance().getSyncRetrofit().create(LogicApi.class);
    }

    private static Map<String, String> fields(BaseParam params) {
        // The single place a null bean is replaced, shared by post and upload.
        return params != null ? params.getMap() : new BaseParam().getMap();
    }

    static <T> T post(String path, BaseParam params, Class<T> type) {
        // The class token picks the result type; any failure comes out of read as an unchecked
        // exception.
        return read(api().post(path, fields(params)), type);
    }

    /**
     * A form post whose written bytes are reported to the listener as they go out.
     */
    static CommonResponse upload(String path, BaseParam params,
            RetrofitManager.VideoProgressListener listener) {
        // The form is built by hand instead of with @FieldMap so the finished body can be wrapped;
        // fields go in the map's iteration order.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields(params).entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        RequestBody body = form.build();
        // Only the wrapped body reports progress, and without a listener the extra layer is
        // skipped.
        return read(api().postBody(path, listener == null ? body : new ProgressBody(body, listener)),
                CommonResponse.class);
    }

    private static <T> T read(Call<ResponseBody> call, Class<T> type) {
        try {
            // execute() blocks until the whole reply has arrived, so this must run off Android's
            // main thread, where network calls are refused.
            Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful()) {
                // A non-2xx status throws HttpException, which is already unchecked and carries
                // the response, so it passes the IOException wrapping below untouched.
                throw new HttpException(response);
            }
            ResponseBody body = response.body();
            if (body == null) {
                // The URL in the message tells which of the many paths came back empty.
                throw new IOException("empty body: " + call.request().url());
            }
            // Parsing is delegated, so malformed JSON fails however NewsLogics.parse fails, not
            // through the checks above.
            return NewsLogics.parse(body, type);
        } catch (IOException e) {
            // A network failure, an empty body or an IOException from parsing is rethrown
            // unchecked, so the request methods declare no checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    /** A request body that counts the bytes written to the wire. */
    static final class ProgressBody extends RequestBody {
        /**
         * Type and length are forwarded to this body, and only writing is intercepted.
         */
        private final RequestBody delegate;
        private final RetrofitManager.VideoProgressListener listener;

        ProgressBody(RequestBody delegate, RetrofitManager.VideoProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // Forwarding the length keeps the request's Content-Length and makes total the real
            // form size.
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once before writing. A 10,000-byte form written in chunks of 8,192
            // and 1,808 bytes reports (8192, 10000) and then (10000, 10000).
            final long total = contentLength();
            // Each write is first passed to the real sink and then counted, so a reported count
            // covers bytes already handed down.
            Sink counting = new ForwardingSink(sink) {
                // The count is per writeTo call; if the request body is written again, a new
                // counter starts from zero.
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Called once per chunk that reaches this sink, not once per byte.
                    listener.onProgress(written, total);
                }
            };
            // The delegate writes into a buffer over the counting sink, so its many small writes
            // reach the counter in larger chunks.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Without this flush the last buffered bytes would never pass through the counting
            // sink, and the final progress call would stop short of total.
            buffered.flush();
        }
    }
}
