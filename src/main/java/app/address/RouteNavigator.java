/*
 * Turns content beans, channel data and path strings into ARouter navigations or hand-built
 * Intents. It picks the destination page from numeric content types, channel aliases, site
 * switches in SiteConfig and AppVariantConfig, and the login state held by UserManager. Most
 * public methods are thin overloads that fill in defaults and pass to a few workers:
 * openNewsDetail for content items, openChannel for channels, openWebPageWithOptions for URLs,
 * navigate for plain paths, and the login helpers. Lists for list-style detail pages are handed
 * over through NewsItemCache.setPending right before navigation rather than in the extras. All
 * members are static and the class keeps no state of its own.
 */
package app.address;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.OneLoginAliService;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivityKt;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;
import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.others.OpenAppBean;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.client.ClientUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;

import api.LoginLauncherKt;
import api.UrlRouter;

import app.common.ActionGuard;
import app.common.AppLogger;
import app.common.AppUtils;
import app.common.MiniProgramOpenUtils;
import app.common.StatisticsReporter;
import app.common.StringUtils2;

import app.ecard.UrlConfig;

import app.integral.AdvertManager;
import app.integral.AppVariantConfig;
import app.integral.ChannelRepository;
import app.address.DateUtils2;
import app.integral.IntegralHelper;
import app.integral.NewsHistoryRecorder;
import app.integral.SiteConfig;

import audio.AudioPlayerManager;

import dao.RecentServiceDao;

import dialog.ConfirmDialog;

import floatwindow.FloatWindowManager;

import navigation.NavigationCallback;

import com.dravator.basic.core.base.ActivityResultHelper;

import statistics.ContentClickReporter;

import ui.ContentListDialogFragment;

import user.UserManager;

import web.UrlOpener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：ARouter工具类
 */
public class RouteNavigator {

