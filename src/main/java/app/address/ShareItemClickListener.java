/*
 * Handles taps in the sheets wired by ShareHelper2.setupShareList by looking up the tapped
 * position in the helper's current items and dispatching on the item's label text. The copy,
 * report, theme, poster, save-image, delete and collect entries each run their own action. Any
 * other entry starts a platform share through shareItemAt, optionally behind a leave-confirmation
 * dialog whose PosterDialogCallback runs that same share. The fields hold the settings of the
 * sheet that created the listener, while items, pager and adapter are read live from the helper.
 */
package app.address;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.common.ImageUtils;
import app.common.ToastUtils2;
import dialog.ConfirmDialog;
import app.integral.AppVariantConfig;
import app.integral.SiteConfig;
import app.news.adapter.MultiTypeBaseAdapter;
import app.report.ReportManager;
import app.theme.ThemeManager;
import app.theme.ThemeSwitcher;
import user.UserManager;

public class ShareItemClickListener implements MultiTypeBaseAdapter.OnItemClickListener2 {

    public final ShareHelper2 shareHelper;
    public final ShareInfo shareInfo;
    /**
     * False makes the copy entry show a refusal toast instead of copying.
     */
    public final boolean copyAllowed;
    public final Activity activity;
    public final ShareHelper2.DeleteCallback deleteCallback;
    /**
     * True sends the share to shareItemAt's poster-image branch.
     */
    public final boolean posterStyle;

    public ShareItemClickListener(ShareHelper2 helper, ShareInfo info, boolean copyAllowed, Activity activity, ShareHelper2.DeleteCallback onDeleteCallback, boolean useBigPoster) {
        shareHelper = helper;
        shareInfo = info;
        this.copyAllowed = copyAllowed;
        this.activity = activity;
        this.deleteCallback = onDeleteCallback;
        this.posterStyle = useBigPoster;
    }

