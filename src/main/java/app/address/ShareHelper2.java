/*
 * Builds the bottom-sheet share menus and carries out the shares picked from them through the
 * socialize ShareAction API. A show method stores the ShareInfo and fills items (and, for the
 * resource-array menus, the parallel shareMedia slots) from resource arrays or caller codes. It
 * then inflates a layout, wires the RecyclerView through setupShareList or setupPosterShareList,
 * and shows a BottomSheetDialog kept in shareDialog. Taps come back through shareItemAt,
 * shareToPlatform or onShareItemClick, which build text, web, mini-program or image media, count
 * the share and close the sheet. internalListener turns platform results into analytics and
 * integral events before forwarding them to externalListener. All of this state sits in instance
 * fields, and getInstance hands out one lazily created instance, so each sheet shown through it
 * overwrites the fields left by the last.
 */
package app.address;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.common.widget.RangeBar;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.indicator.CircleNavigator;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.ChangeTextSizeEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import app.common.StatisticsReporter;
import app.common.AppUtils;
import app.common.DensityUtils;
import app.common.DrawableLoader;
import app.common.EventTracker;
import app.common.FeatureSwitch;
import app.common.ImageUtils;
import app.common.MetaDataUtils;
import app.common.ScreenUtils2;
import app.common.StringUtils2;
import app.common.ToastUtils2;
import app.common.WstReporter;
import app.event.ShareEvent;
import app.integral.AppVariantConfig;
import app.integral.SiteConfig;
import app.news.adapter.PosterShareAdapter;
import app.news.adapter.PosterShareAdapter2;
import app.news.adapter.PosterShareCardAdapter;
import app.news.adapter.PosterShareLocalAdapter;
import app.news.adapter.PosterShareTextAdapter;
import app.news.adapter.PosterShareVideoAdapter;
import app.news.adapter.ShareItemAdapter;
import app.record.ReadRecord;
import vi.ShareDataHolder;
import statistics.StatisticsManager;
import app.theme.ThemeManager;
import net.lucode.hackware.magicindicator.MagicIndicator;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 分享助手类，封装分享弹窗和分享动作。
 */
public class ShareHelper2 {
    /**
     * Lazily created shared instance; volatile so a thread that sees it non-null also sees it
     * fully constructed, which the double-checked locking in getInstance relies on.
     */
    public static volatile ShareHelper2 instance = null;

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ShareHelper2 getInstance() {
        if (instance == null) {
            synchronized (ShareHelper2.class) {
                if (instance == null) {
                    instance = new ShareHelper2();
                }
            }
        }
        return instance;
    }

    // 单例引用，线程安全地保持实例的唯一性。

    public List<SHARE_MEDIA> shareMedia = new ArrayList<>();
    /**
     * Content of the sheet being shown. Most show methods set it before building the menu because
     * isPosterStyle and isCollectEnabled read it, and internalListener reads it again when a
     * platform result arrives.
     */
    public ShareInfo shareInfo;
    /**
     * Only read in this class: shareItemAt and the save-image path capture it with rounded corners
     * under flagSmallS when it is non-null.
     */
    public ConstraintLayout posterLayout;
    /**
     * Sheet most recently shown; every show method replaces it, and the dismiss helpers and share
     * paths close whichever dialog is stored here.
     */
    public BottomSheetDialog shareDialog;
    /**  剪切板管理工具类*/
    public ClipboardManager clipboardManager;
    /**  剪切板Data对象*/
    public ClipData clipData;
    /**
     * Pager inside the poster sheet, set by buildPosterView and kept after that sheet closes;
     * getPosterView and the save-image branch treat null as no poster sheet built yet.
     */
    public ViewPager2 posterPager;
    /**
     * Adapter of posterPager, picked by site flag in buildPosterView; ShareItemClickListener
     * checks it together with the pager before saving the current poster.
     */
    public BaseMultiItemQuickAdapter posterAdapter;
    /**
     * Caller's listener; internalListener forwards every callback to it after its own bookkeeping,
     * and a null value just skips the forwarding.
     */
    public UMShareListener externalListener;

    /**
     * Receives collect taps from ShareItemClickListener and onReset from the dismiss listeners,
     * the latter only while recordPending is true.
     */
    public CollectCallback collectCallback;
    public RecyclerView recyclerView;
    /**
     * Set true when shareItemAt or shareToPlatform counts a share for content with an id; cleared
     * at the start of every item tap and after onReset has run.
     */
    public boolean recordPending = false;
    /**
     * Menu entries of the current sheet, looked up by adapter position in the click handlers. Each
     * build method replaces the list, and the resource-array builders copy each item's media from
     * shareMedia at the same array index.
     */
    public ArrayList<ShareItem> items;
    /**
     * One menu cell: icon, label and target platform. The click handlers dispatch on the label
     * text, so labels act as action keys, while media is used only when an actual platform share
     * starts.
     */
    public static class ShareItem {
        /**
         * 图标资源id
         */
        public int iconRes;
        /**
         * 分享平台名
         */
        public String text;
        /**
         * 分享平台类型
         */
        public SHARE_MEDIA media;

        /**
         * buildMediaList sets 2 on the delete entry; every other item keeps 0.
         */
        public int actionType;

        public static String textOf(ShareItem item) {
            return item.text;
        }

        public int getIconRes() {
            return this.iconRes;
        }

        public String getText() {
            return this.text;
        }

        public SHARE_MEDIA getMedia() {
            return this.media;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setMedia(SHARE_MEDIA media) {
            this.media = media;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }
    }

    /**
     * Wraps every share with bookkeeping and forwards each callback to externalListener when one
     * is set; only onResult adds work of its own.
     */
    public UMShareListener internalListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            if (ShareHelper2.getListener(ShareHelper2.this) != null) {
                ShareHelper2.getListener(ShareHelper2.this).onStart(media);
            }

        }

        /**
         * 处理分享结果的回调函数，根据分享平台执行相应的操作，并记录分享信息。
         *
         * @param media 分享平台的枚举值，用于确定分享渠道。
         */
        @Override
        public void onResult(SHARE_MEDIA media) {
            // Under flagU the integral event is posted here, on a reported result;
            // recordShareCount posts it at tap time only when flagU is off, so the two modes
            // differ in when the event goes out.
            if (SiteConfig.isFlagU() && ShareHelper2.getShareInfo(ShareHelper2.this) != null) {
                EventBus.getDefault().post(new AddIntegralEvent(ShareHelper2.getShareInfo(ShareHelper2.this).id, ShareHelper2.getShareInfo(ShareHelper2.this).type, 1));
            }
            // WEIXIN_FAVORITE results are not sent to the analytics reporters; results from every
            // other platform are, as long as shareInfo is still set.
            if (media != SHARE_MEDIA.WEIXIN_FAVORITE && ShareHelper2.getShareInfo(ShareHelper2.this) != null) {
                ShareHelper2.recordShare(ShareHelper2.this, AppUtils.getAppContext(), ShareHelper2.getShareInfo(ShareHelper2.this), media);
            }

            if (ShareHelper2.getListener(ShareHelper2.this) != null) {
                ShareHelper2.getListener(ShareHelper2.this).onResult(media);
            }

        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            if (ShareHelper2.getListener(ShareHelper2.this) != null) {
                ShareHelper2.getListener(ShareHelper2.this).onError(media, throwable);
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            if (ShareHelper2.getListener(ShareHelper2.this) != null) {
                ShareHelper2.getListener(ShareHelper2.this).onCancel(media);
            }

        }
    };

    /**
     * Numeric share type passed to EventTracker: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, SINA 4. QZONE
     * shares the default branch and yields 0, as do WEIXIN_FAVORITE, MORE and any other platform.
     */
    public static int getMediaType(SHARE_MEDIA media) {
        byte type;
        switch (media) {
            case WEIXIN_CIRCLE:
                type = 2;
                break;
            case QQ:
                type = 3;
                break;
            case QZONE:
            default:
                type = 0;
                break;
            case SINA:
                type = 4;
                break;
            case WEIXIN:
                type = 1;
        }

        return type;
    }

    /**
     * Display name from string resources for the five main platforms. Any other platform, such as
     * WEIXIN_FAVORITE or MORE, yields an empty string, which the reporters receive as is.
     */
    public static String getMediaName(Context context, SHARE_MEDIA media) {
        String name;
        switch (media) {
            case WEIXIN_CIRCLE:
                name = context.getString(R.string.weixin_cricle);
                break;
            case QQ:
                name = context.getString(R.string.tencent_qq);
                break;
            case QZONE:
                name = context.getString(R.string.tencent_qzone);
                break;
            case SINA:
                name = context.getString(R.string.sina);
                break;
            case WEIXIN:
                name = context.getString(R.string.weixin);
                break;
            default:
                name = "";
        }

        return name;
    }

