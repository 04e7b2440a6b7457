/*
 * Builds PageInfoBean records from pop-up, article, media and topic models and hands them to
 * NotifyStatistics as enter, exit, duration, exposure and transition events. Each builder starts
 * from a new bean and returns it empty when the source model is null. A channel id or name passed
 * in overrides the model's own unless it is empty. Before most reports, fillCommonFields stamps
 * the global app id and filters the title, so beans built elsewhere are treated the same way.
 * User-info and install reporting read the current user from UserManager.
 */
package app.address;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.module_uar.bean.param.PageInfoBean;

import statistics.NotifyStatistics;

import statistics.UserTracker;

import user.UserManager;

import app.ecard.AppGlobals;

import app.common.StringUtils2;
import app.common.AppUtils;
import app.common.DeviceUtils;

import com.dravator.basic.common.utils.SPUtils;

/**
 * PageInfoBean 工厂类，用于从不同的数据源构造 PageInfoBean 对象
 */
public class PageInfoFactory {

    /**
     * 从 PopDataBean 创建 PageInfoBean
     * @param popDataBean 弹窗数据
     * @return 构造的 PageInfoBean 对象
     */
    public static PageInfoBean createPageInfo(PopDataBean popDataBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (popDataBean != null) {
            pageInfoBean.setContentId(popDataBean.getContentId());
            pageInfoBean.setTitle(popDataBean.getTitle());
            pageInfoBean.setUrl(popDataBean.getOutUrl());
            // The start time is formatted with the pattern yyyy-MM-dd HH:mm:ss. The other builders
            // copy the model's publish time unchanged.
            pageInfoBean.setPublishTime(DateUtils2.formatMillis(popDataBean.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            pageInfoBean.setContentType(popDataBean.getContentType());
            pageInfoBean.setAppId(AppGlobals.appId);
            // The cover image comes only from the attached advert; without one, the bean has no
            // cover.
            if (popDataBean.getAdvertBean() != null) {
                pageInfoBean.setCoverImage(popDataBean.getAdvertBean().getCoverPath());
            }
        }
        return pageInfoBean;
    }

    /**
     * 从 NewsArticleBean 创建 PageInfoBean
     * @param channelId 频道 ID
     * @param parentChannelName 频道名称
     * @param newsArticleBean 新闻文章数据
     * @return 构造的 PageInfoBean 对象
     */
    public static PageInfoBean createPageInfoFromArticle(String channelId, String parentChannelName, NewsArticleBean newsArticleBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (newsArticleBean != null) {
            // An empty or null channelId falls back to the article's own channel. For example,
            // ("", "", an article in channel 12) yields channel 12, while ("5", "", the same
            // article) yields 5. The channel name follows the same rule.
            pageInfoBean.setChannelId(TextUtils.isEmpty(channelId) ? newsArticleBean.getChannelId() : channelId);
            pageInfoBean.setChannelName(TextUtils.isEmpty(parentChannelName) ? newsArticleBean.getChannelName() : parentChannelName);
            pageInfoBean.setContentId(newsArticleBean.getId());
            pageInfoBean.setTitle(newsArticleBean.getTitle());
            pageInfoBean.setUrl(newsArticleBean.getUrl());
            pageInfoBean.setPublishTime(newsArticleBean.getPublishTime());
            pageInfoBean.setContentType(newsArticleBean.getContentType());
            pageInfoBean.setAppId(AppGlobals.appId);
            pageInfoBean.setCoverImage(newsArticleBean.getMCoverImg_s());
        }
        return pageInfoBean;
    }

    /**
     * 从 MediaBean 创建 PageInfoBean
     * @param channelId 频道 ID
     * @param parentChannelName 频道名称
     * @param mediaBean 媒体数据
     * @return 构造的 PageInfoBean 对象
     */
    public static PageInfoBean createPageInfoFromMedia(String channelId, String parentChannelName, MediaBean mediaBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (mediaBean != null) {
            // The same fallback rule applies as for articles: empty arguments take the media
            // model's channel id and name.
            pageInfoBean.setChannelId(TextUtils.isEmpty(channelId) ? mediaBean.getChannelId() : channelId);
            pageInfoBean.setChannelName(TextUtils.isEmpty(parentChannelName) ? mediaBean.getChannelName() : parentChannelName);
            pageInfoBean.setContentId(mediaBean.getId());
            pageInfoBean.setContentType(mediaBean.getContentType());
            pageInfoBean.setTitle(mediaBean.getTitle());
            pageInfoBean.setUrl(mediaBean.getUrl());
            pageInfoBean.setPublishTime(mediaBean.getPublishTime());
            // Only this builder sets a media id; the other builders leave it unset.
            pageInfoBean.setMediaId(mediaBean.getMediaId());
            pageInfoBean.setAppId(AppGlobals.appId);
            pageInfoBean.setCoverImage(mediaBean.getCoverImg_s());
        }
        return pageInfoBean;
    }

    /**
     * 从 NewsTopicBean 创建 PageInfoBean
     * @param channelId 频道 ID
     * @param channelName 频道名称
     * @param newsTopicBean 新闻专题数据
     * @return 构造的 PageInfoBean 对象
     */
    public static PageInfoBean createPageInfoFromTopic(String channelId, String channelName, NewsTopicBean newsTopicBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (newsTopicBean != null) {
            pageInfoBean.setChannelId(TextUtils.isEmpty(channelId) ? newsTopicBean.getChannelId() : channelId);
            // Unlike the article and media builders, the channel name is stored exactly as passed,
            // even when it is empty, with no fallback to the topic.
            pageInfoBean.setChannelName(channelName);
            pageInfoBean.setContentId(newsTopicBean.getId());
            pageInfoBean.setContentType(6); // 内容类型为 6 表示专题
            pageInfoBean.setTitle(newsTopicBean.getTitle());
            pageInfoBean.setUrl(newsTopicBean.getUrl());
            pageInfoBean.setPublishTime(newsTopicBean.getPublishTime());
            pageInfoBean.setAppId(AppGlobals.appId);
            // The topic's small cover field is used as the bean's cover image.
            pageInfoBean.setCoverImage(newsTopicBean.getMCoverImg_s());
        }
        return pageInfoBean;
    }

    // ==================== 设置公共字段的方法 ====================

    /**
     * 设置 PageInfoBean 的公共字段，并处理标题
     */
    public static void fillCommonFields(PageInfoBean pageInfoBean) {
        // A null bean is ignored, so report methods can forward null. The bean is changed in
        // place, so the caller's instance keeps the app id and the filtered title afterwards.
        if (pageInfoBean != null) {
            pageInfoBean.setAppId(AppGlobals.appId);
            pageInfoBean.setTitle(StringUtils2.filterText(pageInfoBean.getTitle()));
        }
    }

    /**
     * 空操作
     */
    public static void doNothing() {
        // 空操作
    }

    // ==================== NotifyStatistics 的便利方法 ====================

    /**
     * 上报进入页面
     */
    public static void reportEnter(PageInfoBean pageInfoBean) {
        // The bean is filled before tracking so that the tracker sees the app id and the filtered
        // title.
        fillCommonFields(pageInfoBean);
        NotifyStatistics.trackEnter(pageInfoBean);
    }

    /**
     * 上报进入页面（带标志）
     */
    public static void reportWithFlag(boolean isAppForeground, PageInfoBean pageInfoBean) {
        fillCommonFields(pageInfoBean);
        // isAppForeground is passed unchanged to the tracker alongside the filled bean.
        NotifyStatistics.trackEnterWithFlag(isAppForeground, pageInfoBean);
    }

    /**
     * 空操作（当不需要上报时使用）
     */
    public static void reportNoop(PageInfoBean pageInfoBean) {
        // 空操作
    }

    /**
     * 上报离开页面
     */
    public static void reportExit(PageInfoBean pageInfoBean) {
        fillCommonFields(pageInfoBean);
        NotifyStatistics.trackExit(pageInfoBean);
    }

    /**
     * 开始统计
     */
    public static void reportStart() {
        NotifyStatistics.start();
    }

    /**
     * 重置统计，500 毫秒后执行空操作
     */
    public static void resetAndReport() {
        NotifyStatistics.reset();
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread. The posted task only calls doNothing
        // after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doNothing();
            }
        }, 500);
    }

    /**
     * 上报阅读时长，时长以秒计
     */
    public static void reportDuration(PageInfoBean pageInfoBean, double maxScrollY, long onResumeTime) {
        fillCommonFields(pageInfoBean);
        // Elapsed time is the absolute difference in milliseconds divided by 1000.0. For example,
        // resuming at 10000 ms with the clock now at 25500 ms gives 15.5 seconds. The absolute
        // value keeps the result non-negative if onResumeTime lies ahead of the clock.
        double readingTime = Math.abs(System.currentTimeMillis() - onResumeTime) / 1000.0;
        NotifyStatistics.trackDuration(pageInfoBean, maxScrollY, readingTime);
    }

    /**
     * 上报曝光，内容类型为 0 时不上报
     */
    public static void reportEvent(PageInfoBean pageInfoBean) {
        // A null bean skips the content-type check and is still passed to trackExposure. A
        // non-null bean with content type 0 is stamped and filtered but never reported.
        if (pageInfoBean != null) {
            pageInfoBean.setAppId(AppGlobals.appId);
            pageInfoBean.setTitle(StringUtils2.filterText(pageInfoBean.getTitle()));
            if (pageInfoBean.getContentType() == 0) {
                return;
            }
        }
        NotifyStatistics.trackExposure(pageInfoBean);
    }

    /**
     * 上报页面跳转
     */
    public static void reportTransition(PageInfoBean urBean, PageInfoBean drBean) {
        // Only the source bean is filled; drBean reaches the tracker as given.
        fillCommonFields(urBean);
        NotifyStatistics.trackTransition(urBean, drBean);
    }

    /**
     * 上报结果
     */
    public static void reportResult(boolean isLike, int type, String status) {
        // The arguments pass straight through, with no bean filling.
        NotifyStatistics.trackResult(isLike, type, status);
    }

    /** A follow (true) or unfollow of the media account mediaId, reported as a result of that type. */
    public static void reportFollow(boolean isFollow, int type, String mediaId) {
        // The media id travels in the status argument of reportResult.
        reportResult(isFollow, type, mediaId);
    }

    /**
     * 页面上报
     */
    public static void reportPage(String pageUrl) {
        NotifyStatistics.trackPage(pageUrl);
    }

    /**
     * 用户信息上报
     */
    public static void reportUserInfo() {
        // Nothing is reported when there is no user info. Otherwise the same user id goes to both
        // UserTracker and NotifyStatistics.
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserTracker.setUserId(userInfoBean.getId());
            NotifyStatistics.setUserInfo(
                    userInfoBean.getId(),
                    userInfoBean.getUsername(),
                    userInfoBean.getPhone(),
                    userInfoBean.getSex()
            );
        }
    }

    /**
     * 安装上报：本设备首次由登录用户打开时上报用户信息，并把设备号记入 install_flag，同一设备不再重复上报
     */
    public static void reportInstall() {
        // User info is reported and the flag is written on every call; this method does not read
        // install_flag first.
        reportUserInfo();
        Context context = AppUtils.getAppContext();
        // The stored value is the device id concatenated with the device serial, saved in shared
        // preferences through SPUtils.
        SPUtils.putString(context, "install_flag", DeviceUtils.getDeviceId(context) + DeviceUtils.getDeviceSerial(context));
    }
}