    @Override
    public void itemClick(int position, Object o, View v) {
        // Clears any reset pending from an earlier share, so only a share started by this tap can
        // re-arm it.
        ShareHelper2.setRecordPending(shareHelper, false);
        // shareAppId is appended before dispatch, so a copied link and a shared URL both carry it;
        // the change is made on the ShareInfo itself and persists.
        ShareHelper2.applyShareUrl(shareHelper, shareInfo);
        ShareHelper2.ShareItem menu = ShareHelper2.getItems(shareHelper).get(position);
        String text = ShareHelper2.ShareItem.textOf(menu);

        // Labels are compared with fixed strings or resource strings, and the first matching
        // branch wins, so the texts that build items must match these exactly.
        if (TextUtils.equals(text, "复制链接")) {
            if (copyAllowed) {
                ShareHelper2.setClipboardManager(shareHelper, (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE));
                ShareHelper2.setClipData(shareHelper, ClipData.newPlainText("text", shareInfo.shareUrl));
                ShareHelper2.getClipboardManager(shareHelper).setPrimaryClip(ShareHelper2.getClipData(shareHelper));
                ToastUtils2.show(activity.getString(R.string.copied));
                shareHelper.saveShareRecord(shareInfo);
            } else {
                ToastUtils2.show(activity.getString(R.string.copy_not_allow));
            }
            shareHelper.dismissDialog();

        } else if (TextUtils.equals(text, "举报")) {
            // Reporting needs a signed-in user; otherwise the login screen opens and the sheet
            // stays up.
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LiveReportActivity")
                        .withString("mediaId", shareInfo.getMediaId())
                        .withString("title", shareInfo.getShareTitle())
                        .withString("contentId", shareInfo.getId())
                        .withInt("contentType", shareInfo.getType())
                        .navigation();
                shareHelper.dismissDialog();

            } else {
                RouteNavigator.openLogin(activity);
            }

        } else if (TextUtils.equals(text, activity.getString(R.string.string_day_mode)) || TextUtils.equals(text, activity.getString(R.string.string_night_mode))) {
            // Reads the current mode, applies the opposite theme, then stores the new mode.
            boolean night = ThemeManager.isNightMode(activity);
            ThemeSwitcher.switchTheme(activity, !night);
            ThemeManager.setNightMode(activity, !night);
            shareHelper.dismissDialog();

        } else if (ShareHelper2.ShareItem.textOf(ShareHelper2.getItems(shareHelper).get(position)).equalsIgnoreCase("分享海报")) {
            // The current sheet is closed before a poster sheet replaces shareDialog. Type 1004
            // hands image creation to the content's callback and does nothing when there is none.
            // Otherwise an attached bitmap selects the simple sheet and no bitmap selects the
            // pager-based one.
            shareHelper.dismissDialog();
            // 海报分享：本地生活类型单独处理，其他类型使用默认流程。
            if (shareInfo.getType() == 1004) {
                if (shareInfo.getLocalLifePostImageCallback() != null) {
                    shareInfo.getLocalLifePostImageCallback().getPostImage();
                }
            } else {
                if (shareInfo.getBitmap() != null) {
                    shareHelper.showSimplePosterSheet(activity, shareInfo);
                } else {
                    shareHelper.showPosterShareSheet(activity, shareInfo);
                }
            }

        } else if (ShareHelper2.ShareItem.textOf(ShareHelper2.getItems(shareHelper).get(position)).equalsIgnoreCase("保存图片")) {
            // 本地生活类型单独处理，其他类型使用默认流程。
            if (shareInfo.getType() == 1004) {
                ImageUtils.saveToGallery(activity, shareInfo.getBitmap());
            } else {
                // Order for types other than 1004: the visible pager poster (also reported as a
                // save action) when a poster sheet has been built, then the rounded posterLayout
                // capture under flagSmallS, then the attached bitmap. With none of these nothing
                // is saved, yet the sheet still closes.
                if (ShareHelper2.getViewPager(shareHelper) != null && ShareHelper2.getAdapter(shareHelper) != null) {
                    ShareHelper2.saveCurrentPosterStatic(shareHelper);
                    ReportManager.getInstance().reportAction(shareInfo.id, "保存图片", shareInfo.shareUrl, shareInfo.channelId);
                }
                else if (SiteConfig.isFlagSmallS() && ShareHelper2.getPosterLayout(shareHelper) != null) {
                    ImageUtils.saveToGallery(activity, ImageUtils.roundCorner(ImageUtils.captureView(ShareHelper2.getPosterLayout(shareHelper)), 8));
                } else {
                    Bitmap bitmap = shareInfo.bitmap;
                    if (bitmap != null) {
                        ImageUtils.saveToGallery(activity, bitmap);
                    }
                }
            }
            shareHelper.dismissDialog();
        } else if (activity.getString(R.string.share_del).equalsIgnoreCase(ShareHelper2.ShareItem.textOf(ShareHelper2.getItems(shareHelper).get(position)))) {
            // The delete entry leaves the sheet open, and a missing callback makes the tap do
            // nothing.
            if (deleteCallback != null) {
                deleteCallback.onDelete();
            }
        } else if (ShareHelper2.ShareItem.textOf(ShareHelper2.getItems(shareHelper).get(position)).equalsIgnoreCase(activity.getResources().getString(R.string.main_collection))) {
            // 收藏：仅部分分享类型可收藏，否则提示不支持
            if (ShareHelper2.getCollectCallback(shareHelper) != null) {
                // Collect goes to the callback for subscription content with media check state 3,
                // for article types, or when canCollect holds; other content gets no response.
                // Only a missing callback shows the not-supported toast, and the sheet closes in
                // every case.
                if ((NewsItemBean.isSubscribe(ShareHelper2.getShareInfo(shareHelper).getType()) && ShareHelper2.getShareInfo(shareHelper).getMediaCheckState() == 3) || NewsItemBean.isArticle(ShareHelper2.getShareInfo(shareHelper).getType()) || ShareHelper2.canCollect(shareHelper)) {
                    ShareHelper2.getCollectCallback(shareHelper).onCollect(shareInfo.getIsCollect());
                }
            } else {
                ToastUtils2.show(activity.getResources().getString(R.string.not_support_collect));
            }
            if (ShareHelper2.getDialog(shareHelper) != null && ShareHelper2.getDialog(shareHelper).isShowing()) {
                ShareHelper2.getDialog(shareHelper).dismiss();
            }
        } else {
            if (AppVariantConfig.isLeaveConfirmEnabled()) {
                // The platform is mapped to a display name for the message: all three WEIXIN
                // variants share one name, and unlisted media give an empty name. The share runs
                // only on confirm, through PosterDialogCallback, and the sheet stays open while
                // the dialog shows.
                SHARE_MEDIA media = ShareHelper2.getItems(shareHelper).get(position).getMedia();
                String mediaName;
                switch (media) {
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                    case WEIXIN_FAVORITE:
                        mediaName = "微信";
                        break;
                    case QQ:
                    case QZONE:
                        mediaName = "QQ";
                        break;
                    case SINA:
                        mediaName = "微博";
                        break;
                    default:
                        mediaName = "";
                        break;
                }
                new ConfirmDialog.ConfirmDialogBuilder(activity)
                        .setCancelText(activity.getString(R.string.cancel))
                        .setCancelTextSize(16)
                        .setCancelTextColor(R.color.black_40)
                        .setConfirmText("允许")
                        .setConfirmTextSize(16)
                        .setConfirmTextColor(R.color.color_theme_blue)
                        .setMessage(String.format("即将离开%s，打开\"%s\"", activity.getString(R.string.app_name), mediaName))
                        .setMessageTextSize(16)
                        .setMessagePadding(com.blankj.utilcode.util.SizeUtils.dp2px(10.0F), com.blankj.utilcode.util.SizeUtils.dp2px(25.0F),
                                com.blankj.utilcode.util.SizeUtils.dp2px(10.0F), com.blankj.utilcode.util.SizeUtils.dp2px(25.0F))
                        .setListener(new PosterDialogCallback(this, position))
                        .build()
                        .showDialog();
            } else {
                // Without the confirmation switch the share starts at once, and shareItemAt also
                // closes the sheet.
                ShareHelper2.shareItem(shareHelper, position, activity, shareInfo, posterStyle);
            }
        }

    }
}