    /**
     * Chooses between the live room and the program page by isLiving: 1 opens the live detail page
     * with only the chat-room fields, while any other value opens the site's program page from
     * SiteConfig.getRftProgramPath(type) with cover, name and share URL as well. The bean's type
     * is passed on as RTFType in both cases.
     */
    public static void openProgram(ProgramBean bean) {
        int type = bean.getType();

        if (1 == bean.getIsLiving()) {
            Bundle bundle = new Bundle();
            bundle.putString("channelId", bean.getChannelId());
            bundle.putString("roomId", bean.getRoomId());
            bundle.putInt("chatRoomType", bean.getChatRoomType());
            bundle.putInt("chatType", bean.getChatType());
            bundle.putInt("RTFType", type);
            openPathWithBundle("/rft/RftLiveDetailActivity", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("channelId", bean.getChannelId());
            bundle.putString("programId", bean.getId());
            bundle.putString("programCover", bean.getCover());
            bundle.putInt("RTFType", type);
            bundle.putString("programName", bean.getProgramName());
            bundle.putString("share_url", bean.getShareUrl());
            bundle.putString("roomId", bean.getRoomId());
            bundle.putInt("chatRoomType", bean.getChatRoomType());
            bundle.putInt("chatType", bean.getChatType());
            openPathWithBundle(SiteConfig.getRftProgramPath(type), bundle);
        }
        // Posts a view count after navigating, whichever page was chosen; the count's content type
        // comes from the program type, e.g. type 2 posts 27 and type 1 (or any other value) posts
        // 26.
        if (2 == type) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AddCountEvent(bean.getId(), 27, 0));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AddCountEvent(bean.getId(), 26, 0));
        }
    }

    /**
     * Dispatches an OpenAppBean by its numeric content-type string. A null bean or an empty
     * content type does nothing, and a non-numeric string makes Integer.parseInt throw out of this
     * method. Types 1 to 18 become a NewsItemBean opened through openNewsItemWithAudio; the other
     * handled types build bundles for specific routes, and a value matched by no branch is
     * ignored.
     */
    public static void openAppBean(Context context, OpenAppBean appBean) {
        if (appBean == null) {
            return;
        }
        if (TextUtils.isEmpty(appBean.getContentType())) {
            return;
        }
        int contentType = Integer.parseInt(appBean.getContentType());
        // 走格式化的参数
        if (!TextUtils.isEmpty(appBean.getNewContentType())) {
            // When newContentType is present it replaces contentType, and pid is overwritten with
            // the vod id, which the 26/101 branch below then sends as the PID extra.
            contentType = Integer.parseInt(appBean.getNewContentType());
            appBean.setPid(appBean.getVodId());
        }

        // The range is inclusive at both ends, so 18 takes the news path while 0 or a negative
        // value falls through every branch and opens nothing.
        if (contentType > 0 && contentType <= 18) {
            NewsItemBean newsItemBean = new NewsItemBean(appBean.getId(), contentType);
            if (appBean.isNrr()) {
                newsItemBean.setTally("暖新闻");
            }
            if (!TextUtils.isEmpty(appBean.getmListPattern())) {
                newsItemBean.setListpattern(Integer.parseInt(appBean.getmListPattern()));
            }
            // An AudioBean with fromType 1 makes openNewsDetail skip the reading-history record
            // for this item.
            AudioBean audioBean = new AudioBean();
            audioBean.setFromType(1);
            openNewsItemWithAudio(context, newsItemBean, audioBean);
        } else if (contentType == 22 || contentType == 23) {
            RTFLiveBean liveBean = new RTFLiveBean();
            liveBean.setId(appBean.getId());
            // Maps 22 to 1 and 23 to 2 (22 % 21 = 1, 23 % 21 = 2); the result is both the bean's
            // type and the RTFType extra.
            int rtfType = contentType % 21;
            liveBean.setType(rtfType);
            liveBean.setUrl(appBean.getUrl());
            //tv栏目
            if (rtfType == 2 && AppThemeInstance.getInstance().getTvChannelStyle() == 1) {
                // With TV channel style 1, type 2 is shown as a channel of source type "rft"
                // instead of a detail page, so the method returns before any bundle is built.
                ChannelBean channelBean = new ChannelBean();
                channelBean.setId(appBean.getId());
                channelBean.setRftType(4);
                channelBean.setChannelType(1);
                channelBean.setSourceType("rft");
                openChannel(context, channelBean);
                return;
            }

            // An empty stream URL selects the page for content without a live stream, which
            // receives the full RTFLiveBean and program id; a non-empty URL goes to the live
            // detail page, which gets only the ids and chat settings.
            if (TextUtils.isEmpty(appBean.getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", appBean.getId());
                bundle.putString("programId", appBean.getProgramId());
                bundle.putInt("RTFType", rtfType);
                bundle.putParcelable("rftBean", liveBean);
                bundle.putString("roomId", appBean.getRoomId());
                bundle.putInt("chatRoomType", appBean.getChatRoomType());
                bundle.putInt("chatType", appBean.getChatType());
                openPathWithBundle("/rft/RftWithOutLiveActivity", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("RTFType", rtfType);
                bundle.putString("channelId", appBean.getId());
                bundle.putString("roomId", appBean.getRoomId());
                bundle.putInt("chatRoomType", appBean.getChatRoomType());
                bundle.putInt("chatType", appBean.getChatType());
                openPathWithBundle("/rft/RftLiveDetailActivity", bundle);
            }
        } else if (contentType == 26 || contentType == 101) {
            Bundle bundle = new Bundle();
            bundle.putString("channelId", appBean.getId());
            bundle.putString("programId", appBean.getProgramId());
            bundle.putString("PID", appBean.getPid());
            bundle.putString("snippetId", appBean.getDetailId());
            // type is 1 for content type 101 and 0 for 26; both open the program page resolved for
            // RTF type 1.
            bundle.putInt("type", contentType == 101 ? 1 : 0);
            bundle.putInt("RTFType", 1);
            openPathWithBundle(SiteConfig.getRftProgramPath(1), bundle);
        } else if (contentType == 27) {
            ProgramBean programBean = new ProgramBean();
            programBean.setId(appBean.getProgramId());
            programBean.setChannelId(appBean.getId());
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_DATA", programBean);
            bundle.putString("vodId", appBean.getVodId());
            openPathWithBundle("/rft/RftRadioVodDetailActivity", bundle);
        } else if (contentType == 41) {
            // detailType 1 to 3 open a user, topic or post page, and 4 launches a mini program;
            // the topic and post routes switch between two page sets by
            // SiteConfig.useNewTopicPages(), and any other value opens nothing.
            int detailType = appBean.getDetailType();
            if (detailType == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_USER_ID", appBean.getTargetUserId());
                openPathWithBundle("/topics/UserPageActivity", bundle);
            } else if (detailType == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", appBean.getTopicId());
                openPathWithBundle(SiteConfig.useNewTopicPages() ? "/topics/TopicDetailActivity" : "/topics/TopicSecondActivity", bundle);
            } else if (detailType == 3) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_POST_ID", appBean.getPosterId());
                openPathWithBundle(SiteConfig.useNewTopicPages() ? "/topics/ScPostDetailActivity" : "/topics/PostDetailActivity", bundle);
            } else if (detailType == 4) {
                try {
                    // The mini-program path arrives URL-encoded and is decoded before launch;
                    // UTF-8 is a charset every Java platform must support, so the catch is not
                    // reached for that encoding name.
                    MiniProgramLauncher.INSTANCE.launchWithPath(context, appBean.getMiniId(), URLDecoder.decode(appBean.getMiniPath(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (contentType == 46) {
            openMediaById(appBean.getMediaId());
        } else if (contentType == 70) {
            // Type 70 is honoured only when both site switches are on; otherwise the call ends
            // without opening anything.
            if (!SiteConfig.isEerDuoSi() || !SiteConfig.isLiveTrainEnabled()) {
                return;
            }
            String liveId = appBean.getId();
            ARouter.getInstance().build("/live_train/activity/LiveTrainCenterActivity").withBoolean("KEY_IS_H5_OPEN_LIVE_DETAIL", true).withString("KEY_LIVE_ID", liveId).withString("keyword", appBean.getSignToken()).navigation();
        } else if (contentType == 106 || contentType == 107) {
            // Types 106 and 107 both open the e-paper page with the same id and URL; the type
            // itself is not passed on.
            LastPeriodBean periodBean = new LastPeriodBean();
            periodBean.setId(appBean.getId());
            periodBean.setUrl(appBean.getUrl());
            ARouter.getInstance().build("/main/epaperActivity").withParcelable(
                    "LastPeriod", periodBean).navigation();
        }
    }

    /**
     * Registers the advert click first, so it is counted even when the target does not open.
     * Source type 1 rebuilds a NewsItemBean and opens it like any content item; every other source
     * type opens outUrl as a web page with page info from PageInfoFactory. A null bean does
     * nothing.
     */
    public static void openPopData(Context context, PopDataBean popData) {
        if (popData == null) {
            return;
        }
        AdvertManager.getInstance().onAdvertClick(popData.getAdvertBean());
        if (popData.getSourceType() != 1) {
            openWebPageWithInfo(context, popData.getOutUrl(), PageInfoFactory.createPageInfo(popData));
        } else {
            NewsItemBean newsItemBean = new NewsItemBean(popData.getContentId(), popData.getContentType());
            newsItemBean.setTitle(popData.getTitle());
            newsItemBean.setListpattern(popData.getListpattern());
            newsItemBean.setIsChild(popData.getIsChild());
            // Types 7 and 6 keep their detail JSON path on the nested live or topic bean, which is
            // where openNewsDetail's live and topic cases read it.
            if (popData.getContentType() == 7) {
                newsItemBean.getLiveBean().setDetailJsonPath(popData.getDetailJsonPath());
            }
            if (popData.getContentType() == 6) {
                newsItemBean.getTopicBean().setDetailJsonPath(popData.getDetailJsonPath());
            }
            // The article bean carries the link type and external URL; in openNewsDetail's case 1,
            // link type 1 offers that URL to UrlRouter before the web detail page is used.
            NewsArticleBean articleBean = new NewsArticleBean();
            articleBean.setLinkType(popData.getLinkType());
            articleBean.setUrl(popData.getOtherUrl());
            newsItemBean.setArticleBean(articleBean);
            AudioBean audioBean = new AudioBean();
            audioBean.setFromType(1);
            openNewsItemWithAudio(context, newsItemBean, audioBean);
        }
    }

    /**
     * Records the service in the recently used table when the site enables it, and reports the
     * click and the integral visit before checking access, so these happen even when the user is
     * sent to login instead. loginState 1 needs a logged-in user, 2 also needs a bound phone, and
     * any other value opens directly; openService runs only once the required state holds.
     */
    public static void openServiceWithLogin(Context context, ServiceBean service) {
        if (SiteConfig.recordRecentServices()) {
            AppDataBase.getDatabase(context).getRecentlyUsedDao().insert(new RecentlyUsedServiceData(service.getId(), service));
        }
        ContentClickReporter.getInstance().reportClick(service.getId(), service.getServicename(), service.getType(), service.getUrl());
        IntegralHelper.reportServiceVisit(2, service.getId());
        if (1 == service.getLoginState()) {
            if (!UserManager.getInstance().isLoggedIn()) {
                openLogin(context);
            } else {
                openService(context, service);
            }
        } else if (2 == service.getLoginState()) {
            if (!UserManager.getInstance().isLoggedIn()) {
                openLogin(context);
            } else {
                if (!UserManager.getInstance().isPhoneBound()) {
                    ARouter.getInstance().build("/me/bindPhone").navigation();
                    return;
                }
                openService(context, service);
            }
        } else {
            openService(context, service);
        }
    }

    /**
     * Reports a page event with content type 21 and stores the service name as a recent name, then
     * picks the target by service type: 1 a web page, 2 the serve tool for native code "more"
     * only, 3 a built-in page matched by builtinCode, 4 a mini program. Other types, and codes
     * that match no branch, end after the report.
     */
    public static void openService(Context context, ServiceBean service) {
        PageInfoBean pageInfo = new PageInfoBean();
        pageInfo.setContentId(service.getId());
        pageInfo.setPublishTime(DateUtils2.getCurrentTime());
        pageInfo.setTitle(service.getServicename());
        pageInfo.setUrl(service.getUrl());
        pageInfo.setPublishTime(service.getCreatetime());
        pageInfo.setContentType(21);
        PageInfoFactory.reportEvent(pageInfo);
        AddressStore.getInstance().saveRecentName(service.getName(), false);
        if (1 == service.getType()) {
            // Passes flag false, so the web page does not take its title from the HTML;
            // openWebPage still lets UrlRouter handle the URL first.
            openWebPage(context, 4, service.getUrl(), pageInfo, false);
        } else if (2 == service.getType()) {
            boolean isExist = TextUtils.equals("more", service.getNativeCode());
            if (isExist) {
                openServeTool(context);
            }
        } else if (3 == service.getType()) {
            if (TextUtils.equals("showlive", service.getBuiltinCode())) {
            } else if (TextUtils.equals("lighthouse", service.getBuiltinCode())) {
                ARouter.getInstance().build("/me/activity/LightHouseActivity").withString("dateType", "lighthouse").withString("service_name", service.getServicename()).navigation();
            } else if (TextUtils.equals("politic", service.getBuiltinCode())) {
                ARouter.getInstance().build("/politics/NewPoliticActivity").withString("service_name", service.getServicename()).navigation();
            } else if (TextUtils.equals("community", service.getBuiltinCode())) {
                ARouter.getInstance().build("/me/activity/LightHouseActivity").withString("dateType", "community").withString("service_name", service.getServicename()).navigation();
            } else if (TextUtils.equals("platform_intern_bbs", service.getBuiltinCode()) || TextUtils.equals("channel_bbs", service.getBuiltinCode()) || TextUtils.equals("bbs", service.getBuiltinCode())) {
                ARouter.getInstance().build("/me/activity/LightHouseActivity").withString("dateType", "platform_intern_bbs").withString("service_name", service.getServicename()).navigation();
            } else if (TextUtils.equals("paipai", service.getBuiltinCode())) {
                ARouter.getInstance().build("/me/activity/LightHouseActivity").withString("dateType", "pai").withString("service_name", service.getServicename()).navigation();
            } else if (TextUtils.equals("livehood", service.getBuiltinCode())) {
                MiniProgramLauncher.INSTANCE.launch(context, "__UNI__LIVEHOOD_APP_ID");
            } else if (TextUtils.equals("wish", service.getBuiltinCode())) {
                MiniProgramLauncher.INSTANCE.launch(context, "__UNI__WISH_APP_ID");
            }
        } else if (4 == service.getType()) {
            // With confirmation enabled the dialog is built on context cast to Activity, so
            // context must be one here. The recent name is saved and the mini program opened only
            // in onConfirm, and cancelling does nothing; without confirmation the same two steps
            // run at once.
            if (AppVariantConfig.confirmBeforeWeChat()) {
                new ConfirmDialog.ConfirmDialogBuilder((Activity) context)
                        .setCancelText(context.getString(com.dravator.basic.core.R.string.cancel))
                        .setCancelTextSize(16)
                        .setCancelTextColor(com.dravator.basic.core.R.color.black_40)
                        .setConfirmText("允许")
                        .setConfirmTextSize(16)
                        .setConfirmTextColor(com.dravator.basic.core.R.color.color_theme_blue)
                        .setContent(String.format("即将离开%s，打开\"%s\"", context.getString(com.dravator.basic.core.R.string.app_name), "微信"))
                        .setContentTextSize(16)
                        .setPadding(com.blankj.utilcode.util.SizeUtils.dp2px(10.0f), com.blankj.utilcode.util.SizeUtils.dp2px(25.0f), com.blankj.utilcode.util.SizeUtils.dp2px(10.0f), com.blankj.utilcode.util.SizeUtils.dp2px(25.0f))
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                AddressStore.getInstance().saveRecentMiniProgramName(service.getName(), true);
                                MiniProgramOpenUtils.open(AppUtils.getAppContext(), service.getMiniProgramId(), service.getMiniProgramHomePage());
                            }

                            @Override
                            public void onInput(String contentStr) {
                            }
                        }).build().show();

            } else {
                AddressStore.getInstance().saveRecentMiniProgramName(service.getName(), true);
                MiniProgramOpenUtils.open(AppUtils.getAppContext(), service.getMiniProgramId(), service.getMiniProgramHomePage());
            }
        }

    }

    /**
     * 精选报纸
     */
    public static void openSelectedNewsPaper() {
        openSelectedNewsPaperList(false);
    }

    public static void openSelectedNewsPaperList(boolean openList) {
        // openList travels as a boolean extra; openSelectedNewsPaper passes false.
        ARouter.getInstance().build("/main/SelectedNewsPaperActivity").withBoolean("openList", openList).navigation();
    }

    /**
     * Opens phone login with no extras and no activity to finish; see openLoginThenFinish.
     */
    public static void openLogin(Context context) {
        openLoginWithBundle(context, null);
    }

    public static void openMediaById(String mediaId) {
        openMediaWithSourceType(mediaId, null);
    }

    /**
     * Adds no source type, so openMediaDetailPage falls back to "0" for it.
     */
    public static void openMediaWithSourceType(String mediaId, String sourceType) {
        openMediaDetailPage(mediaId, sourceType, null);
    }

    /**
     * SiteConfig.isAnQing builds use their own media detail page and all other sites share one
     * path; openMediaDetailPage resolves the path here on every call.
     */
    public static String getMediaDetailPath() {
        if (SiteConfig.isAnQing()) {
            return "/subscribe/AQMediaDetailActivity";
        }
        return "/subscribe/MediaDetailActivity";
    }

    /**
     * Same site split as getMediaDetailPath, applied to the leader detail page.
     */
    public static String getLeaderDetailPath() {
        if (SiteConfig.isAnQing()) {
            return "/main/AQLeaderDetailActivity";
        }
        return "/main/LeaderDetailActivity";
    }

    /**
     * Does nothing in lite mode. An empty or null sourceType becomes "0" and is parsed to an int
     * extra; a non-numeric value such as "abc" is caught and the page is then not opened.
     * otherSite may be null and is passed through unchanged.
     */
    public static void openMediaDetailPage(String mediaId, String sourceType, String otherSite) {
        if (AppVariantConfig.isLiteMode(AppUtils.getAppContext())) {
            return;
        }
        if (TextUtils.isEmpty(sourceType)) {
            sourceType = "0";
        }
        try {
            ARouter.getInstance().build(getMediaDetailPath()).
                    withString("mediaId", mediaId).withInt("sourceType", Integer.parseInt(sourceType))
                    .withString("otherSite", otherSite).navigation();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    public static void openLoginWithBundle(Context context, Bundle bundle) {
        openLoginThenFinish(context, bundle, null);
    }

    /**
     * Lite mode skips login entirely. Without an activity the login page is simply started; with
     * one, that activity is finished in onArrival, which runs only after the router has delivered
     * the navigation, so the caller is not closed when no login page opens.
     */
    public static void openLoginThenFinish(Context context, Bundle bundle, Activity activity) {
        if (AppVariantConfig.isLiteMode(context)) {
            return;
        }
        // getPostcardCompleted resolves the route before navigation and, unlike buildPostcard,
        // does not catch a failure while doing so.
        Postcard postcard = getLoginByPhonePostcard(bundle);
        if (activity == null) {
            postcard.navigation();
        } else {
            postcard.navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    activity.finish();
                }
            });
        }

    }

    /**
     * A null bean is ignored; the bean's site id becomes the otherSite extra.
     */
    public static void openMediaDetail(MediaBean mediaBean) {
        if (null != mediaBean) {
            openMediaDetailPage(mediaBean.getMediaId(), mediaBean.getSourceType(), mediaBean.getSiteId());
        }
    }

    public static void openAudioDetail(List<NewsItemBean> list, int position, boolean isShowMiniList) {
        openAudioDetailWithChannel(list, position, isShowMiniList, null);
    }

    /**
     * Ignored on a fast repeat click. position must index the list, since list.get runs before
     * navigation. The whole list goes to NewsItemCache instead of the extras and needLoadNet is
     * false, while isShowMiniList travels as the isPlaying flag; a null channel gives null channel
     * id and name.
     */
    public static void openAudioDetailWithChannel(List<NewsItemBean> list, int position, boolean isShowMiniList, ChannelBean channelBean) {
        if (ActionGuard.isFastClick()) {
            return;
        }
        // The view count and the history record both use the item at position and are taken before
        // the page opens.
        countNewsView(channelBean, list.get(position));
        NewsHistoryRecorder.getInstance().record(list.get(position));
        NewsItemCache.INSTANCE.setPending(list);
        ARouter.getInstance()
                .build("/news/AudioDetail")
                .withInt("position", position)
                .withBoolean("needLoadNet", false)
                .withBoolean("isPlaying", isShowMiniList)
                .withString("channelId", channelBean == null ? null : channelBean.getId())
                .withString("channelName", channelBean != null ? channelBean.getName() : null)
                .navigation();
    }

    /**
     * Same as openMediaDetail, but reads id rather than mediaId from the SubscribeBean.
     */
    public static void openSubscribeDetail(SubscribeBean subscribeBean) {
        if (null != subscribeBean) {
            openMediaDetailPage(subscribeBean.getId(), subscribeBean.getSourceType(), subscribeBean.getSiteId());
        }
    }

    /**
     * Puts BIND_PHONE false into the extras; openLoginRequired and checkLoggedIn route here when
     * the user is logged in without a bound phone.
     */
    public static void openBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BIND_PHONE", false);
        openPathWithBundle("/me/bindPhone", bundle);
    }

    /**
     * Builds a ChannelBean marked virtual from the bare id, name and alias, so openChannel decides
     * by the alias first; any of the three may be null.
     */
    public static void openChannelWithAlias(Context context, String channelId, String channelName, String alias) {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(channelId);
        channelBean.setName(channelName);
        channelBean.setAlias(alias);
        channelBean.setVirtual(true);
        openChannel(context, channelBean);
    }

    /**
     * Reports the click and stores the channel name as recent, then picks a target: exact aliases
     * first, then aliases matched by contains, then the channel's source type, with the news
     * channel page as the final fallback. The order matters, because an alias matched earlier
     * never reaches the later checks.
     */
    public static void openChannel(Context context, ChannelBean channelBean) {
        if (channelBean == null) {
            return;
        }
        ContentClickReporter.getInstance().reportClick(channelBean.getId(), channelBean.getName(), 0, "");
        AddressStore.getInstance().saveRecentName(channelBean.getName(), false);
        String alias = channelBean.getAlias();
        // A null alias becomes "" so the equals and contains checks below never see null; an empty
        // alias matches none of them and reaches the source-type switch.
        alias = TextUtils.isEmpty(alias) ? "" : alias;
        if (alias.equals("flycard")) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel", channelBean);
            openPathWithBundle("/main/FlyCardActivity", bundle);
        } else if (alias.equals("self_define_scan")) {
            // The scan starts from context cast to BaseActivityKt, so this alias needs such an
            // activity as its context.
            QrScanHelper.Companion.startScan((BaseActivityKt) context);
        } else if(alias.equals("lj_policy")) {
            openPath("/news/activity/CqljPolicyActivity");
        }else if(alias.equals("lj_leader")) {
            openPath("/main/LeaderListActivity");
        }else if(alias.equals("lj_institution")) {
            openPath("/main/activity/InstitutionsActivity");
        }else if(alias.contains("qmpmy")||alias.contains("gy_mywz")) {
            openLoginRequired("/gyqmp/activity/GyQmpMyPoliticsActivity");
        }else if(alias.contains("qmppublish")) {
            openLoginRequired("/gyqmp/activity/GyQmpQuestionSubmitActivity");//投稿提问
        }else if(alias.contains("aq_older_project")){
            ARouter.getInstance().build("/main/ElderEditionMainActivity").withTransition(0, com.dravator.basic.core.R.anim.fade_out).navigation(context,
                    new NavigationCallback(context));
        }else {
            String sourceType = channelBean.getSourceType();
            // A missing source type is treated as "inner", which has no case and so reaches the
            // NewsActivity fallback; "livehood" and "wish" launch their mini programs and return.
            switch (TextUtils.isEmpty(sourceType) ? "inner" : sourceType) {
                case "livehood":
                    MiniProgramLauncher.INSTANCE.launch(context, "__UNI__LIVEHOOD_APP_ID");
                    return;
                case "wish":
                    MiniProgramLauncher.INSTANCE.launch(context, "__UNI__WISH_APP_ID");
                    return;
                case "link":
                    PageInfoBean pageInfo = new PageInfoBean();
                    pageInfo.setChannelId(channelBean.getChannelId());
                    pageInfo.setChannelName(channelBean.getName());
                    pageInfo.setTitle(channelBean.getName());
                    // A link channel leaves here only if UrlRouter reports it handled the URL;
                    // when it returns false the break reaches NewsActivity, so an unhandled link
                    // still opens as a channel.
                    if (UrlRouter.navigator.openUrlWithPageInfo(context, channelBean.getLinkUrl(), pageInfo)) {
                        return;
                    }
                    break;
            }
            // The fallback passes the bean itself plus id, name and alias as separate extras, with
            // the alias sent under channelCode.
            ARouter.getInstance().build("/main/NewsActivity")
                    .withParcelable("channel", channelBean)
                    .withString("channelId", channelBean.getId())
                    .withString("channelName", channelBean.getName())
                    .withString("channelCode", channelBean.getAlias())
                    .navigation();
        }
    }

    /** Opens the fly-card page of a channel whose alias is "flycard". */
    public static void openFlyCard(Context context, ChannelBean channelBean) {
        // The fly-card page opens only when the bean's alias is "flycard"; any other bean follows
        // the rest of openChannel's choices.
        openChannel(context, channelBean);
    }

    /** Same as {@link #openPhotoCarousel}: a tap on a photo carousel's page. */
    public static void openCarouselCard(Context context, PhotoCarouselCardBean bean) {
        openPhotoCarousel(context, bean);
    }

    /**
     * A null bean does nothing. Source type 1 opens the embedded news item, 2 opens the channel by
     * id with the card title as name and channelCode as alias, and 3 opens the URL; each needs its
     * data present, and other source types open nothing.
     */
    public static void openPhotoCarousel(Context context, PhotoCarouselCardBean bean) {
        if (bean == null) return;
        switch (bean.getSourceType()) {
            case 1:
                NewsItemBean itemBean = bean.getNewsItemBean();
                if (itemBean != null) {
                    openNewsItem(context, itemBean);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(bean.getChannelId())) {
                    openChannelWithAlias(context, bean.getChannelId(), bean.getTitle(), bean.getChannelCode());
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(bean.getUrl())) {
                     openWebUrl(context, bean.getUrl());
                }
                break;
        }
    }

    /**
     * Looks up the channel by code on the IO scheduler and acts on the main thread. A channel with
     * source type "link" opens its URL through UrlRouter; every other outcome (the URL not
     * handled, another source type, or an error) opens a channel carrying only the code as alias.
     * An empty code skips the lookup and takes that fallback at once, and a lookup that completes
     * without emitting opens nothing.
     */
    public static void openLinkChannel(Context context, String channelCode) {
        if (!TextUtils.isEmpty(channelCode)) {
            ChannelRepository.getChannelByCode(channelCode)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<ChannelBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(ChannelBean channelBean) {
                            if (channelBean != null && TextUtils.equals("link", channelBean.getSourceType())) {
                                if (!UrlRouter.navigator.openUrl(context, channelBean.getLinkUrl())) {
                                    openChannelWithAlias(context, null, null, channelCode);
                                }
                            } else {
                                openChannelWithAlias(context, null, null, channelCode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            openChannelWithAlias(context, null, null, channelCode);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            openChannelWithAlias(context, null, null, channelCode);
        }
    }

    /**
     * Opens a URL as web type 4 without page info, letting UrlRouter try it first; an empty URL is
     * ignored by openWebPageWithOptions.
     */
    public static void openWebUrl(Context context, String url) {
        openWebPageWithInfo(context, url, null);
    }

    /**
     * An empty path does nothing. A logged-in user with a bound phone gets the page, a logged-in
     * user without one gets the bind-phone page, and otherwise login opens with the application
     * context; the requested page is not opened after login.
     */
    public static void openLoginRequired(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (UserManager.getInstance().isLoggedIn()) {
                if (UserManager.getInstance().isPhoneBound()) {
                    openPath(path);
                } else {
                    openBindPhone();
                }
            } else {
                openLogin(AppUtils.getAppContext());
            }
        }
    }

    /**
     * A client URL opened by a logged-out user goes through openUrlNav, which first offers the URL
     * to UrlOpener; every other case goes to openWebUrl and UrlRouter.
     */
    public static void openClientUrl(Context context, String url) {
        if (ClientUtils.isClientUrl(url) && !UserManager.getInstance().isLoggedIn()) {
            openUrlNav(context, url);
        } else {
            openWebUrl(context, url);
        }
    }

    public static void openUrlNav(Context context, String url) {
        openWebUrlWithCallback(context, url, null);
    }

    public static Postcard getPostcard(String path) {
        return getPostcardCompleted(path, null);
    }

    /**
     * Unlike getPostcard, this goes through buildPostcard, which adds greenChannel and catches
     * completion errors.
     */
    public static Postcard getDefaultPostcard(String path) {
        return buildPostcard(path, null);
    }

    /**
     * Completion fills in the postcard's destination class so callers can build an Intent from it;
     * no navigation is started here.
     */
    public static Postcard getPostcardCompleted(String path, Bundle bundle) {
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        LogisticsCenter.completion(postcard);
        return postcard;
    }

    public static Postcard getLoginPostcard() {
        return getLoginByPhonePostcard(null);
    }

    /**
     * Used by openLoginThenFinish and getLoginPostcard; the bundle may be null.
     */
    public static Postcard getLoginByPhonePostcard(Bundle bundle) {
        return getPostcardCompleted("/me/loginByPhone", bundle);
    }

    public static void navigate(String path, Bundle bundle) {
        navigate(path, bundle, null);
    }

    /**
     * With an activity, that activity is passed as the navigation context and finished in
     * onArrival, after the router has delivered the navigation; without one, navigation() is
     * called with no context or callback.
     */
    public static void navigate(String path, Bundle bundle, Activity activity) {
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        if (activity == null) {
            postcard.navigation();
        } else {
            postcard.navigation(activity, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Returns the class registered for path, or null for a null path. Resolution goes through
     * buildPostcard, so interceptors are bypassed and a completion failure is only printed rather
     * than thrown.
     */
    public static Class<?> getDestinationClass(String path) {
        if (path == null) return null;
        Postcard postcard = getDefaultPostcard(path);
        if (postcard != null) {
            return postcard.getDestination();
        }
        return null;
    }

    /**
     * Builds the Intent by hand from the resolved destination and extras so the activity's own
     * startActivityForResult delivers the result to it; flags and transitions set on the postcard
     * are not applied. A null path does nothing.
     */
    public static void navigateForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        if (path == null) return;
        Postcard postcard = buildPostcard(path, bundle);
        Intent intent = new Intent(activity, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as navigateForResult, but started from the fragment so the result arrives in the
     * fragment's onActivityResult; fragment.getActivity() supplies the Intent's context.
     */
    public static void navigateForResultFromFragment(Fragment fragment, String path, Bundle bundle, int requestCode) {
        if (path == null) return;
        Postcard postcard = buildPostcard(path, bundle);
        Intent intent = new Intent(fragment.getActivity(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * greenChannel marks the postcard to skip ARouter interceptors. Completion resolves the
     * destination; an exception there is printed and the postcard is still returned, so callers
     * reading getDestination get whatever completion managed to set.
     */
    public static Postcard buildPostcard(String path, Bundle bundle) {
        if (path == null) return null;
        Postcard postcard = ARouter.getInstance().build(path).with(bundle).greenChannel();
        try {
            LogisticsCenter.completion(postcard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postcard;
    }

    /**
     * For a fragment route, ARouter's navigation() returns a new fragment instance, cast here; an
     * empty path gives null.
     */
    public static Fragment getFragmentByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return (Fragment) ARouter.getInstance().build(path).navigation();
    }

    /**
     * Same as getFragmentByPath but attaches the bundle as arguments and has no empty-path check.
     */
    public static Fragment getFragment(String path, Bundle bundle) {
        return (Fragment) ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /**
     * Lets the caller choose the web type; HTML title and the UrlRouter attempt are both on.
     */
    public static void openUrlWithType(Context context, int webType, String url) {
        openWebPageWithOptions(context, webType, url, null, true, true);
    }

    /**
     * flag becomes the getHtmlTitle choice unless the site disables HTML titles; UrlRouter still
     * gets the URL first.
     */
    public static void openWebPage(Context context, int webType, String url, PageInfoBean pageInfoBean, boolean flag) {
        openWebPageWithOptions(context, webType, url, pageInfoBean, flag, true);
    }

    public static void openPath(String path) {
        openPathWithBundle(path, null);
    }

    /**
     * Fixed web type 4 with HTML title on; pageInfoBean supplies the title and the page_info extra
     * and may be null.
     */
    public static void openWebPageWithInfo(Context context, String url, PageInfoBean pageInfoBean) {
        openWebPageWithOptions(context, 4, url, pageInfoBean, true, true);
    }

    /**
     * Plain navigation with no activity to finish and no callback; bundle may be null.
     */
    public static void openPathWithBundle(String path, Bundle bundle) {
        navigate(path, bundle, null);
    }

    /**
     * An empty URL does nothing. When enableUrlRouter is true and UrlRouter reports the URL
     * handled, the built-in web page is skipped; otherwise URL, web type and page info go to the
     * /main/url page. SiteConfig.disableHtmlTitle forces getHtmlTitle to false whatever flag says,
     * e.g. flag true with the switch on yields false.
     */
    public static void openWebPageWithOptions(Context context, int webType, String url, PageInfoBean pageInfoBean, boolean flag, boolean enableUrlRouter) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (enableUrlRouter && UrlRouter.navigator.openUrlWithPageInfo(context, url, pageInfoBean)) {
            return;
        }
        boolean isShowTitle = SiteConfig.disableHtmlTitle() ? false : flag;
        // The page title comes from pageInfoBean, or "" when it is null.
        WebBean webBean = new WebBean(webType, pageInfoBean == null ? "" : pageInfoBean.getTitle(), url);
        ARouter.getInstance().build("/main/url").withParcelable("web_bean", webBean)
                .withBoolean("getHtmlTitle", isShowTitle).withParcelable("page_info", pageInfoBean).navigation();

    }

    /**
     * UrlOpener gets the URL first along with the callback; only when it declines does the web
     * page open as type 4 with an empty title and getHtmlTitle true, navigated from context so the
     * callback can fire. No empty-URL check happens here.
     */
    public static void openWebUrlWithCallback(Context context, String url, NavCallback callback) {
        if (!UrlOpener.tryOpen(context, url, callback)) {
            boolean showTitle = true;
            WebBean webBean = new WebBean(4, "", url);
            ARouter.getInstance().build("/main/url").withParcelable("web_bean", webBean)
                    .withBoolean("getHtmlTitle", showTitle).navigation(context, callback);
        }
    }

    /**
     * Needs login; otherwise the login page opens and the invite page is not opened afterwards.
     * The invite page is web type 18 with getHtmlTitle off.
     */
    public static void openInvite(Context context) {
        if (!UserManager.getInstance().isLoggedIn()) {
            openLogin(context);
            return;
        }
        ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean", new WebBean(18, "邀请好友", "https://www.media.example/h5/InvitePage/index.html#/"))
                .withBoolean("getHtmlTitle", false).navigation();
    }

    /**
     * Opens the points page for a logged-in user, choosing by site: the native page, the H5 page
     * with the top view hidden, or the default web route, which first needs a bound phone. When
     * login or phone binding is missing, that flow is launched and this method is called again
     * when it reports back, so the page opens once the missing state is supplied.
     */
    public static void openIntegralDetail(final Context context) {
        if (UserManager.getInstance().isLoggedIn()) {
            if (SiteConfig.isEerDuoSi() || SiteConfig.useNativeIntegral() || SiteConfig.isAnQing()) {
                openPath("/me/activity/IntegralDetailActivity");
            } else if (SiteConfig.useIntegralH5()) {
                openWebPageWithInfo(context, UrlConfig.INSTANCE.getIntegralH5Url() + "?hideTopView=1", new PageInfoBean("我的积分"));
            } else {
                if (UserManager.getInstance().isPhoneBound()) {
                    openWebPageWithInfo(context, "MediaConvergenceXinhua-YWJF", new PageInfoBean("我的积分"));
                } else {
                    // Binding is started for a result with context cast to BaseActivityKt; on
                    // return the phone state is checked again and the method re-enters only if
                    // binding succeeded, so a cancelled binding ends the flow.
                    Intent intent = new Intent((BaseActivityKt) context, getPostcardCompleted("/me/bindPhone", null).getDestination());
                    ActivityResultHelper.INSTANCE.launch(((BaseActivityKt) context), intent, null, result -> {
                        if (UserManager.getInstance().isPhoneBound()) {
                            openIntegralDetail(context);
                        }
                        return null;
                    });
                }
            }
        } else {
            // The success callback re-enters this method, which then takes the logged-in branch;
            // cancel and error use the no-op callbacks of openLoginWithCallback.
            openLoginWithCallback(context, () -> {
                openIntegralDetail(context);
                return null;
            });
        }

    }

    public static void openRealNameAuth(Context context) {
        openRealNameVerify(context, null);
    }

    /**
     * Three site-dependent routes: SiteConfig.isXuanCheng's own page, a real-name web page opened
     * with UrlRouter disabled, or the default web route launched for a result. callback is used
     * only on the last route, where it receives the result Intent; the first two ignore it.
     */
    public static void openRealNameVerify(Context context, kotlin.jvm.functions.Function1<Intent, kotlin.Unit> callback) {
        if (SiteConfig.isXuanCheng()) {
            openPath("/xuancheng/VerifyActivity");
        } else if (SiteConfig.useMediaRealNamePage()) {
            openWebPageWithOptions(context, 3, "https://www.media.example/h5/real-name/index.html?hideTopView=1", null, false, false);
        } else {
            // SiteConfig.isGuiYang and isGuiYangLocalLife replace the default address with their
            // own page before the bundle is built.
            String url = "MediaConvergenceXinhua-SMRZ?showOutlinkMenu=0";
            if (SiteConfig.isGuiYang() || SiteConfig.isGuiYangLocalLife()) {
                url = "https://www.portal.example/statics/o2o-locallife-ykb/index.html#/pages/auth/auth?isPreview=1";
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("web_bean", new WebBean(20, "实名认证", url));
            bundle.putBoolean("getHtmlTitle", true);
            // The postcard is used only for its destination class; the extras go on the Intent
            // directly, and context must be a FragmentActivity for the result launcher.
            Postcard postcard = getPostcard("/main/url");
            Intent intent = new Intent(context, postcard.getDestination());
            intent.putExtras(bundle);
            ActivityResultHelper.INSTANCE.launch(((FragmentActivity) context), intent, null, new kotlin.jvm.functions.Function1<Intent, kotlin.Unit>() {
                @Override
                public kotlin.Unit invoke(Intent result) {
                    if (callback != null) {
                        callback.invoke(result);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Hands the list to NewsItemCache before navigating and passes position and page number;
     * history and the view count for the item at position are recorded after the page is started,
     * so position must index the list.
     */
    public static void openVideoList(List<NewsItemBean> newsItemBeans, int position, int page_num, ChannelBean channelBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channelBean);
        NewsItemCache.INSTANCE.setPending(newsItemBeans);
        bundle.putInt("position", position);
        bundle.putInt("pageNum", page_num);
        openPathWithBundle("/news/VideoListDark", bundle);
        NewsHistoryRecorder.getInstance().record(newsItemBeans.get(position));
        countNewsView(channelBean, newsItemBeans.get(position));

    }

    /**
     * An empty path does nothing; a logged-in user gets the path started from activity with the
     * bundle, otherwise login opens and the path is dropped. No phone-binding check is made here,
     * unlike openLoginRequired.
     */
    public static void openWhenLoggedIn(String path, Activity activity, Bundle bundle) { //登录后才能打开的操作
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build(path).with(bundle).navigation(activity);
        } else {
            openLogin(activity);
        }
    }

    //数据分析
    public static void countNewsView(ChannelBean channelBean, NewsItemBean itemBean) {
        // Posts an AddCountEvent with the item's id and content type, e.g. a type 4 item posts
        // (id, 4, 0). Reading the item's fields is wrapped so any exception is logged through
        // AppLogger and no event is posted; a null item returns at once.
        if (itemBean == null) {
            return;
        }
        try {
            int contentType = itemBean.getContentType();
            String contentId = itemBean.getId();
            itemBean.getTitle();
            itemBean.getUrl();
            // For types up to 4 and for 7 to 9 the article bean is read, so a missing article bean
            // throws here and ends in the catch without an event.
            if (contentType <= 4 || contentType == 7 || contentType == 8 || contentType == 9) {
                itemBean.getArticleBean().getMListpattern();
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new AddCountEvent(contentId, contentType, 0));
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
    }

    /**
     * Gates the launch by accessRestrict: 2 needs login, 3 login and a bound phone, 4 additionally
     * an asynchronous check through checkPhoneBound, and any other value launches directly. In
     * each blocked case the gate page opens and the mini program is not launched afterwards.
     */
    public static void openMiniProgram(Context context, MiniProgramBean miniProgramBean) {
        int accessRestrictType = miniProgramBean.getAccessRestrict();
        if (2 == accessRestrictType) {
            if (!UserManager.getInstance().isLoggedIn()) {
                openLogin(context);
            } else {
                launchMiniProgram(context, miniProgramBean);
            }
        } else if (3 == accessRestrictType) {
            if (!UserManager.getInstance().isLoggedIn()) {
                openLogin(context);
            } else {
                if (!UserManager.getInstance().isPhoneBound()) {
                    ARouter.getInstance().build("/me/bindPhone").navigation();
                    return;
                }
                launchMiniProgram(context, miniProgramBean);
            }
        } else if (4 == accessRestrictType) {
            if (!UserManager.getInstance().isLoggedIn()) {
                openLogin(context);
            } else {
                if (!UserManager.getInstance().isPhoneBound()) {
                    ARouter.getInstance().build("/me/bindPhone").navigation();
                    return;
                }
                // The answer arrives in the callback: true launches, false sends the user to
                // real-name verification without a result callback.
                UserManager.getInstance().checkPhoneBound(new kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit invoke(Boolean aBoolean) {
                        if (aBoolean) {
                            launchMiniProgram(context, miniProgramBean);
                        } else {
                            openRealNameAuth(context);
                        }
                        return null;
                    }
                });

            }

        } else {
            launchMiniProgram(context, miniProgramBean);
        }

    }


    /**
     * Records the mini program in the recent table and in reading history as content type 55,
     * reports a page event and an integral visit, then opens by access mode: 2 an external mini
     * program, 1 a web page of type 19 from the app code, 3 the link URL as web type 4, 4 a
     * built-in target by platform type. Other modes stop after this bookkeeping.
     */
    public static void launchMiniProgram(Context context, MiniProgramBean miniProgramBean) {
        RecentServiceDao recentServiceDao = AppDataBase.getDatabase(context).getXaRecentlyUsedDao();
        XaRecentlyUsedServiceData recentlyUsedData = new XaRecentlyUsedServiceData(miniProgramBean.getId());
        recentlyUsedData.setMiniProgramBean(miniProgramBean);
        recentServiceDao.insert(recentlyUsedData);
        NewsItemBean itemBean = new NewsItemBean();
        itemBean.setId(miniProgramBean.getId());
        itemBean.setContentType(55);
        itemBean.setMiniProgramBean(miniProgramBean);
        NewsHistoryRecorder.getInstance().record(itemBean);
        //统计
        PageInfoBean pageInfo = new PageInfoBean();
        pageInfo.setContentId(miniProgramBean.getId());
        pageInfo.setPublishTime(DateUtils2.getCurrentTime());
        pageInfo.setTitle(miniProgramBean.getName());
        pageInfo.setUrl(miniProgramBean.getLinkUrl());
        pageInfo.setContentType(55);
        PageInfoFactory.reportEvent(pageInfo);
        IntegralHelper.reportServiceVisit(3, miniProgramBean.getId());
        int accessPlatform = miniProgramBean.getAccessMode();
        if (accessPlatform == 2) {
            // As in openService, context must be an Activity when confirmation is on, and the
            // recent name is saved and the launch made only in onConfirm.
            if (AppVariantConfig.confirmBeforeWeChat()) {
                new ConfirmDialog.ConfirmDialogBuilder((Activity) context)
                        .setCancelText(context.getString(com.dravator.basic.core.R.string.cancel))
                        .setCancelTextSize(16)
                        .setCancelTextColor(com.dravator.basic.core.R.color.black_40)
                        .setConfirmText("允许")
                        .setConfirmTextSize(16)
                        .setConfirmTextColor(com.dravator.basic.core.R.color.color_theme_blue)
                        .setContent(String.format("即将离开%s，打开\"%s\"", context.getString(com.dravator.basic.core.R.string.app_name), "微信"))
                        .setContentTextSize(16)
                        .setPadding(com.blankj.utilcode.util.SizeUtils.dp2px(10.0f), com.blankj.utilcode.util.SizeUtils.dp2px(25.0f), com.blankj.utilcode.util.SizeUtils.dp2px(10.0f), com.blankj.utilcode.util.SizeUtils.dp2px(25.0f))
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                AddressStore.getInstance().saveRecentMiniProgramName(miniProgramBean.getName(), true);
                                MiniProgramOpenUtils.open(AppUtils.getAppContext(), miniProgramBean.getOriginalId(), miniProgramBean.getOriginalUrl());
                            }

                            @Override
                            public void onInput(String contentStr) {
                            }
                        }).build().show();

            } else {
                AddressStore.getInstance().saveRecentMiniProgramName(miniProgramBean.getName(), true);
                MiniProgramOpenUtils.open(AppUtils.getAppContext(), miniProgramBean.getOriginalId(), miniProgramBean.getOriginalUrl());
            }

        } else if (accessPlatform == 1) {
            openWebPage(context, 19, miniProgramBean.getAppCode(), pageInfo, true);
        } else if (accessPlatform == 3) {
            //跳转到h5链接
            openWebPage(context, 4, miniProgramBean.getLinkUrl(), pageInfo, true);
        } else if (accessPlatform == 4) {
            int type = miniProgramBean.getPlatformType();
            if (type == 1) {
                // A channel with only source type "channel_bbs" has an empty alias and matches no
                // source-type case in openChannel, so it reaches the NewsActivity fallback with
                // null id and name.
                ChannelBean channelBean = new ChannelBean();
                channelBean.setSourceType("channel_bbs");
                openChannel(context, channelBean);
            } else if (type == 2) {
                MiniProgramLauncher.INSTANCE.launch(context, "__UNI__LIVEHOOD_APP_ID");
            } else if (type == 3) {
                MiniProgramLauncher.INSTANCE.launch(context, "__UNI__WISH_APP_ID");
            }
        }
    }

    /**
     * Fetches the login service from ARouter by its interface class and starts its flow on
     * activity; the first of the three callbacks finishes the activity through finishActivity and
     * the other two return without action.
     */
    public static void openOneLogin(Activity activity) {
        ARouter.getInstance().navigation(OneLoginAliService.class)
                .startLogin(
                        activity,
                () -> {
                    return finishActivity(activity);
                },
                () -> {
                    return null;
                },
                () -> {
                    return null;
                });
    }

    /**
     * Finishes the activity when it is present and returns null as the Unit result the Kotlin
     * function types expect.
     */
    private static kotlin.Unit finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        return null;
    }

    /**
     * Login with only a success callback; cancel and error get no-op lambdas.
     */
    public static void openLoginWithCallback(Context context, kotlin.jvm.functions.Function0<kotlin.Unit> onSuccess) {
        openLoginWithCallbacks(context, onSuccess, () -> null, () -> null);
    }

    public static void openLoginWithCallbacks(Context context, kotlin.jvm.functions.Function0<kotlin.Unit> onSuccess, kotlin.jvm.functions.Function0<kotlin.Unit> onCancel, kotlin.jvm.functions.Function0<kotlin.Unit> onError) {
        openPageWithBundle(context, onSuccess, onCancel, onError, null);
    }

    /**
     * In lite mode nothing happens and none of the callbacks run; otherwise the three callbacks
     * and the bundle go to launchLoginFromContext.
     */
    public static void openPageWithBundle(Context context, kotlin.jvm.functions.Function0<kotlin.Unit> onSuccess, kotlin.jvm.functions.Function0<kotlin.Unit> onCancel, kotlin.jvm.functions.Function0<kotlin.Unit> onError, Bundle bundle) {
        if (AppVariantConfig.isLiteMode(context)) {
            return;
        }
        LoginLauncherKt.launchLoginFromContext(context, onSuccess, onCancel, onError, bundle);
    }

    /**
     * From Android O the app's notification settings page is opened by action with the package
     * extra; earlier versions open the app details page addressed by a package: URI.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 无法打开通知设置时退回到系统设置
            intent.setAction("android.settings.SETTINGS");
            // The same Intent is reused with only its action replaced, so its package extra or
            // data stay attached when the general settings page is started.
            context.startActivity(intent);
        }
    }

    /**
     * Opens without an audio bean, so reading history is recorded unless the content type is
     * excluded.
     */
    public static void openNewsItem(Context context, NewsItemBean itemBean) {
        openNewsItemWithAudio(context, itemBean, null);
    }

    public static void openNewsItemInChannel(Context context, NewsItemBean itemBean, AudioBean audioBean, ChannelBean channelBean) {
        // Unpacks id and name from the channel, passing nulls when it is absent; openNewsDetail
        // then falls back to the item's own channel values.
        openNewsItemWithChannel(context, itemBean, audioBean, channelBean == null ? null : channelBean.getId(), channelBean != null ? channelBean.getName() : null);
    }

    /**
     * Type 10000 opens a push detail built from the message, 2001 opens the invite URL through
     * UrlRouter, 21, 24 and 25 are dropped, and every other type opens as a news item with
     * fromType 1, so no history is recorded for it.
     */
    public static void openNotifyMessage(Context context, NotifyMessage message) {
        int contentType = message.getContentType();
        if (contentType == 10000) {
            PushMsgChildEntity pushMsgChildEntity = new PushMsgChildEntity();
            pushMsgChildEntity.setTitle(message.getTitle());
            pushMsgChildEntity.setCreatetime(message.getCreatetime());
            pushMsgChildEntity.setId(message.getPushId());
            ARouter.getInstance().build("/me/PushDetailActivity").withParcelable("PUSH_DETAIL", pushMsgChildEntity).navigation();
        } else if (contentType == 2001) {
            UrlRouter.navigator.openUrl(context, AppVariantConfig.getInviteUrl());
        } else if (contentType != 21 && contentType != 24 && contentType != 25) {
            NewsItemBean itemBean = new NewsItemBean(message.getId(), contentType);
            itemBean.setTitle(message.getTitle());
            // Type 1 items get no URL from pubUrl; every other type takes pubUrl as the item URL.
            if (message.getContentType() != 1) {
                itemBean.setUrl(message.getPubUrl());
            }
            itemBean.setListpattern(message.getListpattern());
            itemBean.setIsChild(message.getIsChild());
            // Detail JSON paths go onto the nested live or topic bean, which the live and topic
            // cases of openNewsDetail read.
            if (itemBean.isLive()) {
                itemBean.getLiveBean().setDetailJsonPath(message.getDetailJsonPath());
            }
            if (itemBean.isTopic()) {
                itemBean.getTopicBean().setDetailJsonPath(message.getDetailJsonPath());
            }
            AudioBean audioBean = new AudioBean();
            audioBean.setFromType(1);
            openNewsItemWithAudio(context, itemBean, audioBean);
        }

    }

    public static void openNewsItemWithAudio(Context context, NewsItemBean itemBean, AudioBean audioBean) {
        openNewsItemWithChannel(context, itemBean, audioBean, null, null);
    }

    public static void openNewsItemWithChannel(Context context, NewsItemBean itemBean, AudioBean audioBean, String channelId, String channelName) {
        openNewsItemTransition(null, context, itemBean, audioBean, channelId, channelName);
    }

    public static void openNewsItemWithView(View view, Context context, NewsItemBean itemBean, AudioBean audioBean, ChannelBean channelBean) {
        // Passes the view for the fast-click guard and the scene transition, with no surrounding
        // list.
        openNewsItemWithList(view, context, null, itemBean, audioBean, channelBean, true);
    }

    public static void openNewsItemTransition(View view, Context context, NewsItemBean itemBean, AudioBean audioBean, String channelId, String channelName) {
        // The wxToolbar flag is fixed to true and no list is passed.
        openNewsDetail(view, context, null, itemBean, audioBean, channelId, channelName, true);
    }

    public static void openNewsItemWithList(View view, Context context, List<NewsItemBean> newsItemBeans, NewsItemBean itemBean
            , AudioBean audioBean, ChannelBean channelBean, boolean wxToolbar) {
        openNewsDetail(view, context, newsItemBeans, itemBean, audioBean, channelBean == null ? null : channelBean.getId(), channelBean != null ? channelBean.getName() : null, wxToolbar);
    }

    public static void openNewsWithViewList(View view, Context context, List<NewsItemBean> newsItemBeans, NewsItemBean itemBean
            , AudioBean audioBean, ChannelBean channelBean) {
        openNewsItemWithList(view, context, newsItemBeans, itemBean, audioBean, channelBean, true);
    }

    /**
     * Opens one content item. In order it guards fast clicks, handles adverts, fills missing
     * channel info from the item, diverts paid content from another site, reports statistics,
     * manages the floating player, records history, short-circuits lite mode, and finally picks a
     * page by content type. itemBean must not be null, and a type with no case opens nothing after
     * the bookkeeping.
     */
    public static void openNewsDetail(View view, Context context, List<NewsItemBean> newsItemBeans, NewsItemBean itemBean
            , AudioBean audioBean, String channelId, String channelName, boolean wxToolbar) {
        // The fast-click guard applies only when a view is given, so opens with a null view are
        // not throttled here.
        if (view != null && ActionGuard.isFastClick()) {
            return;
        }
        // Advert items register the click and open the advert URL as a web page; nothing below
        // runs for them, neither statistics nor history.
        if (itemBean.getContentType() == 40000) {
            AdvertBean advertBean = itemBean.getAdvertBean();
            AdvertManager.getInstance().onAdvertClick(advertBean);
            if (advertBean != null && !TextUtils.isEmpty(advertBean.getAdvertUrl())) {
                openWebUrl(context, advertBean.getAdvertUrl());
            }
            return;
        }
        //没有祖先栏目和栏目时加上具体栏目id和名称
        if (TextUtils.isEmpty(channelId)) {
            // Empty channel id and name fall back separately to the item's own values, so a caller
            // may supply just one of them.
            channelId = itemBean.getChannelId();
        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = itemBean.getChannelName();
        }

        // The resolved channel id is written into the caller's AudioBean so the audio page
        // receives it.
        if (audioBean != null && !TextUtils.isEmpty(channelId)) {
            audioBean.setChannelId(channelId);
        }
        //官方站付费订阅
        if (itemBean.getPayAmount() > 0 && !itemBean.fromSameOriginalSite()) {
            // Paid content whose original site differs is not opened; the pay page for that site
            // is shown instead, before any statistics or history are taken.
            Bundle bundle = new Bundle();
            bundle.putString("otherSite", itemBean.getDetailSiteId());
            openPathWithBundle("/news/OherSitePayActivity", bundle);
            return;
        }
        int contentType = itemBean.getContentType();
        // Services (21) and mini programs (55) skip these reports here; their own open paths
        // report through PageInfoFactory instead.
        if (contentType != 21 && contentType != 55) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", itemBean.getId());
            params.put("title", itemBean.getTitle());
            params.put("url", itemBean.getUrl());
            params.put("channel_name", TextUtils.isEmpty(channelName)?itemBean.getChannelName():channelName);
            StatisticsReporter.getInstance().reportArticleAction(params);

            HashMap<String, String> params1 = new HashMap<>();
            params1.put("id", itemBean.getId());
            params1.put("title", itemBean.getTitle());
            params1.put("url", itemBean.getUrl());
            params1.put("channel_name", TextUtils.isEmpty(channelName)?itemBean.getChannelName():channelName);
            params1.put("thumbnail",itemBean.getMCoverImg_s());
            params1.put("publish_date",itemBean.getPublishTime());
            params1.put("tag",itemBean.getTally());
            StatisticsReporter.getInstance().reportVideoPlay(params1);
            ContentClickReporter.getInstance().reportArticleClick(itemBean.getId(), itemBean.getTitle(), channelId, channelName, itemBean.getUrl());
        }
        String newsId = itemBean.getId();
        // With wxToolbar on, an open floating window is dismissed only for the types listed in
        // handleContentType; when no floating window shows, playback is stopped and removeMsg is
        // called on the application.
        if (wxToolbar) {
            if (FloatWindowManager.isShowing()) {
                handleContentType(contentType);
            } else {
                AudioPlayerManager.stopPlayback();
                CoreApplication.instance().removeMsg();
            }
        }
        // History skips types 20, 102 and 21, and any open whose AudioBean has fromType 1; it runs
        // before case 5 may change fromType, so that change does not affect history.
        if (contentType != 20 && contentType != 102 && contentType != 21 && (null == audioBean || audioBean.getFromType() != 1)) {
            NewsHistoryRecorder.getInstance().record(itemBean);
        }

        // In lite mode every type opens its item URL as web type 18, with UrlRouter disabled and
        // no page info.
        if (AppVariantConfig.isLiteMode(context)) {
            openWebPageWithOptions(context, 18
                    , itemBean.getUrl(), null, true, false);
            return;
        }

        switch (contentType) {
            case 1: {
                NewsArticleBean articleBean = itemBean.getArticleBean();
                // Link-type 1 articles go to UrlRouter first with page info from the article; only
                // if it declines does the web detail page open.
                if (articleBean != null && articleBean.getLinkType() == 1) {
                    if (UrlRouter.navigator.openUrlWithPageInfo(context, articleBean.getUrl(),
                            PageInfoFactory.createPageInfoFromArticle(channelId, channelName, articleBean))) {
                        return;
                    }
                }
                ActivityOptionsCompat options = null;
                // The shared-element transition needs the switch, an Activity context and a view;
                // otherwise options stay null and a plain navigation happens.
                if (AppVariantConfig.useSceneTransition() && context instanceof Activity && view != null) {
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, "skipDetail");
                }
                // The surrounding list, which may be null, is handed to NewsItemCache for the
                // detail page; navigation(context) is used so the transition options can take
                // effect.
                NewsItemCache.INSTANCE.setPending(newsItemBeans);
                ARouter.getInstance().build("/news/webDetail")
                        .withParcelable("newsItemBean", itemBean)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName)
                        .withOptionsCompat(options)
                        .navigation(context);
                break;
            }
            case 2:
                ARouter.getInstance().build("/news/photoDetail").withString("mArticleId", newsId)
                        .withInt("mPhotoType", 1).withString("channelId", channelId)
                        .withString("channelName", channelName).navigation();
                break;
            case 17: {
                // A missing media bean is created from the item id, so the page receives a
                // non-null bean; the item itself is changed in place.
                if (itemBean.getMediaBean() == null) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setId(itemBean.getId());
                    itemBean.setMediaBean(mediaBean);
                }
                ARouter.getInstance().build("/me/ReporterLiveDetailActivity")
                        .withParcelable("live_media_bean", itemBean.getMediaBean()).navigation();
                break;
            }
            case 46:
                openMediaDetailPage(itemBean.getMediaId(), null, itemBean.getSiteId());
                break;
            case 53:
                openLiveNews(context, itemBean.getNewLiveBean());
                break;
            case 55:
                openMiniProgram(context, itemBean.getMiniProgramBean());
                break;
            case 100:
                ARouter.getInstance().build("/politics/politicDetailActivity").withString("contentId", itemBean.getId()).navigation();
                break;
            case 4: {
                // Immersive video mode opens a one-item short-video list with shortVideoType 3.
                // Otherwise list patterns 5 and 8 open the same list with type 2 and return,
                // articles whose tally contains "VR" open the VR page with the item's praise count
                // copied in, and the rest open the video detail page.
                if (AppThemeInstance.getInstance().isImmersiveVideo()) {
                    ArrayList<NewsItemBean> list = new ArrayList<>();
                    list.add(itemBean);
                    openNewsListPage(list, 0, channelId, channelName, false, 3);
                } else {
                    if (itemBean.getMListpattern() == 5 || 8 == itemBean.getMListpattern()) {
                        ArrayList<NewsItemBean> list = new ArrayList<>();
                        list.add(itemBean);
                        openNewsListPage(list, 0, channelId, channelName, false, 2);
                        return;
                    }
                    if (itemBean.getArticleBean() != null) {
                        NewsArticleBean articleBean = itemBean.getArticleBean();
                        String tally = articleBean.getTally();
                        if (!TextUtils.isEmpty(tally) && tally.contains("VR")) {
                            //VR 视频处理
                            articleBean.setPraiseCount(itemBean.getPraiseCount());
                            ARouter.getInstance().build("/news/VRVideoActivity").withParcelable("data", articleBean).navigation();
                            break;
                        }
                    }
                    // While the floating window shows, the video detail is started with NEW_TASK
                    // and SINGLE_TOP flags; otherwise the plain route is used.
                    if (!FloatWindowManager.isShowing()) {
                        ARouter.getInstance().build("/news/videoDetail").withParcelable("newsItemBean", itemBean).withString("channelId", channelId).withString("channelName", channelName).navigation();
                    } else {
                        ARouter.getInstance().build("/news/videoDetail").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .withParcelable("newsItemBean", itemBean).withString("channelId", channelId).withString("channelName", channelName).navigation();
                    }
                }
                break;
            }
            case 5:
                // Sign type 1 switches the AudioBean's fromType to 0 before it is passed as
                // audio_connect_type; a null AudioBean is passed as it is.
                if (audioBean != null && itemBean.getSignType() == 1) {
                    audioBean.setFromType(0);
                }
                ARouter.getInstance().build("/news/AudioDetail")
                        .withParcelable("newsItemBean", itemBean)
                        .withParcelable("audio_connect_type", audioBean)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName)
                        .withBoolean("needLoadNet", true).navigation();
                break;
            case 6: {
                NewsTopicBean topicBean = itemBean.getTopicBean();
                // A null topic bean opens nothing. Link type 1 opens the external URL without HTML
                // title; otherwise the topic opens as its related channel when that switch is on
                // and a channel id exists, else as the topic detail page.
                if (topicBean != null) {
                    if (topicBean.getLinkType() == 1) {
                        openWebPage(context, 4, topicBean.getOtherUrl(),
                                PageInfoFactory.createPageInfoFromTopic(channelId, channelName, itemBean.getTopicBean()), false);
                    } else {
                        if(AppVariantConfig.openTopicAsChannel()&&!TextUtils.isEmpty(topicBean.getRelChannelId())){
                            openChannelById(context,topicBean.getRelChannelId());
                        }else {
                            ARouter.getInstance().build("/news/TopicDetailActivity").

                                    withString("contentId", itemBean.getId())
                                    .withString("topicContentId", itemBean.getContentId())
                                    .withString("title", itemBean.getTitle())
                                    .withString("longTitle", StringUtils2.formatText(itemBean.getLongTitle()))
                                    .withString("url", itemBean.getUrl())
                                    .withString("detailJsonPath", topicBean.getDetailJsonPath())
                                    .withString("channelId", channelId)
                                    .withString("channelName", channelName)
                                    .withInt("isChild", topicBean.getIschild())
                                    .navigation();
                        }
                    }
                }
                break;
            }
            case 7:
                // Reads the nested live bean without a null check; its detail JSON path and state
                // become extras.
                ARouter.getInstance().build("/news/liveDetail")
                        .withString("contentId", newsId)
                        .withString("detailJsonPath", itemBean.getLiveBean().getDetailJsonPath())
                        .withInt("liveState", itemBean.getLiveBean().getState())
                        .withString("channelId", channelId)
                        .withString("channelName", channelName)
                        .navigation();
                break;
            case 8:
            case 9:
            case 10: {
                // Types 8 to 10 share the vote page; the content type goes along to tell them
                // apart, and the web URL is "" when there is no article bean.
                String url = itemBean.getArticleBean() != null ? itemBean.getArticleBean().getUrl() : "";
                ARouter.getInstance().build("/news/voteDetail")
                        .withString("contentId", newsId).withInt("contentType", itemBean.getContentType())
                        .withString("webUrl", url).navigation();
                break;
            }
            case 11: {
                MediaBean mediaBean = itemBean.getMediaBean();
                // Link-type 1 media first try UrlRouter; if it declines, the inner break is not
                // taken and the content detail page opens.
                if (mediaBean != null && mediaBean.getLinkType() == 1) {
                    if (UrlRouter.navigator.openUrlWithPageInfo(context, mediaBean.getUrl(),
                            PageInfoFactory.createPageInfoFromMedia(channelId, channelName, mediaBean))) {
                        break;
                    }
                }
                ARouter.getInstance().build("/subscribe/contentDetailActivity")
                        .withParcelable("newsItemBean", itemBean)
                        .navigation();

                break;
            }
            case 13: {
                ArrayList<NewsItemBean> list = new ArrayList<>();
                list.add(itemBean);
                // Opens a one-item short-video list, with type 3 in immersive mode and 2
                // otherwise.
                openNewsListPage(list, 0, channelId, channelName, false, AppThemeInstance.getInstance().isImmersiveVideo() ? 3 : 2);
                break;
            }
            case 14: {
                if (itemBean.getMediaBean() == null) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setId(itemBean.getId());
                    itemBean.setMediaBean(mediaBean);
                }
                // As with type 4, immersive mode opens a one-item short-video list and leaves the
                // case.
                if (AppThemeInstance.getInstance().isImmersiveVideo()) {
                    ArrayList<NewsItemBean> list = new ArrayList<>();
                    list.add(itemBean);
                    openNewsListPage(list, 0, channelId, channelName, false, 3);
                    break;
                }
                ARouter.getInstance().build("/subscribe/videoDetailActivity")
                        .withParcelable("live_media_bean", itemBean.getMediaBean())
                        .withString("contentId", itemBean.getId())
                        .withString("cId", itemBean.getContentId()).navigation();
                break;
            }
            case 15:
                ARouter.getInstance().build("/news/AudioDetail")
                        .withParcelable("newsItemBean", itemBean)
                        .withParcelable("audio_connect_type", audioBean)
                        .withBoolean("needLoadNet", true).navigation();
                break;
            case 20: {
                StyleCardBean styleCardBean = itemBean.getStyleCardBean();
                if (styleCardBean != null) {
                    // Card type 1: substation cards open nothing; on SiteConfig.isEerDuoSi or with
                    // the fast-news dialog switch, the first items are shown in a dialog over the
                    // AppCompatActivity context; otherwise one of the flash pages opens. Card type
                    // 5 opens the more page, and other card types open nothing.
                    if (styleCardBean.getCardType() == 1) {
                        if (styleCardBean .isSubstation()) {
                            return;
                        }
                        if (SiteConfig.isEerDuoSi() ||SiteConfig.showFastNewsDialog()) {
                            List<NewsItemBean> items=styleCardBean.getContentList();
                            if (items== null || items.isEmpty()) {
                                break;
                            }
                            ArrayList<NewsItemBean> showList = new ArrayList<>();
                            // At most five items are shown, e.g. a card with 8 items shows items 0
                            // to 4 and one with 3 shows all 3; an empty or null list shows no
                            // dialog.
                            if (items.size() > 5) {
                                showList.addAll(items.subList(0, 5));
                            } else {
                                showList.addAll(items);
                            }
                            ContentListDialogFragment contentListDialogFragment = new ContentListDialogFragment();

                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("contentList", showList);
                            contentListDialogFragment.setArguments(bundle);
                            contentListDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager());
                        } else {
                            // The isAnQing fast-news card becomes a channel with source type
                            // "newlive" and the card code as alias; neither matches a rule in
                            // openChannel, so it reaches the news channel page.
                            if (SiteConfig.isAnQing() && "aq_fast_news".equals(styleCardBean.getChannelCode())) {
                                ChannelBean channelBean = new ChannelBean();
                                channelBean.setName(styleCardBean.getTitle());
                                channelBean.setSourceType("newlive");
                                channelBean.setAlias(styleCardBean.getChannelCode());
                                openChannel(context, channelBean);
                                return;
                            }
                            if(styleCardBean.getNewsType() == 2){
                                ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity").withParcelable("styleCardBean", styleCardBean).navigation();
                            }else{
                                ARouter.getInstance().build("/news/NewsFlashActivity").withParcelable("styleCardBean", styleCardBean).navigation();
                            }

                        }
                    } else if (styleCardBean.getCardType() == 5) {
                        ARouter.getInstance().build("/main/styleCardMoreActivity").withParcelable("styleCardBean", styleCardBean).navigation();
                    }
                }
                break;
            }
            case 21:
                openServiceWithLogin(context, itemBean.getServiceBean());
                break;
            case 22:
            case 23: {
                RTFLiveBean liveBean = new RTFLiveBean();
                RadioTelevisionBean radioTelevisionBean = itemBean.getRadioTelevisionBean();
                if (radioTelevisionBean != null) {
                    // Type 22 is stored as 1 and 23 as 2 on the nested bean, and TV channel style
                    // 1 turns type 2 into an "rft" channel instead. A missing nested bean opens
                    // nothing.
                    radioTelevisionBean.setType(contentType == 22 ? 1 : 2);
                    //tv栏目
                    if (AppThemeInstance.getInstance().getTvChannelStyle() == 1 && radioTelevisionBean.getType() == 2) {
                        ChannelBean channelBean = new ChannelBean();
                        channelBean.setId(itemBean.getId());
                        channelBean.setRftType(4);
                        channelBean.setChannelType(1);
                        channelBean.setSourceType("rft");
                        openChannel(context, channelBean);
                        return;
                    }

                    liveBean.setId(itemBean.getId());
                    liveBean.setShareUrl(radioTelevisionBean.getShareUrl());
                    liveBean.setChannelName(radioTelevisionBean.getChannelName());
                    liveBean.setType(radioTelevisionBean.getType());
                    liveBean.setCoverImg(radioTelevisionBean.getCoverImg());
                    liveBean.setUrl(radioTelevisionBean.getUrl());

                    Bundle bundle = new Bundle();
                    // No stream URL opens the page for content without a live stream with the full
                    // program extras; otherwise the live detail page gets the live bean under the
                    // key RTFLiveBean rather than rftBean.
                    if (TextUtils.isEmpty(radioTelevisionBean.getUrl())) {
                        bundle.putString("channelId", itemBean.getId());
                        bundle.putString("programId", radioTelevisionBean.getId());
                        bundle.putString("programCover", radioTelevisionBean.getCoverImg());
                        bundle.putInt("RTFType", radioTelevisionBean.getType());
                        bundle.putString("programName", radioTelevisionBean.getChannelName());
                        bundle.putParcelable("rftBean", liveBean);
                        bundle.putString("roomId", radioTelevisionBean.getRoomId());
                        bundle.putInt("chatRoomType", radioTelevisionBean.getChatRoomType());
                        bundle.putInt("chatType", radioTelevisionBean.getChatType());
                        openPathWithBundle("/rft/RftWithOutLiveActivity", bundle);
                    } else {
                        bundle.putInt("RTFType", radioTelevisionBean.getType());
                        bundle.putParcelable("RTFLiveBean", liveBean);
                        bundle.putString("roomId", radioTelevisionBean.getRoomId());
                        bundle.putInt("chatRoomType", radioTelevisionBean.getChatRoomType());
                        bundle.putInt("chatType", radioTelevisionBean.getChatType());
                        openPathWithBundle("/rft/RftLiveDetailActivity", bundle);
                    }
                }
                break;
            }
            case 24:
            case 25: {
                RTFLiveBean liveBean1 = new RTFLiveBean();
                TelevisionRadioProgramBean tvRadioProgramBean = itemBean.getTvRadioProgramBean();
                // Unlike 22/23, the nested program bean is used without a null check; 24 stores
                // type 1 and 25 type 2, and the live URL decides the page in the same way.
                tvRadioProgramBean.setType(contentType == 24 ? 1 : 2);
                liveBean1.setId(tvRadioProgramBean.getChannelId());
                liveBean1.setShareUrl(tvRadioProgramBean.getShareUrl());
                liveBean1.setChannelName(tvRadioProgramBean.getProgramName());
                liveBean1.setType(tvRadioProgramBean.getType());
                liveBean1.setCoverImg(tvRadioProgramBean.getCover_s());
                liveBean1.setUrl(tvRadioProgramBean.getChannelLiveUrl());

                Bundle bundle1 = new Bundle();
                if (TextUtils.isEmpty(tvRadioProgramBean.getChannelLiveUrl())) {
                    bundle1.putString("channelId", tvRadioProgramBean.getChannelId());
                    bundle1.putString("programId", tvRadioProgramBean.getId());
                    bundle1.putString("programCover", tvRadioProgramBean.getCover_s());
                    bundle1.putInt("RTFType", tvRadioProgramBean.getType());
                    bundle1.putString("programName", tvRadioProgramBean.getProgramName());
                    bundle1.putParcelable("rftBean", liveBean1);
                    bundle1.putString("roomId", tvRadioProgramBean.getRoomId());
                    bundle1.putInt("chatRoomType", tvRadioProgramBean.getChatRoomType());
                    bundle1.putInt("chatType", tvRadioProgramBean.getChatType());
                    openPathWithBundle("/rft/RftWithOutLiveActivity", bundle1);
                } else {
                    bundle1.putInt("RTFType", tvRadioProgramBean.getType());
                    bundle1.putParcelable("RTFLiveBean", liveBean1);
                    bundle1.putString("roomId", tvRadioProgramBean.getRoomId());
                    bundle1.putInt("chatRoomType", tvRadioProgramBean.getChatRoomType());
                    bundle1.putInt("chatType", tvRadioProgramBean.getChatType());
                    openPathWithBundle("/rft/RftLiveDetailActivity", bundle1);
                }
                break;
            }
            case 26:
            case 27: {
                RadioTelevisionBean data = itemBean.getRadioTelevisionBean();
                if (data != null) {
                    // 26 stores type 1 and 27 type 2; removeMsg is called on the application
                    // before the VOD bundle is built, and the program page comes from SiteConfig
                    // by that type.
                    data.setType(contentType == 26 ? 1 : 2);
                    CoreApplication.instance().removeMsg();
                    VodProgramBean vodProgramBean = new VodProgramBean();
                    vodProgramBean.setCoverImg(data.getCoverImg());
                    vodProgramBean.setPath(data.getPath());
                    vodProgramBean.setTitle(data.getTitle());
                    vodProgramBean.setSummary(data.getSummary());
                    vodProgramBean.setId(data.getId());
                    vodProgramBean.setShareUrl(data.getShareUrl());
                    vodProgramBean.setType(data.getType());

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("channelId", data.getChannelId());
                    bundle2.putString("programId", data.getProgramId());
                    bundle2.putString("PID", data.getId());
                    bundle2.putString("vodId", data.getVodId());
                    bundle2.putString("programCover", data.getCoverImg());
                    bundle2.putInt("RTFType", data.getType());
                    bundle2.putString("programName", data.getChannelName());
                    bundle2.putParcelable("RTFFrom", vodProgramBean);
                    bundle2.putString("roomId", data.getRoomId());
                    bundle2.putInt("chatRoomType", data.getChatRoomType());
                    bundle2.putInt("chatType", data.getChatType());
                    openPathWithBundle(SiteConfig.getRftProgramPath(data.getType()), bundle2);
                }
                break;
            }
            case 28:
                // isNotLoggedIn opens login itself when it returns true, so the auth page is
                // simply skipped here.
                if (isNotLoggedIn()) {
                    return;
                }
                ARouter.getInstance().build("/mc/activity/AuthInfoActivity").navigation();
                break;
            case 41: {
                // detailType is read from the item URL's query parameters; "3" opens a post and
                // "2" a topic with KEY_TYPE 1, both with the item id, and any other value opens
                // nothing.
                String detailType = UrlRouter.navigator.parseParams(itemBean.getUrl()).get("detailType");
                if( TextUtils.equals(detailType,"3")){
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_POST_ID", itemBean.getId());//这个id就是帖子id
                    openPathWithBundle(SiteConfig.useNewTopicPages() ? "/topics/ScPostDetailActivity" : "/topics/PostDetailActivity", bundle);
                }
                if( TextUtils.equals(detailType,"2")){
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_ID", itemBean.getId());
                    bundle.putInt("KEY_TYPE", 1);
                    openPathWithBundle(SiteConfig.useNewTopicPages() ? "/topics/TopicDetailActivity" : "/topics/TopicSecondActivity", bundle);
                }

                break;
            }
            case 42: {
                Bundle bundle3 = new Bundle();
                bundle3.putString("id", itemBean.getId());
                // Without a media id on the current user questionFrom is 2; with one it is 111 and
                // the media id is passed as well.
                if (TextUtils.isEmpty(UserManager.getInstance().getMediaId())) {
                    bundle3.putInt("questionFrom", 2);
                    ARouter.getInstance().build("/subscribe/QuestionDetailActivity").with(bundle3).navigation();
                } else {
                    bundle3.putInt("questionFrom", 111);
                    bundle3.putString("mediaId", UserManager.getInstance().getMediaId());
                    ARouter.getInstance().build("/subscribe/QuestionDetailActivity").with(bundle3).navigation();
                }
                break;
            }
            case 43: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", itemBean.getId());
                // A user with a media id also gets the media id and the MESSAGE marker extra.
                if (TextUtils.isEmpty(UserManager.getInstance().getMediaId())) {
                    ARouter.getInstance().build("/subscribe/PrivateLettersDetailActivity").with(bundle2).navigation();
                } else {
                    bundle2.putString("mediaId", UserManager.getInstance().getMediaId());
                    bundle2.putString("MESSAGE", "MESSAGE");
                    ARouter.getInstance().build("/subscribe/PrivateLettersDetailActivity").with(bundle2).navigation();
                }
                break;
            }
            case 1000:
                // The item id is passed as the video URL here.
                ARouter.getInstance()
                        .build("/news/videoSingleDetail")
                        .withString("videoUrl", newsId)
                        .withBoolean("showSmall", true).navigation();
                break;
            case 1001: {
                Bundle bundle = new Bundle();
                bundle.putInt("RTFType", 1);
                // Types 1001 to 1003 open from beans held by CoreApplication rather than from
                // itemBean; 1001 passes the stored live bean as it is.
                bundle.putParcelable("RTFLiveBean", CoreApplication.instance().getRtfLiveBean());
                openPathWithBundle("/rft/RftLiveDetailActivity", bundle);
                break;
            }
            case 1002: {
                // A missing stored program opens nothing; the RTFFrom extra is taken from the VOD
                // bean stored on CoreApplication.
                RadioTelevisionBean data = CoreApplication.instance().getRadioTelevisionBean();
                if (data != null) {
                    VodProgramBean vodProgramBean = new VodProgramBean();
                    vodProgramBean.setCoverImg(data.getCoverImg());
                    vodProgramBean.setPath(data.getPath());
                    vodProgramBean.setTitle(data.getTitle());
                    vodProgramBean.setSummary(data.getSummary());
                    vodProgramBean.setId(data.getId());
                    vodProgramBean.setShareUrl(data.getShareUrl());
                    vodProgramBean.setType(data.getType());

                    Bundle bundle = new Bundle();
                    bundle.putString("channelId", data.getChannelId());
                    bundle.putString("programId", data.getProgramId());
                    bundle.putString("programCover", data.getCoverImg());
                    bundle.putInt("RTFType", data.getType());
                    bundle.putString("programName", data.getChannelName());
                    bundle.putParcelable("RTFFrom", CoreApplication.instance().getVodProgramBean());
                    bundle.putString("roomId", data.getRoomId());
                    bundle.putInt("chatRoomType", data.getChatRoomType());
                    bundle.putInt("chatType", data.getChatType());
                    openPathWithBundle(SiteConfig.getRftProgramPath(data.getType()), bundle);
                }
                break;
            }
            case 1003: {
                // The stored live bean is read without a null check, and its id serves as both
                // channel and program id.
                RTFLiveBean rtfLiveBean = CoreApplication.instance().getRtfLiveBean();
                Bundle bundle = new Bundle();
                bundle.putString("channelId", rtfLiveBean.getId());
                bundle.putString("programId", rtfLiveBean.getId());
                bundle.putString("programCover", rtfLiveBean.getCoverImg_s());
                bundle.putInt("RTFType", rtfLiveBean.getType());
                bundle.putString("programName", rtfLiveBean.getChannelName());
                bundle.putString("roomId", rtfLiveBean.getRoomId());
                bundle.putInt("chatRoomType", rtfLiveBean.getChatRoomType());
                bundle.putInt("chatType", rtfLiveBean.getChatType());
                bundle.putParcelable("rftBean", rtfLiveBean);
                openPathWithBundle("/rft/RftWithOutLiveActivity", bundle);
                break;
            }
            // These types open the item URL as a web page with page info built from the article
            // bean, after UrlRouter has had a chance to handle it.
            case 30:
            case 999:
            case 1005:
            case 1102:
            case 30000:
                // 以网页形式打开
                openWebPageWithInfo(context, itemBean.getUrl(), PageInfoFactory.createPageInfoFromArticle(channelId, channelName, itemBean.getArticleBean()));
                break;
        }
    }

    /**
     * 打开文章
     */
    public static void openNewsItemByParams(Context context, String contentId, int contentType, int listPattern, String title) {
        // Builds a minimal item from id, type, list pattern and title; fromType 1 keeps it out of
        // reading history.
        NewsItemBean newsItemBean = new NewsItemBean(contentId, contentType);
        newsItemBean.setTitle(title);
        newsItemBean.setListpattern(listPattern);
        AudioBean audioBean = new AudioBean();
        audioBean.setFromType(1);
        openNewsItemWithAudio(context, newsItemBean, audioBean);
    }

    public static final void openMainTab(Context context, int first) {
        openMainWithPosition(context, first, 0);
    }

    /**
     * Opens the main page at the given first and second tab positions with a fade-out; openMainTab
     * uses second position 0.
     */
    public static final void openMainWithPosition(Context context, int first, int second) {
        final Bundle bundle = new Bundle();
        bundle.putInt("first_navigation_position", first);
        bundle.putInt("second_navigation", second);
        ARouter.getInstance().build("/main/main")
                .with(bundle)
                .withTransition(0, com.dravator.basic.core.R.anim.fade_out)
                .navigation(context);
    }

    /**
     * Adds a third navigation position to the same extras and transition.
     */
    public static final void openMainWithThreeTabs(Context context, int first, int second, int third) {
        final Bundle bundle = new Bundle();
        bundle.putInt("first_navigation_position", first);
        bundle.putInt("second_navigation", second);
        bundle.putInt("third_navigation", third);
        ARouter.getInstance().build("/main/main")
                .with(bundle)
                .withTransition(0, com.dravator.basic.core.R.anim.fade_out)
                .navigation(context);
    }

    /**
     * Wraps a single tool type in a list for openFootTool.
     */
    public static final void openToolType(Context context, AppTheme.ToolType toolType) {
        ArrayList<AppTheme.ToolType> toolTypes = new ArrayList<>();
        toolTypes.add(toolType);
        openFootTool(context, toolTypes);
    }

    /**
     * Opens the foot tab of the tool type named {@code toolTypeName} (a {@link AppTheme.ToolType}
     * name, e.g. "serve"); an empty or unknown name opens the news tab.
     */
    public static void openTab(Context context, String toolTypeName) {
        // e.g. "serve" selects the serve tool type, "" or null keeps news, and an unknown name
        // such as "xyz" makes valueOf throw, which resets it to news.
        AppTheme.ToolType toolType = AppTheme.ToolType.news;
        if (!TextUtils.isEmpty(toolTypeName)) {
            try {
                toolType = AppTheme.ToolType.valueOf(toolTypeName);
            } catch (IllegalArgumentException e) {
                toolType = AppTheme.ToolType.news;
            }
        }
        openToolType(context, toolType);
    }

    public static void openChannelById(Context context, String channelId) {
        // With no alias and no source type, openChannel reads the source type as "inner" and opens
        // the news channel page for this id.
        openChannelWithAlias(context, channelId, null, null);
    }

    public static void openChannelByName(Context context, String channelId, String channelName) {
        openChannelWithAlias(context, channelId, channelName, null);
    }

    /**
     * Opens the serve tab if the foot bar has one, else the standalone service page, via
     * openFootTool.
     */
    public static final void openServeTool(Context context) {
        openToolType(context, AppTheme.ToolType.serve);
    }

    public static final void openToolTypes(Context context, AppTheme.ToolType... toolTypes) {
        ArrayList<AppTheme.ToolType> types = new ArrayList<>(Arrays.asList(toolTypes));
        openFootTool(context, types);
    }

    /**
     * Scans the configured foot tabs in order and opens the main page on the first whose tool type
     * is in toolTypes, using its index as first_navigation_position, e.g. tabs [news, video,
     * serve] with toolTypes [serve] open position 2. Each tab's tool-type string goes through
     * valueOf, so an unknown name in the config throws.
     */
    public static final void openFootTool(Context context, ArrayList<AppTheme.ToolType> toolTypes) {
        List<FootListBean> footListBeans = AppThemeInstance.getInstance().getAppTheme().getFootList();
        boolean serveTab = false;
        if (footListBeans != null && !footListBeans.isEmpty()) {
            for (int i = 0; i < footListBeans.size(); i++) {
                FootListBean footListBean = footListBeans.get(i);
                if (toolTypes.contains(AppTheme.ToolType.valueOf(footListBean.getToolType()))) {
                    serveTab = AppTheme.ToolType.valueOf(footListBean.getToolType()) == AppTheme.ToolType.serve;
                    final Bundle bundle = new Bundle();
                    bundle.putInt("first_navigation_position", i);
                    ARouter.getInstance().build("/main/main")
                            .with(bundle)
                            .withTransition(0, com.dravator.basic.core.R.anim.fade_out)
                            .navigation(context);
                    break;
                }
            }
        }
        // If serve was requested but the opened tab was not serve, or no tab matched, the service
        // page opens as well with its own open animation.
        if (toolTypes.contains(AppTheme.ToolType.serve) && !serveTab) {
            ARouter.getInstance()
                    .build("/main/activity/ServiceActivity")
                    .withBoolean("isAnimation", true)
                    .withTransition(com.dravator.basic.core.R.anim.activity_open, com.dravator.basic.core.R.anim.activity_un_anim)
                    .navigation(context);
        }
    }

    /**
     * 打开搜索页面
     */
    public static void openSearch(FootListBean bean, int builtinCode, boolean isHome) {
        openSearchPage(bean, builtinCode, isHome, "");
    }

    /**
     * Three site-specific search pages receive the same extras: the foot bean's tool type and
     * channel id, the initial key, builtinCode as type, and isHome; bean must not be null.
     */
    public static void openSearchPage(FootListBean bean, int builtinCode, boolean isHome, String search_key) {
        if (SiteConfig.isEerDuoSi()) {
            ARouter.getInstance()
                    .build("/main/EerDuoSiSearchActivity")
                    .withString("toolType", bean.getToolType())
                    .withString("channelId", bean.getChannelId())
                    .withString("search_key", search_key)
                    .withInt("type", builtinCode)
                    .withBoolean("is_home_news", isHome)
                    .navigation();
        } else if (SiteConfig.isAnQing()) {
            ARouter.getInstance()
                    .build("/main/SearchAnQingActivity")
                    .withString("toolType", bean.getToolType())
                    .withString("channelId", bean.getChannelId())
                    .withString("search_key", search_key)
                    .withBoolean("is_home_news", isHome)
                    .withInt("type", builtinCode)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/main/searchActivity")
                    .withString("toolType", bean.getToolType())
                    .withString("channelId", bean.getChannelId())
                    .withString("search_key", search_key)
                    .withInt("type", builtinCode)
                    .withBoolean("is_home_news", isHome)
                    .navigation();
        }
    }

    /**
     * isCurrentTab is passed on as the pageType int extra.
     */
    public static void openSearchHuiZhou(String toolType, String search_key, int isCurrentTab) {
        ARouter.getInstance()
                .build("/main/SearchHuiZhouActivity")
                .withString("toolType", toolType)
                .withString("search_key", search_key)
                .withInt("pageType", isCurrentTab)
                .navigation();
    }

    public static void openNewsList(ArrayList<NewsItemBean> list, int position, String channelId, String channelName) {
        openNewsListWithPosition(list, position, channelId, channelName, false);
    }

    public static void openNewsListWithPosition(ArrayList<NewsItemBean> list, int position, String channelId, String channelName, boolean isHomeNews) {
        // Defaults: page size 10, page number 1, shortVideoType 0.
        openShortVideoList(list, position, channelId, channelName, isHomeNews, 10, 1, 0);
    }

    public static void openNewsListPage(ArrayList<NewsItemBean> list, int position, String channelId, String channelName, boolean isHomeNews, int shortVideoType) {
        openShortVideoList(list, position, channelId, channelName, isHomeNews, 10, 1, shortVideoType);
    }

    public static void openShortVideoList(ArrayList<NewsItemBean> list, int position, String channelId, String channelName, boolean isHomeNews, int pageSize, int pageNum, int shortVideoType) {
        openShortVideoDetail(list, position, channelId, channelName, isHomeNews, pageSize, pageNum, shortVideoType, null, null);
    }

    /**
     * Dismisses a showing floating window first, records history for the item at position and
     * hands the list to NewsItemCache, then opens the short-video page with paging and channel
     * extras; isHomeNews becomes showChannelHomeBtn, and position must index the list.
     */
    public static void openShortVideoDetail(ArrayList<NewsItemBean> list, int position, String channelId, String channelName, boolean isHomeNews, int pageSize, int pageNum, int shortVideoType,
                                            String styleCardId, ChannelBean channelBean) {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        NewsHistoryRecorder.getInstance().record(list.get(position));
        NewsItemCache.INSTANCE.setPending(list);
        ARouter.getInstance().build("/main/ShortVideoDetailActivity")
                .withInt("mPosition", position)
                .withInt("pageSize", pageSize)
                .withInt("page_num", pageNum)
                .withString("channelId", channelId)
                .withString("channelName", channelName)
                .withString("styleCardId", styleCardId)
                .withBoolean("showChannelHomeBtn", isHomeNews)
                .withParcelable("channel",channelBean)
                .withInt("shortVideoType",shortVideoType)
                .navigation();
    }

    /**
     * 打开文章
     */
    public static void openNewsWithViewAndStrings(View view, Context context, List<NewsItemBean> newsItemBeans, NewsItemBean newsItemBean, AudioBean audioBean
            , String channelId, String channelName) {
        openNewsDetail(view, context, newsItemBeans, newsItemBean, audioBean, channelId, channelName, true);
    }

    /**
     * Opens the share URL as a web page with page info of content type 53 and reports the click
     * after the open; a null bean does nothing.
     */
    public static void openLiveNews(Context context, LiveNewBean liveNewBean) {
        if (liveNewBean == null) {
            return;
        }
        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.setContentId(liveNewBean.getId());
        pageInfoBean.setTitle(liveNewBean.getTitle());
        pageInfoBean.setUrl(liveNewBean.getShareUrl());
        pageInfoBean.setPublishTime(liveNewBean.getPublishTime());
        pageInfoBean.setChannelId(liveNewBean.getChannelId());
        pageInfoBean.setChannelName(liveNewBean.getChannelName());
        pageInfoBean.setContentType(53);
        openWebPageWithInfo(context, liveNewBean.getShareUrl(), pageInfoBean);
        ContentClickReporter.getInstance().reportArticleClick(liveNewBean.getId()
                , liveNewBean.getTitle(), liveNewBean.getChannelId(), liveNewBean.getChannelName(), liveNewBean.getShareUrl()
        );
    }

    /**
     * Report type 2 opens the photo page with one image and the video path, 3 opens it with one,
     * two or four images chosen by imgType, and 4 to 6 open the single-video page; other types
     * open nothing. A fast repeat click is ignored.
     */
    public static void openLiveReport(LiveReportBean liveReportBean) {
        if (ActionGuard.isFastClick()) {
            return;
        }
        ArrayList<String> imgList = new ArrayList<>();
        switch (liveReportBean.getReportType()) {
            case 2:
                imgList.add(liveReportBean.getReportImg1_s());
                ARouter.getInstance()
                        .build("/news/photoDetail")
                        .withString("videoUrl", liveReportBean.getVideoPath())
                        .withString("picString", joinWithComma(imgList)).navigation();
                break;
            case 3:
                if ("1".endsWith(liveReportBean.getImgType())) {
                    imgList.add(liveReportBean.getReportImg1_s());
                } else if ("5".endsWith(liveReportBean.getImgType())) {
                    imgList.add(liveReportBean.getReportImg1_s());
                    imgList.add(liveReportBean.getReportImg2_s());
                } else if ("6".endsWith(liveReportBean.getImgType())) {
                    imgList.add(liveReportBean.getReportImg1_s());
                    imgList.add(liveReportBean.getReportImg2_s());
                    imgList.add(liveReportBean.getReportImg3_s());
                    imgList.add(liveReportBean.getReportImg4_s());
                }
                ARouter.getInstance()
                        .build("/news/photoDetail")
                        .withString("picString", joinWithComma(imgList)).navigation();
                break;
            case 4:
            case 5:
            case 6:
                ARouter.getInstance()
                        .build("/news/videoSingleDetail")
                        .withString("videoUrl", liveReportBean.getVideoPath())
                        .withString("videoImg", liveReportBean.getVideoCover_s()).navigation();
                break;
        }
    }

    /**
     * Appends each entry with a trailing comma and then cuts the last one, e.g. ["a", "b"] gives
     * "a,b,", then "a,b"; an empty list gives "". A null entry becomes "null" through string
     * concatenation.
     */
    public static String joinWithComma(List<String> list) {
        String result = "";
        for (String s : list) {
            result += s + ",";
        }
        if (result.isEmpty()) {
            return result;
        }
        result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Returns true only for a logged-in user with a bound phone; otherwise opens bind phone or
     * login and returns false, so callers can stop on false.
     */
    public static boolean checkLoggedIn() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().isPhoneBound()) {
                return true;
            } else {
                RouteNavigator.openBindPhone();
                return false;
            }
        }
        RouteNavigator.openLogin(AppUtils.getAppContext());
        return false;
    }

    /**
     * Returns true and opens login when nobody is logged in; a logged-in user gets false without
     * any phone check.
     */
    public static boolean isNotLoggedIn() {
        if (!UserManager.getInstance().isLoggedIn()) {
            openLogin(AppUtils.getAppContext());
            return true;
        }
        return false;
    }

    /**
     * The comment openers share one pattern: fast clicks are ignored and the page is started for a
     * result with request code 10001 from activity, so that activity's onActivityResult receives
     * it.
     */
    public static final void openCommentsActivity(CommentActionBean commentActionBean, Activity activity, PageInfoBean pageInfoBean) {
        if (ActionGuard.isFastClick()) {
            return;
        }

        ARouter.getInstance().build("/subscribe/MCommentsActivity")
                .withParcelable("comment_article", commentActionBean)
                .withParcelable("comment_pageinfo", pageInfoBean)
                .navigation(activity, 10001);

    }

    /**
     * Same pattern as openCommentsActivity, for the comment detail page.
     */
    public static final void openCommentsDetailActivity(CommentActionBean commentActionBean, Activity activity, PageInfoBean pageInfoBean) {
        if (ActionGuard.isFastClick()) {
            return;
        }
        ARouter.getInstance().build("/subscribe/MCommentsDetailActivity")
                .withParcelable("comment_article", commentActionBean)
                .withParcelable("comment_pageinfo", pageInfoBean)
                .navigation(activity, 10001);
    }

    /**
     * Same pattern, for the news comment detail page.
     */
    public static final void openNewsCommentDetail(CommentActionBean commentActionBean, Activity activity, PageInfoBean pageInfoBean) {
        if (ActionGuard.isFastClick()) {
            return;
        }
        ARouter.getInstance().build("/news/NewsCommentDetailActivity")
                .withParcelable("comment_article", commentActionBean)
                .withParcelable("comment_pageinfo", pageInfoBean)
                .navigation(activity, 10001);

    }

    /**
     * Same pattern, for the news comments page.
     */
    public static final void openNewsCommentsActivity(CommentActionBean commentActionBean, Activity activity, PageInfoBean pageInfoBean) {
        if (ActionGuard.isFastClick()) {
            return;
        }

        ARouter.getInstance().build("/news/NewsCommentsActivity")
                .withParcelable("comment_article", commentActionBean)
                .withParcelable("comment_pageinfo", pageInfoBean)
                .navigation(activity, 10001);

    }

    // 打开音视频类内容前关闭悬浮播放
    public static void handleContentType(int contentType) {
        // Called from openNewsDetail only while the floating window shows; it is dismissed for the
        // listed types and left open for all others.
        switch (contentType) {
            case 5:
            case 7:
            case 13:
            case 15:
            case 17:
            case 22:
            case 23:
            case 26:
            case 27:
            case 1002:
            case 1001:
            case 1003:
            case 1000:
                FloatWindowManager.dismiss();
                break;
        }
    }

    /**
     * The one-line methods below forward to the methods above without further behaviour;
     * navigateWithBundle calls ARouter directly, which matches openPathWithBundle.
     */
    public static void navigate(String path) { openPath(path); }

    public static void routeTo(String path) { openPath(path); }

    public static void navigateWithBundle(String path, Bundle bundle) { ARouter.getInstance().build(path).with(bundle).navigation(); }

    public static void toLogin(Context context) { openLogin(context); }

    public static void startLogin(Context context) { openLogin(context); }

    public static void openVerify(Context context) { openRealNameAuth(context); }

    public static void openIntegral(Context context) { openIntegralDetail(context); }

    public static void openMediaHome(String mediaId, String sourceType) { openMediaWithSourceType(mediaId, sourceType); }

    public static void openApp(Context context, OpenAppBean appBean) { openAppBean(context, appBean); }

    /**
     * openUrl goes through openClientUrl, which treats client URLs of logged-out users
     * differently, while openWebPage(context, url) goes straight to openWebUrl.
     */
    public static void openUrl(Context context, String url) { openClientUrl(context, url); }

    public static void openWebPage(Context context, String url) { openWebUrl(context, url); }
}
