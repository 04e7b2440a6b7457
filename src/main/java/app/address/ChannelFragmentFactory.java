package app.address;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.ChannelBean;

/**
 * Builds the page of a channel through the route table, choosing the page by the channel:
 * <ul>
 *   <li>a link channel (sourceType "link" with a link url) is a web page, "/main/LinkChannelFragment";</li>
 *   <li>an inner page link ("innerPage:alias-x") is the page of that alias where the table has one;
 *   "innerPage:/group/path" is the page of that route, as the server's config names it;</li>
 *   <li>a channel that shows its sub-channels (isShowSub 1) is "/main/fragment/ChildChannelFragment";</li>
 *   <li>every other channel is the news list, "/news/fragment/NewsFragment".</li>
 * </ul>
 * The channel travels as the "channel" argument. A route the table does not hold gives
 * "/main/EmptyChannelFragment", so a tab always has a page.
 */
public final class ChannelFragmentFactory {

    public static final String PATH_LINK = "/main/LinkChannelFragment";
    public static final String PATH_CHILD_CHANNELS = "/main/fragment/ChildChannelFragment";
    public static final String PATH_NEWS_LIST = "/news/fragment/NewsFragment";
    public static final String PATH_EMPTY = "/main/EmptyChannelFragment";
    /** Interaction tab "提问" (ask a question). */
    public static final String PATH_TYPE_ONE = "/topics/QuestionAskFragment";
    /** Interaction tab "听见" (the questions answered). */
    public static final String PATH_TYPE_TWO = "/topics/UserQuestionFragment";

    private static final String INNER_PAGE = "innerPage:";

    private ChannelFragmentFactory() {
    }

    private static boolean isLink(ChannelBean bean) {
        return bean != null && TextUtils.equals("link", bean.getSourceType()) && !TextUtils.isEmpty(bean.getLinkUrl())
                && !bean.getLinkUrl().startsWith(INNER_PAGE);
    }

    /** Inner page aliases and their pages. */
    private static String innerPagePath(ChannelBean bean) {
        if (bean == null || bean.getLinkUrl() == null || !bean.getLinkUrl().startsWith(INNER_PAGE)) {
            return null;
        }
        String page = bean.getLinkUrl().substring(INNER_PAGE.length());
        if (page.startsWith("/")) {
            return page;
        }
        String path = aliasPath(page.startsWith("alias-") ? page.substring("alias-".length()) : page);
        return path != null ? path : aliasPath(bean.getAlias());
    }

    /** The own page of a channel alias, or null where the table has none. */
    private static String aliasPath(String alias) {
        if ("dgactivity".equals(alias)) {
            return "/news/fragment/DgActivityFragment";
        }
        if ("cqljpolicy".equals(alias)) {
            return "/news/fragment/CqljPolicyFragment";
        }
        return null;
    }

    /** The route of the channel's own page (without the sub-channel container). */
    public static Postcard buildPostcard(ChannelBean bean) {
        String inner = innerPagePath(bean);
        if (inner != null) {
            return ARouter.getInstance().build(inner);
        }
        return ARouter.getInstance().build(isLink(bean) ? PATH_LINK : PATH_NEWS_LIST);
    }

    private static Bundle channelArgs(ChannelBean bean, Bundle extras) {
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        bundle.putParcelable("channel", bean);
        if (isLink(bean)) {
            bundle.putParcelable("web_bean", new WebBean(3, bean.getName(), bean.getLinkUrl()));
        }
        return bundle;
    }

    private static Fragment navigate(Postcard postcard, Bundle bundle, Context context) {
        Object target = postcard.with(bundle).navigation(context);
        if (target instanceof Fragment) {
            return (Fragment) target;
        }
        Object empty = ARouter.getInstance().build(PATH_EMPTY).with(bundle).navigation(context);
        return empty instanceof Fragment ? (Fragment) empty : new Fragment();
    }

    /** The page of a channel (see the class comment). */
    public static Fragment create(Context context, ChannelBean bean) {
        return createPage(context, bean, null);
    }

    public static Fragment createFragment(Context context, ChannelBean bean) {
        return create(context, bean);
    }

    /**
     * The page of a channel known only by its alias: the alias's own page where there is one,
     * otherwise the news list; the channel (with that alias) travels as "channel".
     */
    public static Fragment createFragment(String alias) {
        ChannelBean bean = new ChannelBean();
        bean.setAlias(alias);
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", bean);
        String path = aliasPath(alias);
        return navigate(ARouter.getInstance().build(path != null ? path : PATH_NEWS_LIST), bundle, null);
    }

    public static Fragment createChannel(Context context, ChannelBean bean) {
        return create(context, bean);
    }

    /** The page of a channel with extra arguments (may be null). */
    public static Fragment createPage(Context context, ChannelBean bean, Bundle extras) {
        if (bean == null) {
            return navigate(ARouter.getInstance().build(PATH_EMPTY), extras == null ? new Bundle() : extras, context);
        }
        Bundle bundle = channelArgs(bean, extras);
        if (!isLink(bean) && innerPagePath(bean) == null && bean.getIsShowSub() == 1) {
            return navigate(ARouter.getInstance().build(PATH_CHILD_CHANNELS), bundle, context);
        }
        return navigate(buildPostcard(bean), bundle, context);
    }

    /** Interaction tab "提问" with the given arguments ("type" 1). */
    public static Fragment createTypeOne(Bundle bundle) {
        return navigate(ARouter.getInstance().build(PATH_TYPE_ONE), bundle == null ? new Bundle() : bundle, null);
    }

    /** Interaction tab "听见" with the given arguments ("type" 2). */
    public static Fragment createTypeTwo(Bundle bundle) {
        return navigate(ARouter.getInstance().build(PATH_TYPE_TWO), bundle == null ? new Bundle() : bundle, null);
    }
}
