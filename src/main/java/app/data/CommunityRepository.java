/*
 * Reads and writes community, neighbor-post, comment and street data through the CommunityApi
 * client. Most methods follow one path: the params object becomes a map via getMapNotNull, goes to
 * the matching method on the api field that BaseRepository builds from the CommunityApi class
 * given in the constructor, and the reply is turned into the requested result class by
 * ResponseParser.parse. Two methods add work of their own: getPraisedNeighborDetail adjusts the
 * praise count after parsing, and publishNeighbor sends an UploadRequest carrying files and a
 * progress listener instead of a plain map.
 */
package app.data;

import android.content.Context;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.UploadRequestFactory;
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
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;
import com.dravator.basic.dao.model.response.community.CommunityDetailResponse;
import com.dravator.basic.dao.model.response.community.CommunityListBean;
import com.dravator.basic.dao.model.response.community.NeighborDetailedBean;
import com.dravator.basic.dao.model.response.community.SpecifyStreetResponse;
import com.dravator.basic.dao.model.response.community.StreetGroupListResponse;
import com.dravator.basic.dao.model.response.community.StreetListResponse;

import java.util.HashMap;

import app.api.CommunityApi;
import app.api.ResponseParser;
import upload.UploadRequest;

public class CommunityRepository extends BaseRepository<CommunityApi> {

    public CommunityRepository(Context context) {
        super(context, CommunityApi.class);
    }

    /**
     * Parses the praised post's detail and then enforces a minimum praise count, since this call
     * reflects a post that has just been praised.
     */
    public NeighborDetailedBean getPraisedNeighborDetail(CommentPraiseParams params) {
        NeighborDetailedBean bean = ResponseParser.parse(NeighborDetailedBean.class, api.getPraisedNeighborDetail(params.getMapNotNull()));
        // A null result from the parser skips the adjustment and is returned as null.
        if (bean != null) {
            // Any count of zero or below becomes 1, e.g. 0 becomes 1 while 4 stays 4.
            bean.setPraiseCount(bean.getPraiseCount() > 0 ? bean.getPraiseCount() : 1);
        }
        return bean;
    }

    public CommonResponse followCommunity(FollowCommunityParams followCommunityParams) {
        return ResponseParser.parse(CommonResponse.class, api.followCommunity(followCommunityParams.getMapNotNull()));
    }

    public CommonResponse cancelFollowCommunity(CancelFollowCommunityParams cancelFollowCommunityParams) {
        return ResponseParser.parse(CommonResponse.class, api.cancelFollowCommunity(cancelFollowCommunityParams.getMapNotNull()));
    }

    /**
     * Takes the same params type as getPraisedNeighborDetail but calls a different api method and
     * leaves the praise count exactly as parsed.
     */
    public NeighborDetailedBean getNeighborDetail(CommentPraiseParams commentPraiseParams) {
        return ResponseParser.parse(NeighborDetailedBean.class, api.getNeighborDetail(commentPraiseParams.getMapNotNull()));
    }

    public CommonResponse postComment(CommentParams commentParams) {
        return ResponseParser.parse(CommonResponse.class, api.postComment(commentParams.getMapNotNull()));
    }

    /**
     * Yields the same NeighborDetailedBean type as getNeighborDetail, filled from the comment
     * endpoint instead.
     */
    public NeighborDetailedBean getNeighborDetailedComment(NeighborDetailedCommentParams commentParams) {
        return ResponseParser.parse(NeighborDetailedBean.class, api.getNeighborDetailedComment(commentParams.getMapNotNull()));
    }

    public CommunityDetailResponse getCommunityDetail(NeighborDetailedParams neighborDetailedParams) {
        return ResponseParser.parse(CommunityDetailResponse.class, api.getCommunityDetail(neighborDetailedParams.getMapNotNull()));
    }

    /**
     * Both channel methods take the same params type and return CommunityChannelBean, but each
     * calls its own api method.
     */
    public CommunityChannelBean getCommunityChannel(CommunityChannelParams params) {
        return ResponseParser.parse(CommunityChannelBean.class, api.getCommunityChannel(params.getMapNotNull()));
    }

    public CommunityChannelBean getCommunityChannelInfo(CommunityChannelParams params) {
        return ResponseParser.parse(CommunityChannelBean.class, api.getCommunityChannelInfo(params.getMapNotNull()));
    }

    public CommunityListBean getCommunityList(CommunityListParams params) {
        return ResponseParser.parse(CommunityListBean.class, api.getCommunityList(params.getMapNotNull()));
    }

    /**
     * Shares StreetListResponse with getMyStreetList, so both street lists can be handled by one
     * result type.
     */
    public StreetListResponse getGroupStreetList(RequestGroupStreetListParams params) {
        return ResponseParser.parse(StreetListResponse.class, api.getGroupStreetList(params.getMapNotNull()));
    }

    public StreetListResponse getMyStreetList(RequestMyStreetParams params) {
        return ResponseParser.parse(StreetListResponse.class, api.getMyStreetList(params.getMapNotNull()));
    }

    /**
     * Returns the same CommunityListBean type as getCommunityList, so search results can be
     * handled like the regular list.
     */
    public CommunityListBean searchCommunity(CommunitySearchParams params) {
        return ResponseParser.parse(CommunityListBean.class, api.searchCommunity(params.getMapNotNull()));
    }

    public SpecifyStreetResponse getSpecifyStreet(RequestSpecifyStreetParams requestspecifystParams) {
        return ResponseParser.parse(SpecifyStreetResponse.class, api.getSpecifyStreet(requestspecifystParams.getMapNotNull()));
    }

    /**
     * Has no arguments: a freshly built CommonParams supplies the request map, so only the fields
     * CommonParams fills on its own are sent.
     */
    public StreetGroupListResponse getStreetGroupList() {
        return ResponseParser.parse(StreetGroupListResponse.class, api.getStreetGroupList(new CommonParams().getMapNotNull()));
    }

    public CommonResponse publishNeighbor(NeighborPublicParams neighborPublicParams, RetrofitManager.VideoProgressListener listener) {
        // Files go under the single key "files", separate from the form fields taken from
        // getMapNotNull, and the listener is attached so the caller can follow upload progress.
        HashMap<String, Object> files = new HashMap<>();
        files.put("files", neighborPublicParams.getFiles());

        UploadRequest uploadRequest = UploadRequestFactory.create(neighborPublicParams.getMapNotNull(), files,
                listener);
        return ResponseParser.parse(CommonResponse.class, api.publishNeighbor(uploadRequest));
    }
}