    /**
     * Returns a new ARGB_8888 copy in which fully transparent pixels become opaque white; pixels
     * with any alpha above 0 keep their value. Null or recycled input gives null, which callers
     * treat as keep the original thumbnail. It holds one int per pixel, so a 400x400 bitmap needs
     * an array of 160000 ints.
     */
    public static Bitmap replaceTransparentPixels(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            for(int index = 0; index < pixels.length; ++index) {
                if (Color.alpha(pixels[index]) == 0) {
                    // -1 is 0xFFFFFFFF: alpha 255 with white RGB.
                    pixels[index] = -1;
                }
            }

            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } else {
            return null;
        }
    }

    /**
     * Static accessors used by the anonymous listeners, ShareItemClickListener and
     * PosterDialogCallback; each one only reads or writes a field or delegates to the matching
     * instance method.
     */
    public static UMShareListener getListener(ShareHelper2 helper) {
        return helper.externalListener;
    }

    public static ShareInfo getShareInfo(ShareHelper2 helper) {
        return helper.shareInfo;
    }

    public static BaseMultiItemQuickAdapter getAdapter(ShareHelper2 helper) {
        return helper.posterAdapter;
    }

    public static void saveCurrentPosterStatic(ShareHelper2 helper) {
        helper.saveCurrentPoster();
    }

    public static ConstraintLayout getPosterLayout(ShareHelper2 helper) {
        return helper.posterLayout;
    }

    public static CollectCallback getCollectCallback(ShareHelper2 helper) {
        return helper.collectCallback;
    }

    public static boolean canCollect(ShareHelper2 helper) {
        return helper.isCollectEnabled();
    }

    public static BottomSheetDialog getDialog(ShareHelper2 helper) {
        return helper.shareDialog;
    }

    public static void shareItem(ShareHelper2 helper, int position, Activity activity, ShareInfo info, boolean posterStyle) {
        helper.shareItemAt(position, activity, info, posterStyle);
    }

    public static void recordShare(ShareHelper2 helper, Context context, ShareInfo info, SHARE_MEDIA media) {
        helper.reportShareToAnalytics(context, info, media);
    }

    /**
     * Returns the value just stored, so the result always equals pending.
     */
    public static boolean setRecordPending(ShareHelper2 helper, boolean pending) {
        helper.recordPending = pending;
        return helper.recordPending;
    }

    public static void applyShareUrl(ShareHelper2 helper, ShareInfo info) {
        helper.appendAppIdToUrl(info);
    }

    public static ArrayList<ShareItem> getItems(ShareHelper2 helper) {
        return helper.items;
    }

    public static ClipboardManager getClipboardManager(ShareHelper2 helper) {
        return helper.clipboardManager;
    }

    public static ClipboardManager setClipboardManager(ShareHelper2 helper, ClipboardManager manager) {
        helper.clipboardManager = manager;
        return helper.clipboardManager;
    }

    public static ClipData getClipData(ShareHelper2 helper) {
        return helper.clipData;
    }

    public static ClipData setClipData(ShareHelper2 helper, ClipData data) {
        helper.clipData = data;
        return helper.clipData;
    }

    public static ViewPager2 getViewPager(ShareHelper2 helper) {
        return helper.posterPager;
    }

    /**
     * 发布分享事件。
     */
    public final void postShareEvent(Context context, ShareInfo info, SHARE_MEDIA media) {
        // A null info posts nothing; otherwise the event carries the platform key that
        // ShareDataHolder derives from the media.
        if (info == null) {
            return;
        }
        EventBus.getDefault().post(new ShareEvent(ShareDataHolder.Companion.getPlatformKey(media)));
    }

    /**
     * 判断是否展示海报分享选项，根据分享类型、封面等信息决定。
     */
    public boolean shouldShowPoster(ShareInfo info) {
        // The poster is offered when there is a cover or poster image, the type is supported, the
        // list pattern allows it and the type is not 5. It is also offered whenever a bitmap is
        // already attached. For example, type 6 with only a cover and pattern 1 passes, while type
        // 5 is inside the 4..10 range but notType5 rejects it.
        boolean noCover = TextUtils.isEmpty(info.getCoverImg());
        boolean noPoster = TextUtils.isEmpty(info.getSharePoster());
        boolean hasImage = !(noCover && noPoster);
        boolean typeSupported = info.getType() == 1 || info.getType() == 2 || info.getType() >= 4 && info.getType() <= 10
                || info.getType() == 1004 || info.getType() == 53;
        // && binds tighter than ||, so pattern 4 always blocks the poster, while pattern 8 blocks
        // it only when flagSmallF is off.
        boolean patternSupported = !(!SiteConfig.isFlagSmallF() && info.getmListPattern() == 8 || info.getmListPattern() == 4);
        boolean notType5 = info.getType() != 5;
        boolean hasBitmap = info.getBitmap() != null;
        // hasBitmap overrides every other check: type 5 or pattern 4 with an attached bitmap still
        // returns true.
        return hasImage && typeSupported && patternSupported && notType5 || hasBitmap;
    }

    /**
     * 绑定小程序信息视图（图标、名称、简介），仅类型 55 时显示。
     */
    public void bindMiniProgramInfo(View root, ShareInfo info) {
        // Only type 55 reveals the mini-program block; for other types the view keeps the
        // visibility from the layout. An empty miniIntroduction hides both the intro text and its
        // tag.
        if (info.type == 55) {
            View miniInfo = root.findViewById(R.id.share_miniprogram_info);
            miniInfo.setVisibility(View.VISIBLE);
            ImageView logo = (ImageView)miniInfo.findViewById(R.id.ivLogo);
            Glide.with(logo).load(info.miniIcon).into(logo);
            TextView name = (TextView)miniInfo.findViewById(R.id.tvName);
            name.setText(info.shareTitle);
            TextView intro = (TextView)miniInfo.findViewById(R.id.tvInfo);
            TextView tag = (TextView)miniInfo.findViewById(R.id.tvTag);
            if (!TextUtils.isEmpty(info.miniIntroduction)) {
                intro.setText(info.miniIntroduction);
            } else {
                intro.setVisibility(View.GONE);
                tag.setVisibility(View.GONE);
            }
        }

    }

    public void dismissDialog() {
        if (this.shareDialog != null) {
            this.shareDialog.dismiss();
        }

    }

    /**
     * Finds the view of the page the pager shows. ViewPager2's child 0 is its internal
     * RecyclerView, whose layout manager maps the current item to a view, and cl_poster is then
     * looked up inside that view. Returns null before buildPosterView has run, when the page is
     * not laid out yet, or when there is no layout manager.
     */
    public final View getPosterView() {
        if (this.posterPager == null) {
            return null;
        } else {
            RecyclerView pagerRecycler = (RecyclerView)this.posterPager.getChildAt(0);
            RecyclerView.LayoutManager layoutManager = pagerRecycler.getLayoutManager();
            if (layoutManager != null) {
                View itemView = layoutManager.findViewByPosition(this.posterPager.getCurrentItem());
                if (itemView == null) {
                    return null;
                } else {
                    RecyclerView.ViewHolder holder = pagerRecycler.getChildViewHolder(itemView);
                    return holder == null ? null : holder.itemView.findViewById(R.id.cl_poster);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * 获取分享描述：根据站点配置、分享摘要或默认文案决定，最长 50 个字符。
     */

    public String getShareIntro(Activity activity, ShareInfo info) {
        // FlagE always uses the template filled with the app name. Otherwise the order is share
        // summary, then the theme's default description, then the template, except that flagL or
        // flagSmallO return a single space instead. Text longer than 50 chars is cut to its first
        // 50, so an 80-char summary returns chars 0..49.
        if (SiteConfig.isFlagE()) {
            return activity.getString(R.string.share_intro_template, activity.getString(R.string.app_name));
        } else {
            String summary = info.getShareSummary();
            String defaultDesc = AppThemeInstance.getInstance().getDefaultShareDesc();
            if (TextUtils.isEmpty(summary)) {
                if (TextUtils.isEmpty(defaultDesc)) {
                    return !SiteConfig.isFlagL() && !SiteConfig.isFlagSmallO() ? activity.getString(R.string.share_intro_template, activity.getString(R.string.app_name)) : " ";
                } else {
                    return defaultDesc.length() > 50 ? defaultDesc.substring(0, 50) : defaultDesc;
                }
            } else {
                return summary.length() > 50 ? summary.substring(0, 50) : summary;
            }
        }
    }

    /**
     * 向分享地址追加 shareAppId 参数。
     *
     * @param info 分享实体对象
     */
    public final void appendAppIdToUrl(ShareInfo info) {
        // Skips null info, an empty URL, or a URL that already contains shareAppId anywhere, so
        // repeated calls on the same ShareInfo add the parameter once. The separator depends on an
        // existing query: /a becomes /a?shareAppId=ID and /a?b=1 becomes /a?b=1&shareAppId=ID,
        // with ID from getSiteId2. The URL is rewritten in place on info.
        if (info != null && !TextUtils.isEmpty(info.getShareUrl()) && !info.getShareUrl().contains("shareAppId")) {
            String shareUrl = info.getShareUrl();
            String separator;
            if (shareUrl.contains("?")) {
                separator = "&";
            } else {
                separator = "?";
            }

            info.setShareUrl(String.format("%s%s%s=%s", shareUrl, separator, "shareAppId", AppThemeInstance.getInstance().getSiteId2()));
        }

    }

    /**
     * Default entry: the full sheet with both the font-size bar and the favorite entry.
     */
    public void showShareDialog(final Activity activity, ShareInfo info) {
        this.showShareDialogWithFontBar(activity, info, true);
    }

    /**
     * Sheet built from explicit platform codes (see buildShareItems) plus a trailing report entry.
     * Font controls are hidden, copying is refused and no delete callback is wired. A null info
     * returns without showing anything.
     */
    public void showShareSheet(Activity activity, ShareInfo info, List<Integer> platforms) {
        if (info == null) {
            return;
        }
        // The parameter keeps the activity reachable, so get() right after construction returns
        // that same activity.
        WeakReference reference = new WeakReference(activity);
        Activity weakActivity = (Activity)reference.get();
        // shareInfo must be stored before setupShareList, because its isPosterStyle check reads
        // this field.
        this.shareInfo = info;
        this.buildShareItems(weakActivity, platforms);
        View root = weakActivity.getLayoutInflater().inflate(R.layout.bottom_share, (ViewGroup)null);
        root.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
        root.findViewById(R.id.rangeBar).setVisibility(View.GONE);
        root.findViewById(R.id.divider).setVisibility(View.GONE);
        root.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        ((TextView)root.findViewById(R.id.share_cancel)).setOnClickListener((view) -> ShareHelper2.this.onCancelClick(view));
        this.recyclerView = (RecyclerView)root.findViewById(R.id.share_container_recycler);
        // With posterStyle false the list is a horizontal strip, unless the stored shareInfo
        // itself is poster style, which switches it to the 5-column grid.
        this.setupShareList(weakActivity, info, false, false, (DeleteCallback)null);
        this.shareDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        FeatureSwitch.getInstance().applyTo(this.shareDialog.getWindow());
        this.shareDialog.setContentView(root);
        this.shareDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(weakActivity.getResources().getColor(R.color.transparent));
        this.shareDialog.show();
    }

    public void showShareDialogWithFontBar(final Activity activity, ShareInfo info, boolean showFontBar) {
        this.showShareSheetWithOptions(activity, info, showFontBar, true);
    }

    /** Same as {@link #showShareSheetWithOptions}. */
    public void share(Activity activity, ShareInfo info, boolean showFontBar, boolean showFavorite) {
        showShareSheetWithOptions(activity, info, showFontBar, showFavorite);
    }

    public void showShareSheetWithOptions(final Activity activity, ShareInfo info, boolean showFontBar, boolean showFavorite) {
        this.showShareSheetInternal(activity, info, showFontBar, showFavorite, (DeleteCallback)null, true, false);
    }

    /**
     * Common builder for the regular sheet, with steps in a fixed order. It stores shareInfo (read
     * by isPosterStyle and isCollectEnabled inside buildMediaList), builds the items, inflates the
     * layout and sets up or hides the font bar. It then assigns recyclerView and calls
     * setupShareList, which needs both items and recyclerView. A null info shows nothing.
     */
    public void showShareSheetInternal(final Activity activity, ShareInfo info, boolean showFontBar, boolean showFavorite, final DeleteCallback deleteCallback, final boolean copyAllowed, final boolean showDelete) {
        if (info == null) {
            return;
        }
        WeakReference reference = new WeakReference(activity);
        Activity weakActivity = (Activity)reference.get();
        // The poster entry needs both the app-variant switch and shouldShowPoster, which reads
        // only its argument, so running it before shareInfo is replaced is fine.
        final boolean showPoster = AppVariantConfig.isPosterShareEnabled() && this.shouldShowPoster(info);
        this.shareInfo = info;
        this.buildMediaList(weakActivity, showFavorite, showPoster, showDelete, info);
        View root = weakActivity.getLayoutInflater().inflate(R.layout.bottom_share, (ViewGroup)null);
        this.bindMiniProgramInfo(root, info);
        if (showFontBar) {
            RangeBar rangeBar = (RangeBar)root.findViewById(R.id.rangeBar);
            // WORD_SIZE holds 1..4 (default 2) while the bar's thumb indices run 0..3, so a stored
            // 2 selects index 1; saveFontSize maps the index back.
            int wordSize = SPUtils.getInt(weakActivity, "WORD_SIZE", 2);
            rangeBar.setThumbIndices(wordSize - 1);
            rangeBar.setOnRangeBarChangeListener((bar, index) -> ShareHelper2.this.onFontSizeChanged(weakActivity, bar, index));
        } else {
            root.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
            root.findViewById(R.id.rangeBar).setVisibility(View.GONE);
            root.findViewById(R.id.divider).setVisibility(View.GONE);
            root.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        }

        ((TextView)root.findViewById(R.id.share_cancel)).setOnClickListener((view) -> ShareHelper2.this.onCancelClickSimple(view));
        this.recyclerView = (RecyclerView)root.findViewById(R.id.share_container_recycler);
        this.setupShareList(weakActivity, info, false, copyAllowed, deleteCallback);
        this.shareDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        FeatureSwitch.getInstance().applyTo(this.shareDialog.getWindow());
        this.shareDialog.setContentView(root);
        this.shareDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        this.shareDialog.show();
        // The listener is attached after show() and runs on every dismissal of this dialog,
        // including the ones the share paths trigger, resetting a pending collect state through
        // onReset.
        this.shareDialog.setOnDismissListener((dialog) -> ShareHelper2.this.onDialogDismiss(dialog));
    }

    /**
     * Same sheet without the font bar or favorite entry; copying is allowed and no delete entry
     * appears.
     */
    public void showSimpleShare(final Activity activity, ShareInfo info) {
        this.showShareSheetInternal(activity, info, false, false, (DeleteCallback)null, true, false);
    }

    /**
     * Configures the sheet's RecyclerView for this.items; the caller must already have set
     * recyclerView and items. Layout and adapter style go in pairs: poster-style content gives a
     * 5-column grid with style 3, the posterStyle flag gives a 3-column grid with style 2, and
     * anything else gives a horizontal list with style 1. The stored shareInfo's check takes
     * precedence over the flag.
     */
    public final void setupShareList(final Activity activity, ShareInfo info, boolean posterStyle, final boolean copyAllowed, final DeleteCallback deleteCallback) {
        WeakReference reference = new WeakReference(activity);
        Activity weakActivity = (Activity)reference.get();
        if (this.isPosterStyle()) {
            GridLayoutManager gridManager = new GridLayoutManager(weakActivity, 5);
            this.recyclerView.setLayoutManager(gridManager);
        } else if (posterStyle) {
            GridLayoutManager gridManager = new GridLayoutManager(weakActivity, 3);
            this.recyclerView.setLayoutManager(gridManager);
        } else {
            LinearLayoutManager linearManager = new LinearLayoutManager(weakActivity);
            linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.recyclerView.setLayoutManager(linearManager);
        }

        ShareItemAdapter adapter = new ShareItemAdapter(weakActivity);
        if (this.isPosterStyle()) {
            adapter.setStyle(3);
        } else {
            adapter.setStyle(posterStyle ? 2 : 1);
        }

        // ShareItemClickListener looks up this.items by the clicked position, so positions must
        // line up with this list.
        adapter.setData(false, this.items);
        this.recyclerView.setAdapter(adapter);
        // Clicks go through ShareItemClickListener, which captures info, copyAllowed, the delete
        // callback and posterStyle for the share it will start.
        adapter.setOnItemClickListener(new ShareItemClickListener(this, info, copyAllowed, weakActivity, deleteCallback, posterStyle));
    }

    /**
     * Variant used by showShareSheetSimple: always a horizontal list with style 1. Clicks go to
     * onShareItemClick instead of ShareItemClickListener, so no leave confirmation, report, theme
     * or poster handling applies.
     */
    public final void setupPosterShareList(final Activity activity, ShareInfo info) {
        WeakReference reference = new WeakReference(activity);
        Activity weakActivity = (Activity)reference.get();
        LinearLayoutManager linearManager = new LinearLayoutManager(weakActivity);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearManager);
        ShareItemAdapter adapter = new ShareItemAdapter(weakActivity);
        adapter.setStyle(1);
        adapter.setData(false, this.items);
        this.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, item, view) -> ShareHelper2.this.onShareItemClick(weakActivity, info, reference, position, item, view));
    }

    /**
     * Builds items from caller codes in caller order: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4
     * WEIXIN_FAVORITE, 5 QZONE, 6 SINA, and each recognized code also appends its platform to
     * shareMedia. Any other code still appends an item with no media, text or icon. A report entry
     * with media MORE always goes last, so [2, 3] gives three items: 朋友圈, QQ, 举报.
     */
    public final void buildShareItems(Activity activity, List<Integer> platforms) {
        if (this.shareMedia.size() > 0) {
            this.shareMedia.clear();
        }

        this.items = new ArrayList();
        int index = 0;

        for(int count = platforms.size(); index < count; ++index) {
            ShareHelper2.ShareItem item = new ShareHelper2.ShareItem();
            if (platforms.get(index) == 1) {
                item.setMedia(SHARE_MEDIA.WEIXIN);
                item.setText("微信");
                item.setIconRes(R.drawable.ic_share_wechat);
                this.shareMedia.add(SHARE_MEDIA.WEIXIN);
            } else if (platforms.get(index) == 2) {
                item.setMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                item.setText("朋友圈");
                item.setIconRes(R.drawable.ic_share_wxcircle);
                this.shareMedia.add(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (platforms.get(index) == 3) {
                item.setMedia(SHARE_MEDIA.QQ);
                item.setText("QQ");
                item.setIconRes(R.drawable.ic_share_qq);
                this.shareMedia.add(SHARE_MEDIA.QQ);
            } else if (platforms.get(index) == 4) {
                item.setMedia(SHARE_MEDIA.WEIXIN_FAVORITE);
                item.setText("微信收藏");
                item.setIconRes(R.drawable.ic_share_wechat_like);
                this.shareMedia.add(SHARE_MEDIA.WEIXIN_FAVORITE);
            } else if (platforms.get(index) == 5) {
                item.setMedia(SHARE_MEDIA.QZONE);
                item.setText("QQ空间");
                item.setIconRes(R.drawable.ic_share_qzone);
                this.shareMedia.add(SHARE_MEDIA.QZONE);
            } else if (platforms.get(index) == 6) {
                item.setMedia(SHARE_MEDIA.SINA);
                item.setText("微博");
                item.setIconRes(R.drawable.ic_share_sina);
                this.shareMedia.add(SHARE_MEDIA.SINA);
            }

            this.items.add(item);
        }

        ShareHelper2.ShareItem reportItem = new ShareHelper2.ShareItem();
        reportItem.setMedia(SHARE_MEDIA.MORE);
        reportItem.setText("举报");
        reportItem.setIconRes(R.drawable.ic_share_report);
        this.items.add(reportItem);
    }

    /**
     * Builds the regular menu from the parallel resource arrays share_texts and share_icons.
     * shareMedia is filled with twelve fixed slots, and the entry at array index i takes
     * shareMedia.get(i), so the slot order must match share_texts; a thirteenth text would make
     * get() throw. Entries are dropped by comparing their text with string resources, so filtering
     * depends on each array text equalling its resource string exactly.
     */
    public final void buildMediaList(Activity activity, boolean showFavorite, boolean showPoster, boolean showDelete, ShareInfo info) {
        if (!this.shareMedia.isEmpty()) {
            this.shareMedia.clear();
        }

        // Platforms with no configured value from MetaDataUtils are hidden: no QQ_APPID drops the
        // qq and qq_zone entries, no WECHAT_APPID drops wx_circle, wechat and wechat_like, and no
        // WEIBO_APPKEY drops sina.
        boolean noQq = TextUtils.isEmpty(MetaDataUtils.getValue("QQ_APPID"));
        boolean noWechat = TextUtils.isEmpty(MetaDataUtils.getValue("WECHAT_APPID"));
        boolean noWeibo = TextUtils.isEmpty(MetaDataUtils.getValue("WEIBO_APPKEY"));
        this.shareMedia.add(SHARE_MEDIA.WEIXIN);
        this.shareMedia.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        this.shareMedia.add(SHARE_MEDIA.MORE);
        this.shareMedia.add(SHARE_MEDIA.MORE);
        this.shareMedia.add(SHARE_MEDIA.QQ);
        this.shareMedia.add(SHARE_MEDIA.QZONE);
        this.shareMedia.add(SHARE_MEDIA.SINA);
        this.shareMedia.add(SHARE_MEDIA.WEIXIN_FAVORITE);
        this.shareMedia.add(SHARE_MEDIA.MORE);
        this.shareMedia.add(SHARE_MEDIA.MORE);
        this.shareMedia.add(SHARE_MEDIA.MORE);
        this.shareMedia.add(SHARE_MEDIA.MORE);
        Resources resources = activity.getResources();
        String[] texts = resources.getStringArray(R.array.share_texts);
        TypedArray icons = resources.obtainTypedArray(R.array.share_icons);
        this.items = new ArrayList();
        int index = 0;

        for(int count = texts.length; index < count; ++index) {
            String text = texts[index];
            // Read this as: skip when noQq holds and the text is the qq or qq_zone label. Each
            // nested if below adds one more skip rule in the same form.
            if (!noQq || !TextUtils.equals(text, resources.getString(R.string.qq)) && !TextUtils.equals(text, resources.getString(R.string.qq_zone))) {
                if (noWechat && (TextUtils.equals(text, resources.getString(R.string.wx_circle)) || TextUtils.equals(text, resources.getString(R.string.wechat)) || TextUtils.equals(text, resources.getString(R.string.wechat_like)))) {
                    continue;
                }

                if (!noWeibo || !TextUtils.equals(text, resources.getString(R.string.sina))) {
                    if (showFavorite || !TextUtils.equals(text, resources.getString(R.string.wechat_like))) {
                        if (showPoster || !TextUtils.equals(text, resources.getString(R.string.share_poster))) {
                            // The collect entry stays only when the content is poster style or
                            // isCollectEnabled returns true.
                            if (this.isPosterStyle() || !TextUtils.equals(text, resources.getString(R.string.collect)) || this.isCollectEnabled()) {
                                if (showDelete || !TextUtils.equals(text, resources.getString(R.string.share_del))) {
                                    // The report entry is dropped when the content asks to hide it
                                    // or has no id to report.
                                    if ((info.hideReport || TextUtils.isEmpty(info.id)) && TextUtils.equals(text, resources.getString(R.string.share_report))) {
                                        continue;
                                    }

                                    ShareHelper2.ShareItem item = new ShareHelper2.ShareItem();
                                    item.setIconRes(icons.getResourceId(index, 0));
                                    item.setText(text);
                                    // Media comes from the slot at the original array index, not
                                    // from the item's place in the filtered list, so dropped
                                    // entries don't shift the media of later ones.
                                    item.setMedia(this.shareMedia.get(index));
                                    // The collect icon shows the current state: isCollect 0 gives
                                    // the un-collected icon, any other value the collected one.
                                    if ((this.isPosterStyle() || this.isCollectEnabled()) && TextUtils.equals(text, resources.getString(R.string.collect))) {
                                        item.setIconRes(info.isCollect == 0 ? R.drawable.ic_share_un_collect : R.drawable.ic_share_collect);
                                    }

                                    if (TextUtils.equals(text, resources.getString(R.string.share_del))) {
                                        item.setActionType(2);
                                    }

                                    // The mode entry offers the opposite mode: in night mode it
                                    // shows the day-mode text and icon, otherwise the night-mode
                                    // ones; ShareItemClickListener matches either label.
                                    if (TextUtils.equals(text, resources.getString(R.string.string_night_mode))) {
                                        if (ThemeManager.isNightMode(activity)) {
                                            item.setText(activity.getString(R.string.string_day_mode));
                                            item.setIconRes(R.drawable.ic_day_mode);
                                        } else {
                                            item.setText(activity.getString(R.string.string_night_mode));
                                            item.setIconRes(R.drawable.ic_night_mode);
                                        }
                                    }

                                    this.items.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The TypedArray must be recycled after use; the icon ids have already been copied into
        // the items.
        icons.recycle();
    }

    public void showShareSheetWithDelete(final Activity activity, ShareInfo info, DeleteCallback deleteCallback, boolean copyAllowed, boolean showDelete) {
        this.showShareSheetInternal(activity, info, false, true, deleteCallback, copyAllowed, showDelete);
    }

    /**
     * True only with flagG, a stored shareInfo and type 6.
     */
    public final boolean isCollectEnabled() {
        return SiteConfig.isFlagG() && this.shareInfo != null && this.shareInfo.getType() == 6;
    }

    /**
     * Poster style holds when type 4 has pattern 5, when the pattern is 8 for any type, or when
     * the type is 13 or 18. It is false with no stored shareInfo. For example, type 4 with pattern
     * 8 qualifies through the pattern alone.
     */
    public final boolean isPosterStyle() {
        if (this.shareInfo == null) {
            return false;
        } else {
            return this.shareInfo.getType() == 4 && this.shareInfo.getmListPattern() == 5 || this.shareInfo.getmListPattern() == 8 || this.shareInfo.getType() == 13 || this.shareInfo.getType() == 18;
        }
    }

    /**
     * Persists the chosen index as WORD_SIZE, then posts ChangeTextSizeEvent on the default
     * EventBus.
     */
    public final void onFontSizeChanged(final Activity activity, RangeBar bar, int index) {
        this.saveFontSize(activity, index);
        EventBus.getDefault().post(new ChangeTextSizeEvent());
    }

    public final void onCancelClick(View view) {
        if (this.shareDialog != null) {
            this.shareDialog.dismiss();
        }

    }

    /**
     * Only after a counted share (recordPending true) does a dismissal call onReset, and the flag
     * is cleared so a later dismissal does not repeat it.
     */
    public final void onDialogDismiss(DialogInterface dialog) {
        if (this.collectCallback != null && this.recordPending) {
            this.collectCallback.onReset();
            this.recordPending = false;
        }

    }

    public final void onCancelClickSimple(View view) {
        if (this.shareDialog != null) {
            this.shareDialog.dismiss();
        }

    }

    /**
     * Click handler installed by setupPosterShareList. The 复制链接 entry copies the raw shareUrl,
     * reports the copy and closes the sheet. Any other entry shares a web card to the item's
     * media, counts it and posts the share event. Unlike ShareItemClickListener, it neither
     * appends shareAppId nor checks whether the target app is installed.
     */
    public final void onShareItemClick(final Activity activity, ShareInfo info, WeakReference reference, int position, Object item, View view) {
        this.recordPending = false;
        if (this.items.get(position).getText().equalsIgnoreCase("复制链接")) {
            this.clipboardManager = (ClipboardManager)activity.getSystemService("clipboard");
            this.clipData = ClipData.newPlainText("text", info.shareUrl);
            this.clipboardManager.setPrimaryClip(this.clipData);
            ToastUtils2.show(activity.getString(R.string.copied));
            this.saveShareRecord(info);
            this.dismissDialog();
        } else {
            SHARE_MEDIA media = this.items.get(position).getMedia();
            // The share runs on the activity taken from the weak reference the caller created.
            UMWeb web = new UMWeb(info.getShareUrl());
            web.setThumb(new UMImage(activity, info.getSharePic()));
            web.setTitle(info.getShareTitle());
            web.setDescription(this.getShareIntro(activity, info));
            (new ShareAction((Activity)reference.get()))
                    .withMedia(web)
                    .setPlatform(media)
                    .setCallback(this.internalListener)
                    .share();
            // Counting and the event happen right after share() is called, independent of any
            // later platform result.
            this.recordShareCount(activity, info, media);
            this.postShareEvent(activity, info, media);
            if (this.shareDialog != null && this.shareDialog.isShowing()) {
                this.shareDialog.dismiss();
            }
        }

    }

    /**
     * Any child click inside a poster page just closes the sheet, whichever page or child was
     * clicked.
     */
    public final void onPosterItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.dismissDialog();
    }

    public final void onCancelClickLite(View view) {
        if (this.shareDialog != null) {
            this.shareDialog.dismiss();
        }

    }

    /**
     * Same reset rule as onDialogDismiss; showShareSheetSimple attaches this one.
     */
    public final void onDialogDismissLite(DialogInterface dialog) {
        if (collectCallback != null && recordPending) {
            collectCallback.onReset();
            recordPending = false;
        }

    }

    /**
     * Turns an aspect-ratio string into the list pattern stored on ShareInfo: 2:1 gives 2, 3:2
     * gives 1, 4:1 gives 7, 16:9 gives 10, and anything else gives 20. A null ratio throws, as a
     * switch on a null String does.
     */
    public final int parseRatio(String ratio) {
        byte pattern;
        switch (ratio) {
            case "2:1":
                pattern = 2;
                break;
            case "3:2":
                pattern = 1;
                break;
            case "4:1":
                pattern = 7;
                break;
            case "16:9":
                pattern = 10;
                break;
            default:
                pattern = 20;
        }

        return pattern;
    }

    /**
     * Saves the visible poster page to the gallery and does nothing when no page is on screen.
     * View.findViewById also matches the view itself, and getPosterView already returns the
     * cl_poster view, so posterContent is normally that same view and goes through viewToBitmap;
     * saveView is used only when it isn't found.
     */
    public final void saveCurrentPoster() {
        View posterView = this.getPosterView();
        if (posterView != null) {
            View posterContent = posterView.findViewById(R.id.cl_poster);
            if (posterContent != null) {
                ImageUtils.saveToGallery(posterView.getContext(), ImageUtils.viewToBitmap(posterContent));
            } else {
                ImageUtils.saveView(posterView);
            }

        }
    }

    /**
     * Inflates the poster sheet, stores its pager and adapter in posterPager and posterAdapter,
     * and returns the root for the caller to put in a dialog. The adapter is chosen by the first
     * matching site flag in the order smallO, smallS, smallF, E, smallG, and falls back to
     * PosterShareAdapter.
     */
    public final View buildPosterView(Activity activity, ShareInfo info) {
        View posterView = activity.getLayoutInflater().inflate(R.layout.bottom_poster_share, (ViewGroup)null);
        this.posterPager = posterView.findViewById(R.id.view_page_share);
        if (SiteConfig.isFlagSmallO()) {
            this.posterAdapter = new PosterShareLocalAdapter(posterView.getContext());
        } else if (SiteConfig.isFlagSmallS()) {
            this.posterAdapter = new PosterShareVideoAdapter(posterView.getContext());
        } else if (SiteConfig.isFlagSmallF()) {
            this.posterAdapter = new PosterShareAdapter2(posterView.getContext());
        } else if (SiteConfig.isFlagE()) {
            this.posterAdapter = new PosterShareCardAdapter(posterView.getContext());
        } else if (SiteConfig.isFlagSmallG()) {
            this.posterAdapter = new PosterShareTextAdapter(posterView.getContext());
        } else {
            this.posterAdapter = new PosterShareAdapter(posterView.getContext());
        }

        this.posterAdapter.setOnItemChildClickListener((adapter, itemView, position) -> ShareHelper2.this.onPosterItemClick(adapter, itemView, position));
        ArrayList posters = new ArrayList();
        // There is one page per non-empty image, with the big poster and the small cover both
        // wrapping the same info. Under flagSmallO the cover page comes first, otherwise the
        // poster page does. With neither image the list is empty.
        if (SiteConfig.isFlagSmallO()) {
            if (!StringUtils2.isEmpty(info.getCoverImg())) {
                SharePosterBean coverBean = new SharePosterBean();
                coverBean.setShareInfo(info);
                coverBean.setBig(false);
                posters.add(coverBean);
            }

            if (!StringUtils2.isEmpty(info.getSharePoster())) {
                SharePosterBean posterBean = new SharePosterBean();
                posterBean.setShareInfo(info);
                posterBean.setBig(true);
                posters.add(posterBean);
            }
        } else {
            if (!StringUtils2.isEmpty(info.getSharePoster())) {
                SharePosterBean posterBean = new SharePosterBean();
                posterBean.setShareInfo(info);
                posterBean.setBig(true);
                posters.add(posterBean);
            }

            if (!StringUtils2.isEmpty(info.getCoverImg())) {
                SharePosterBean coverBean = new SharePosterBean();
                coverBean.setShareInfo(info);
                coverBean.setBig(false);
                posters.add(coverBean);
            }
        }

        this.posterAdapter.setList(posters);
        this.posterPager.setAdapter(this.posterAdapter);
        // Only when the pager's first child is its RecyclerView: clipping to padding is turned
        // off, 12dp side and bottom padding is added, and a 12dp transparent divider separates
        // pages.
        View firstChild = this.posterPager.getChildAt(0);
        if (firstChild instanceof RecyclerView) {
            RecyclerView pagerRecycler = (RecyclerView)firstChild;
            pagerRecycler.setClipToPadding(false);
            Context context = this.posterPager.getContext();
            pagerRecycler.setPadding((int)ScreenUtils2.dp2px(context, 12.0F), 0, (int)ScreenUtils2.dp2px(context, 12.0F), (int)ScreenUtils2.dp2px(context, 12.0F));
            pagerRecycler.addItemDecoration((new ItemDivider.Builder(context)).sizeResId(R.dimen.dimen12).colorResId(R.color.transparent).build());
        }

        MagicIndicator indicator = posterView.findViewById(R.id.share_magic_indicator);
        this.posterPager.setVisibility(View.VISIBLE);
        // The dot indicator is configured only when both pages exist; with one page it is left as
        // the layout defines it.
        if (posters.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            CircleNavigator navigator = new CircleNavigator(indicator.getContext());
            navigator.setCircleCount(posters.size());
            navigator.setRadius((int)ScreenUtils2.dp2px(indicator.getContext(), 4.0F));
            navigator.setCircleColor(ContextCompat.getColor(indicator.getContext(), R.color.login_register_bg));
            navigator.setUnSelectColor(ContextCompat.getColor(indicator.getContext(), R.color.white_p40));
            indicator.setNavigator(navigator);
            IndicatorPagerBinder.bindViewPager2(indicator, this.posterPager);
        }

        return posterView;
    }

    /**
     * Shows a toast when the app behind WEIXIN or WEIXIN_CIRCLE, or behind QQ or QZONE, is not
     * installed, checked by the package names given here. It only warns: callers go on to start
     * the share anyway.
     */
    public final void checkAppInstalled(final Activity activity, SHARE_MEDIA media) {
        if ((media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) && !ScreenUtils2.isAppInstalled(activity, "com.tencent.mm")) {
            ToastUtils2.show(activity.getString(R.string.check_we_chat));
        } else if ((media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE) && !ScreenUtils2.isAppInstalled(activity, "com.tencent.mobileqq")) {
            ToastUtils2.show(activity.getString(R.string.check_qq));
        }

    }

    /**
     * Replaces any earlier listener; null stops the forwarding from internalListener.
     */
    public void setShareListener(UMShareListener listener) {
        externalListener = listener;
    }

    public void setCollectCallback(CollectCallback callback) {
        collectCallback = callback;
    }

    /**
     * Maps bar index 0..3 to a stored WORD_SIZE of 1..4; any other index leaves the saved size
     * unchanged.
     */
    public final void saveFontSize(final Activity activity, int index) {
        switch(index) {
            case 0:
                SPUtils.putInt(activity, "WORD_SIZE", 1);
                break;
            case 1:
                SPUtils.putInt(activity, "WORD_SIZE", 2);
                break;
            case 2:
                SPUtils.putInt(activity, "WORD_SIZE", 3);
                break;
            case 3:
                SPUtils.putInt(activity, "WORD_SIZE", 4);
        }

    }

    /**
     * Shares info to one platform without a menu tap. Content with an id is counted first and
     * recordPending is set, so the dismiss listener will call onReset. info must be non-null,
     * since its bitmap is read unconditionally after the counting check.
     */
    public void shareToPlatform(Activity activity, ShareInfo info, SHARE_MEDIA media) {
        this.checkAppInstalled(activity, media);
        if (info != null && info.id != null) {
            this.recordPending = true;
            this.recordShareCount(activity, info, media);
        }

        this.postShareEvent(activity, info, media);
        // The media type is chosen in order: an attached bitmap is shared as a compressed image,
        // type 1000 as plain title text, WEIXIN with a minId as a mini-program card, and
        // everything else as a web card.
        if (info.bitmap != null) {
            UMImage bitmapImage = new UMImage(activity, ImageUtils.compressBitmap(info.bitmap));
            bitmapImage.setThumb(bitmapImage);
            (new ShareAction(activity)).withMedia(bitmapImage).setPlatform(media).setCallback(this.internalListener).share();
        } else if (info.getType() == 1000) {
            (new ShareAction(activity)).setPlatform(media).withText(info.getShareTitle()).setCallback(this.internalListener).share();
        } else {
            UMImage thumb;
            // Thumbnail order: sharePic, then the theme logo, then the app icon decoded from
            // resources.
            if (!TextUtils.isEmpty(info.sharePic)) {
                thumb = new UMImage(activity, info.sharePic);
            } else {
                String logo = AppThemeInstance.getInstance().getLogo();
                if (TextUtils.isEmpty(logo)) {
                    Bitmap iconBitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableLoader.getAppIcon(activity));
                    thumb = new UMImage(activity, iconBitmap);
                } else {
                    thumb = new UMImage(activity, logo);
                }

                // For WEIXIN only, a logo or icon thumbnail has its transparent pixels filled
                // white; a sharePic thumbnail is used as given. If the conversion returns null,
                // the original thumb stays.
                if (media == SHARE_MEDIA.WEIXIN) {
                    Bitmap opaqueBitmap = replaceTransparentPixels(thumb.asBitmap());
                    if (opaqueBitmap != null) {
                        thumb = new UMImage(activity, opaqueBitmap);
                    }
                }
            }

            // A mini-program card needs both WEIXIN and a non-empty minId; minPath goes in as the
            // card's path and minId as its user name.
            if (media == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(info.minId)) {
                UMMin mini = new UMMin(info.shareUrl);
                mini.setThumb(thumb);
                mini.setTitle(info.getShareTitle());
                mini.setDescription(this.getShareIntro(activity, info));
                mini.setPath(info.minPath);
                // minType 1 and 2 call the library's static Config for test or preview mode before
                // sharing; any other value makes no Config call.
                if (TextUtils.equals("1", info.minType)) {
                    Config.setMiniTest();
                } else if (TextUtils.equals("2", info.minType)) {
                    Config.setMiniPreView();
                }

                mini.setUserName(info.minId);
                (new ShareAction(activity)).withMedia(mini).setPlatform(media).setCallback(this.internalListener).share();
            } else {
                UMWeb web = new UMWeb(info.shareUrl);
                web.setThumb(thumb);
                web.setTitle(info.getShareTitle());
                web.setDescription(this.getShareIntro(activity, info));
                (new ShareAction(activity)).withMedia(web).setPlatform(media).setCallback(this.internalListener).share();
            }
        }

        // The sheet is closed after share() has been started, whichever branch ran.
        if (this.shareDialog != null && this.shareDialog.isShowing()) {
            this.shareDialog.dismiss();
        }

    }

    /**
     * Shares a ready bitmap as an image that is also its own thumbnail; nothing is counted, posted
     * or dismissed here.
     */
    public void shareBitmap(Activity activity, Bitmap bitmap, SHARE_MEDIA media) {
        WeakReference reference = new WeakReference(activity);
        UMImage image = new UMImage((Context)reference.get(), bitmap);
        image.setThumb(image);
        (new ShareAction((Activity)reference.get()))
                .withMedia(image)
                .setPlatform(media)
                .setCallback(this.internalListener)
                .share();
    }

    /**
     * Web-card share using the same thumbnail order as shareToPlatform, but with no WEIXIN
     * transparency fill and no mini-program branch. The app icon is passed as a resource id rather
     * than a decoded bitmap. The share is counted and the event posted after share() is called,
     * with recordPending untouched.
     */
    public void shareWebLink(Activity activity, ShareInfo info, SHARE_MEDIA media) {
        UMImage thumb;
        if (!TextUtils.isEmpty(info.sharePic)) {
            thumb = new UMImage(activity, info.sharePic);
        } else {
            String logo = AppThemeInstance.getInstance().getLogo();
            if (TextUtils.isEmpty(logo)) {
                thumb = new UMImage(activity, DrawableLoader.getAppIcon(activity));
            } else {
                thumb = new UMImage(activity, logo);
            }
        }

        UMWeb web = new UMWeb(info.shareUrl);
        web.setThumb(thumb);
        web.setTitle(info.getShareTitle());
        web.setDescription(this.getShareIntro(activity, info));
        (new ShareAction(activity))
                .withMedia(web)
                .setPlatform(media)
                .setCallback(this.internalListener)
                .share();
        this.recordShareCount(activity, info, media);
        this.postShareEvent(activity, info, media);
    }

    /**
     * Performs the share for the menu entry at position, either directly or after the
     * leave-confirmation dialog. Content with an id is counted and recordPending is set. info must
     * be non-null, since its bitmap is read after the counting check.
     */
    public final void shareItemAt(int position, final Activity activity, ShareInfo info, boolean posterStyle) {
        SHARE_MEDIA media = this.items.get(position).getMedia();
        this.checkAppInstalled(activity, media);
        if (info != null && info.id != null) {
            this.recordPending = true;
            this.recordShareCount(activity, info, media);
        }

        this.postShareEvent(activity, info, media);
        // Without posterStyle and without an attached bitmap, it builds text, mini-program or web
        // media like shareToPlatform; either flag routes to the poster-image branch instead.
        if (!posterStyle && info.bitmap == null) {
            if (info.getType() == 1000) {
                (new ShareAction(activity)).setPlatform(media).withText(info.getShareTitle()).setCallback(this.internalListener).share();
            } else {
                UMImage thumb;
                if (!TextUtils.isEmpty(info.sharePic)) {
                    thumb = new UMImage(activity, info.sharePic);
                } else {
                    String logo = AppThemeInstance.getInstance().getLogo();
                    if (TextUtils.isEmpty(logo)) {
                        Bitmap iconBitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableLoader.getAppIcon(activity));
                        thumb = new UMImage(activity, iconBitmap);
                    } else {
                        thumb = new UMImage(activity, logo);
                    }

                    // The white fill for transparent thumbnails applies only when the tapped entry
                    // sits at position 0 of items.
                    if (position == 0) {
                        Bitmap opaqueBitmap = replaceTransparentPixels(thumb.asBitmap());
                        if (opaqueBitmap != null) {
                            thumb = new UMImage(activity, opaqueBitmap);
                        }
                    }
                }

                if (media == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(info.minId)) {
                    UMMin mini = new UMMin(info.shareUrl);
                    mini.setThumb(thumb);
                    mini.setTitle(info.getShareTitle());
                    mini.setDescription(this.getShareIntro(activity, info));
                    mini.setPath(info.minPath);
                    if (TextUtils.equals("1", info.minType)) {
                        Config.setMiniTest();
                    } else if (TextUtils.equals("2", info.minType)) {
                        Config.setMiniPreView();
                    }

                    mini.setUserName(info.minId);
                    (new ShareAction(activity)).withMedia(mini).setPlatform(media).setCallback(this.internalListener).share();
                } else {
                    UMWeb web = new UMWeb(info.shareUrl);
                    web.setThumb(thumb);
                    web.setTitle(info.getShareTitle());
                    web.setDescription(this.getShareIntro(activity, info));
                    (new ShareAction(activity)).withMedia(web).setPlatform(media).setCallback(this.internalListener).share();
                }
            }
        } else {
            Bitmap posterBitmap;
            // Poster bitmap order: posterLayout with corner radius 8 under flagSmallS, then the
            // visible pager page captured at cl_poster's size, then the whole page. With no poster
            // view the result is null.
            if (SiteConfig.isFlagSmallS() && this.posterLayout != null) {
                posterBitmap = ImageUtils.captureRounded(this.posterLayout, 8);
            } else if (this.getPosterView() != null) {
                View posterView = this.getPosterView();
                View posterContent = posterView.findViewById(R.id.cl_poster);
                if (posterContent != null) {
                    posterBitmap = ImageUtils.roundCorner(ImageUtils.captureViewSized(posterView, posterContent.getWidth(), posterContent.getHeight()), 8);
                } else {
                    posterBitmap = ImageUtils.roundCorner(ImageUtils.captureView(posterView), 8);
                }
            } else {
                posterBitmap = null;
            }

            // When nothing was captured, the attached info.bitmap is compressed and shared
            // instead; the image serves as its own thumbnail.
            UMImage image = new UMImage(activity, posterBitmap == null ? ImageUtils.compressBitmap(info.bitmap) : posterBitmap);
            image.setThumb(image);
            (new ShareAction(activity)).withMedia(image).setPlatform(media).setCallback(this.internalListener).share();
        }

        if (this.shareDialog != null && this.shareDialog.isShowing()) {
            this.shareDialog.dismiss();
        }

    }

    /**
     * Regular menu with no favorite, poster or delete entries and no font controls; taps reach
     * onShareItemClick through setupPosterShareList. A null info shows nothing.
     */
    public void showShareSheetSimple(final Activity activity, ShareInfo info) {
        if (info == null) {
            return;
        }
        WeakReference reference = new WeakReference(activity);
        Activity weakActivity = (Activity)reference.get();
        this.shareInfo = info;
        this.buildMediaList(weakActivity, false, false, false, info);
        View root = weakActivity.getLayoutInflater().inflate(R.layout.bottom_share, (ViewGroup)null);
        root.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
        root.findViewById(R.id.rangeBar).setVisibility(View.GONE);
        root.findViewById(R.id.divider).setVisibility(View.GONE);
        root.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        root.findViewById(R.id.share_cancel).setOnClickListener((view) -> ShareHelper2.this.onCancelClickLite(view));
        this.recyclerView = (RecyclerView)root.findViewById(R.id.share_container_recycler);
        this.setupPosterShareList(weakActivity, info);
        this.shareDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        FeatureSwitch.getInstance().applyTo(this.shareDialog.getWindow());
        this.shareDialog.setContentView(root);
        this.shareDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        this.shareDialog.show();
        this.shareDialog.setOnDismissListener((dialog) -> ShareHelper2.this.onDialogDismissLite(dialog));
    }

    /**
     * Poster sheet for content that already carries a bitmap: info's bitmap goes into poster_img
     * above a menu built from share_texts_poster with the 3-column poster style. shareMedia holds
     * three slots, so that array may have at most three texts. shareInfo is not assigned here, so
     * the isPosterStyle check in setupShareList reads the content stored by an earlier sheet.
     */
    public void showSimplePosterSheet(Activity activity, ShareInfo info) {
        WeakReference reference = new WeakReference(activity);
        Activity weakActivity = (Activity)reference.get();
        boolean noWechat = TextUtils.isEmpty(MetaDataUtils.getValue("WECHAT_APPID"));
        this.shareMedia.clear();
        this.shareMedia.add(SHARE_MEDIA.WEIXIN);
        this.shareMedia.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        this.shareMedia.add(SHARE_MEDIA.MORE);
        String[] texts = weakActivity.getResources().getStringArray(R.array.share_texts_poster);
        TypedArray icons = weakActivity.getResources().obtainTypedArray(R.array.share_icons_poster);
        this.items = new ArrayList();

        for(int index = 0; index < texts.length; ++index) {
            // Indices 0 and 1 are skipped only when there is no WECHAT_APPID; kept items still
            // take their media from their original slot.
            if (index != 0 && index != 1 || !noWechat) {
                ShareHelper2.ShareItem item = new ShareHelper2.ShareItem();
                item.setIconRes(icons.getResourceId(index, 0));
                item.setText(texts[index]);
                item.setMedia(this.shareMedia.get(index));
                this.items.add(item);
            }
        }

        icons.recycle();
        View root = weakActivity.getLayoutInflater().inflate(R.layout.bottom_poster_share_local_life, (ViewGroup)null);
        ImageView posterImage = (ImageView)root.findViewById(R.id.poster_img);
        posterImage.setImageBitmap(info.getBitmap());
        ImageView closeButton = (ImageView)root.findViewById(R.id.poster_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareHelper2.getDialog(ShareHelper2.this) != null) {
                    ShareHelper2.getDialog(ShareHelper2.this).dismiss();
                }

            }
        });
        this.recyclerView = (RecyclerView)root.findViewById(R.id.share_container_recycler);
        this.setupShareList(weakActivity, info, true, false, (DeleteCallback)null);
        this.shareDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        FeatureSwitch.getInstance().applyTo(this.shareDialog.getWindow());
        this.shareDialog.setContentView(root);
        // This must follow setContentView, since root has no parent before it; the sheet then
        // opens in the expanded state.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View)root.getParent());
        behavior.setState(3);
        // The peek height is set to the full screen height.
        behavior.setPeekHeight(DensityUtils.getScreenHeight(weakActivity));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // newState 1 is BottomSheetBehavior.STATE_DRAGGING. Each drag start repeats the
                // setState(3) call made at setup; 3 equals BottomSheetBehavior.STATE_EXPANDED.
                if (newState == 1) {
                    behavior.setState(3);
                }

            }
        });
        this.shareDialog.show();
    }

    /**
     * Builds a ShareInfo from plain values and opens the full poster sheet. An empty pubTime
     * becomes the current time formatted by DateFormatter, and ratio becomes the list pattern, so
     * 16:9 gives pattern 10.
     */
    public void showNewsPosterShare(String shareUrl, String title, String pubTime, String coverImg, String ratio, Activity activity) {
        ShareInfo info = new ShareInfo();
        info.setShareUrl(shareUrl);
        info.setCoverImg(coverImg);
        info.setShareTitle(title);
        info.setPubTime(StringUtils2.isEmpty(pubTime) ? DateFormatter.format(new Date()) : pubTime);
        info.setmListPattern(this.parseRatio(ratio));
        this.showPosterShareSheet(activity, info);
    }

    /**
     * Same flow as showSimplePosterSheet, with a four-slot menu from the local-life arrays: slots
     * 0 and 1 need WECHAT_APPID, slot 2 (SINA) needs WEIBO_APPKEY, and slot 3 is MORE. Because
     * posterStyle is false, the list uses the horizontal style unless the stored content is poster
     * style.
     */
    public void showLocalLifePosterSheet(Activity activity, ShareInfo info) {
        WeakReference reference = new WeakReference(activity);
        Activity weakActivity = (Activity)reference.get();
        boolean noWechat = TextUtils.isEmpty(MetaDataUtils.getValue("WECHAT_APPID"));
        boolean noWeibo = TextUtils.isEmpty(MetaDataUtils.getValue("WEIBO_APPKEY"));
        this.shareMedia.clear();
        this.shareMedia.add(SHARE_MEDIA.WEIXIN);
        this.shareMedia.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        this.shareMedia.add(SHARE_MEDIA.SINA);
        this.shareMedia.add(SHARE_MEDIA.MORE);
        String[] texts = weakActivity.getResources().getStringArray(R.array.share_texts_poster_local_life);
        TypedArray icons = weakActivity.getResources().obtainTypedArray(R.array.share_icons_poster_local_life);
        this.items = new ArrayList();

        for(int index = 0; index < texts.length; ++index) {
            // For example, a missing Weibo key with WeChat configured keeps indices 0, 1 and 3.
            if ((index != 0 && index != 1 || !noWechat) && (index != 2 || !noWeibo)) {
                ShareHelper2.ShareItem item = new ShareHelper2.ShareItem();
                item.setIconRes(icons.getResourceId(index, 0));
                item.setText(texts[index]);
                item.setMedia(this.shareMedia.get(index));
                this.items.add(item);
            }
        }

        icons.recycle();
        View root = weakActivity.getLayoutInflater().inflate(R.layout.bottom_poster_share_local_life, (ViewGroup)null);
        ImageView posterImage = (ImageView)root.findViewById(R.id.poster_img);
        posterImage.setImageBitmap(info.getBitmap());
        ImageView closeButton = (ImageView)root.findViewById(R.id.poster_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareHelper2.getDialog(ShareHelper2.this) != null) {
                    ShareHelper2.getDialog(ShareHelper2.this).dismiss();
                }

            }
        });
        this.recyclerView = (RecyclerView)root.findViewById(R.id.share_container_recycler);
        this.setupShareList(weakActivity, info, false, false, (DeleteCallback)null);
        this.shareDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        FeatureSwitch.getInstance().applyTo(this.shareDialog.getWindow());
        this.shareDialog.setContentView(root);
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View)root.getParent());
        // The same expand-and-pin setup as the other poster sheets: the sheet opens expanded with
        // the full screen height as its peek height, and any drag start sets it back to expanded.
        behavior.setState(3);
        behavior.setPeekHeight(DensityUtils.getScreenHeight(weakActivity));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == 1) {
                    behavior.setState(3);
                }

            }
        });
        this.shareDialog.show();
    }

    /**
     * Full poster sheet: menu items from share_texts_poster, then the pager of poster pages from
     * buildPosterView, then the 3-column list, shown in an expanded dialog with a transparent
     * sheet background.
     */
    public void showPosterShareSheet(Activity activity, ShareInfo info) {
        WeakReference reference = new WeakReference(activity);
        Activity weakActivity = (Activity)reference.get();
        boolean noWechat = TextUtils.isEmpty(MetaDataUtils.getValue("WECHAT_APPID"));
        this.shareMedia.clear();
        this.shareMedia.add(SHARE_MEDIA.WEIXIN);
        this.shareMedia.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        this.shareMedia.add(SHARE_MEDIA.MORE);
        String[] texts = weakActivity.getResources().getStringArray(R.array.share_texts_poster);
        TypedArray icons = weakActivity.getResources().obtainTypedArray(R.array.share_icons_poster);
        this.items = new ArrayList();

        for(int index = 0; index < texts.length; ++index) {
            if (index != 0 && index != 1 || !noWechat) {
                ShareHelper2.ShareItem item = new ShareHelper2.ShareItem();
                item.setIconRes(icons.getResourceId(index, 0));
                item.setText(texts[index]);
                item.setMedia(this.shareMedia.get(index));
                this.items.add(item);
            }
        }

        icons.recycle();
        // Removal comes after the items are built, because each item took its media from
        // shareMedia by original index; removing first would shift the slots.
        if (noWechat) {
            this.shareMedia.remove(SHARE_MEDIA.WEIXIN);
            this.shareMedia.remove(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        // buildPosterView sets posterPager and posterAdapter, which getPosterView and the
        // save-image path rely on while this sheet is up.
        View root = this.buildPosterView(weakActivity, info);
        this.recyclerView = (RecyclerView)root.findViewById(R.id.share_container_recycler);
        this.setupShareList(weakActivity, info, true, false, (DeleteCallback)null);
        this.shareDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        FeatureSwitch.getInstance().applyTo(this.shareDialog.getWindow());
        this.shareDialog.setContentView(root);
        this.shareDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(weakActivity.getResources().getColor(R.color.transparent));
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View)root.getParent());
        behavior.setState(3);
        behavior.setPeekHeight(DensityUtils.getScreenHeight(weakActivity));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == 1) {
                    behavior.setState(3);
                }

            }
        });
        this.shareDialog.show();
    }

    /**
     * 发送分享计数与积分事件，并上报页面信息。
     */
    public final void recordShareCount(Context context, ShareInfo info, SHARE_MEDIA media) {
        // AddCountEvent goes out for every non-null info, but the integral event only without
        // flagU, since under flagU internalListener posts it on the result. reportPageInfo then
        // sends the page data.
        if (info != null) {
            EventBus.getDefault().post(new AddCountEvent(info.id, info.type, 1));
            if (!SiteConfig.isFlagU()) {
                EventBus.getDefault().post(new AddIntegralEvent(info.id, info.type, 1));
            }

            this.reportPageInfo(info);
        }
    }

    /**
     * Reports a copy-link action to StatisticsReporter; a null info reports nothing.
     */
    public void saveShareRecord(ShareInfo info) {
        if (info != null) {
            StatisticsReporter.getInstance()
                    .reportCopyLink(info.id, info.getShareTitle(), info.shareUrl, info.channelId, info.getChannelName());
        }
    }

    /**
     * Called from internalListener.onResult for every platform except WEIXIN_FAVORITE. It feeds
     * four sinks: StatisticsReporter and WstReporter get the platform's display name,
     * StatisticsManager gets a ReadRecord, and EventTracker gets the numeric type from
     * getMediaType. For QQ that is type 3 with the tencent_qq name.
     */
    public final void reportShareToAnalytics(final Context context, ShareInfo info, SHARE_MEDIA media) {
        if (info != null) {
            StatisticsReporter.getInstance().reportShare(getMediaName(context, media), info.id, info.getShareTitle(), info.shareUrl, info.channelId, info.channelName);
            WstReporter.getInstance().reportShare(info.shareUrl, getMediaName(context, media));
            ReadRecord record = new ReadRecord();
            record.setId(info.getId());
            record.setTitle(info.getShareTitle());
            record.setUrl(info.getShareUrl());
            record.setPubTime(info.getPubTime());
            record.setChannelId(info.getChannelId());
            record.setCover(info.getSharePic());
            StatisticsManager.getInstance().addRecord(record);
            HashMap<String, String> params = new HashMap<>();
            params.put("id", info.getId());
            params.put("title", info.getShareTitle());
            params.put("url", info.getShareUrl());
            params.put("channel_name", info.getChannelName());
            EventTracker.getInstance().trackShare(getMediaType(media), params);
        }
    }

    /**
     * Expects a non-null info, which recordShareCount ensures by calling it only after its own
     * null check. Live state is copied only for type 7.
     */
    public final void reportPageInfo(ShareInfo info) {
        PageInfoBean pageInfo = new PageInfoBean();
        pageInfo.setId(info.getId());
        pageInfo.setMediaId(info.getMediaId());
        pageInfo.setTitle(info.getShareTitle());
        pageInfo.setUrl(info.getShareUrl());
        pageInfo.setPubTime(info.getPubTime());
        pageInfo.setType(info.getType());
        if (info.getType() == 7) {
            pageInfo.setLiveState(info.getLiveState());
        }

        PageInfoFactory.reportEvent(pageInfo);
    }

    /**
     * Invoked for the delete menu entry; that tap leaves the sheet open.
     */
    public interface DeleteCallback {
        void onDelete();
    }

    /**
     * onCollect receives the content's current isCollect value when the collect entry is tapped;
     * onReset comes from the dismiss listeners after a counted share.
     */
    public interface CollectCallback {
        void onCollect(int collectState);

        void onReset();
    }
}
