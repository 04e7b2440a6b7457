/*
 * Builds the bottom navigation tabs for a magicindicator CommonNavigator from the theme's foot
 * list, one FootNavItem per index, and restyles each tab's icon, text color and background as it
 * is selected or deselected. When the theme reports it has updated, icons come from files in the
 * theme's nav icon directory (loadIcon); otherwise they come from bundled drawables named "nav"
 * plus the base file name (loadNavIcon). GIF and APNG icons are animated. For one configurable
 * index, the icon can be drawn into a separate special ImageView instead of the tab's own. Clicks
 * go to a TabClickListener, and setActive switches unselected tabs to a white_p60 style.
 */
package app.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.linecorp.apng.ApngDrawable;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.main.ImageFormatUtils;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.FootNavItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.common.DrawableLoader;

import app.integral.SiteConfig;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MainTabAdapter extends CommonNavigatorAdapter {
    /**
     * Index of the last clicked tab, written just before the listener is called; -1 until the
     * first click.
     */
    public int pendingIndex = -1;
    /**
     * Index last styled as selected. getTitleView uses it to style a rebuilt tab, and onSelected
     * skips work when it already matches. -1 means none.
     */
    public int currentIndex = -1;
    /**
     * Tab whose icon may be drawn into specialIconView; the constructor replaces the default 2
     * with resolveNavStyle().
     */
    public int specialIndex = 2;
    /**
     * When true, unselected tabs use white_p60 for both text color and icon tint instead of the
     * theme's default font color.
     */
    public boolean active;
    public AppTheme theme;
    public List<FootListBean> footList;
    /**
     * Count view of the tab at index 1, captured when that tab is built; while it is null,
     * setBadgeText does nothing.
     */
    public TextView badgeView;
    public ImageView specialIconView;
    /**
     * Nav items keyed by tab index, replaced each time getTitleView builds that tab.
     */
    public HashMap<Integer, FootNavItem> holders;
    public Context context;
    public TabClickListener listener;

    public MainTabAdapter(AppTheme appTheme, ImageView imageView, TabClickListener tabClickListener) {
        theme = appTheme;
        specialIconView = imageView;
        // theme must be non-null here, and footList is read before it is validated below.
        footList = theme.getFootList();
        holders = new HashMap<>();
        listener = tabClickListener;
        specialIndex = resolveNavStyle();
        // Rejecting a null or empty list lets getCount and every footList.get(index) elsewhere
        // assume at least one entry.
        if (footList == null || footList.size() == 0) {
            throw new NullPointerException("FootList is null,check json data...");
        }
    }

    @Override
    public int getCount() {
        return footList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Stored on each call for the color and channel lookups that run later in the update
        // methods.
        this.context = context;
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);

        final FootNavItem navItem = new FootNavItem(context, index, theme);
        holders.put(index, navItem);
        // Only tab 1 carries the badge, so its count view is kept for setBadgeText.
        if (index == 1) {
            badgeView = navItem.numView;
        }
        // A rebuilt tab shows its current state at once instead of waiting for a page-change
        // callback.
        if (index == currentIndex) {
            updateSelectedItem(index, navItem);
        } else {
            updateUnselectedItem(index, navItem);
        }
        titleView.setContentView(navItem.rootView);
        titleView.setClipChildren(false);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                updateUnselectedItem(index, navItem);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                // The guard avoids reloading the icon when the same tab is reported as selected
                // again.
                if (currentIndex != index) {
                    currentIndex = index;
                    updateSelectedItem(index, navItem);
                }
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pendingIndex changes only when a listener exists; selection styling is not
                // applied here but in onSelected.
                if (listener != null) {
                    pendingIndex = index;
                    listener.onTabClick(pendingIndex);
                }
            }
        });
        return titleView;
    }

    public FootNavItem getHolder(int index) {
        // The size check assumes keys 0..n-1 are all present: with four stored items, index 3
        // returns holders.get(3); with three, it returns null. Keys that are absent also give
        // null.
        if (holders == null || holders.size() <= index) {
            return null;
        }
        return holders.get(index);
    }

    // Index of the tab whose icon is shown in the separate special icon view
    public final int resolveNavStyle() {
        // Example: the center tab is shifted and the market channel is open, giving 1; if either
        // condition is false, the result is 2.
        if ((SiteConfig.isCenterTabShifted() || SiteConfig.isMarketTabShifted()) && AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            return 1;
        }
        return 2;
    }

    public final boolean isBackgroundEnabled() {
        // The festive background appears only when site config does not disable it and the theme
        // is in festive mode.
        if (SiteConfig.isFootNavBackgroundDisabled()) {
            return false;
        }
        return AppThemeInstance.getInstance().isFestiveMode();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    public void setActive(boolean active) {
        this.active = active;
        // Notifies the navigator so the titles are rebuilt and getTitleView restyles them with the
        // new flag.
        notifyDataSetChanged();
    }

    public void setBadgeText(String text) {
        if (badgeView != null) {
            // Empty text and "0" hide the badge; any other string, such as "12", is shown as
            // given.
            if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, "0")) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(text);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    public void updateSelectedItem(int index, FootNavItem item) {
        // isHasUpdated picks downloaded icon files (loadIcon) over bundled drawables
        // (loadNavIcon).
        if (AppThemeInstance.getInstance().isHasUpdated()) {
            // With footAcr 1, the special tab's active icon goes to specialIconView only while the
            // market channel is closed; otherwise the tab's own icon view is used.
            if (theme.getFootAcr() == 1
                    && index == specialIndex
                    && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                loadIcon(specialIconView, theme.getFootList().get(index).getIconActive());
            } else if (SiteConfig.isSixthTabLocal() && index == 5) {
                loadNavIcon(item.iconView, theme.getFootList().get(index).getIconActive());
            } else {
                loadIcon(item.iconView, theme.getFootList().get(index).getIconActive());
            }
        } else {
            // This branch checks only footAcr and the index, not the market channel, so the
            // special view is used whenever footAcr is 1 on that index.
            if (theme.getFootAcr() == 1
                    && index == specialIndex) {
                loadNavIcon(specialIconView, theme.getFootList().get(index).getIconActive());
            } else {
                loadNavIcon(item.iconView, theme.getFootList().get(index).getIconActive());
            }
        }
        // Passed straight to setTextColor, so the value is used as a color int.
        item.nameView.setTextColor(AppThemeInstance.getInstance().getThemeColorResId());
        // The festive background is applied only to the selected tab; updateUnselectedItem always
        // resets it to transparent.
        if (isBackgroundEnabled()) {
            item.iconView.setBackgroundResource(R.mipmap.ic_foot_nav_bg);
        } else {
            item.iconView.setBackgroundResource(R.color.transparent);
        }
        // A filter of 0 clears any tint left from the active unselected style.
        item.iconView.setColorFilter(0);
        item.nameView.setSelected(false);
    }

    public final void updateUnselectedItem(int index, FootNavItem item) {
        if (AppThemeInstance.getInstance().isHasUpdated()) {
            if (theme.getFootAcr() == 1
                    && index == specialIndex
                    && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                loadIcon(specialIconView, theme.getFootList().get(index).getIcon());
            } else if (SiteConfig.isSixthTabLocal() && index == 5) {
                loadNavIcon(item.iconView, theme.getFootList().get(index).getIcon());
            } else {
                loadIcon(item.iconView, theme.getFootList().get(index).getIcon());
            }
        } else {
            if (theme.getFootAcr() == 1
                    && index == specialIndex
                    && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                loadNavIcon(specialIconView, theme.getFootList().get(index).getIcon());
            } else {
                loadNavIcon(item.iconView, theme.getFootList().get(index).getIcon());
            }
        }
        item.iconView.setBackgroundResource(R.color.transparent);
        // When active, icon and text are dimmed with white_p60. Otherwise the tint is cleared and
        // the text takes the theme's default foot nav font color.
        item.iconView.setColorFilter(active ? ContextCompat.getColor(context, R.color.white_p60) : 0);
        item.nameView.setSelected(false);
        item.nameView.setTextColor(active
                ? ContextCompat.getColor(context, R.color.white_p60)
                : DrawableLoader.parseColor(theme.getStyle().getFootNav().getDefaultFont()));
    }

    public static void loadGif(ImageView imageView, String source, Context context, boolean local, int loopCount) {
        // With local set, source is a drawable name resolved to an id. Otherwise it is a path or URL.
        RequestBuilder<GifDrawable> request = Glide.with(context).asGif().load(local ? DrawableLoader.getDrawableId(context, source) : source);
        // Both callbacks return false, so Glide still delivers the result or error to the target
        // itself; the loop count is set on the drawable once it is ready.
        RequestListener<GifDrawable> listener = new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(loopCount);
                return false;
            }
        };
        request.listener(listener).into(imageView);
    }

    /**
     * Decodes the file as an APNG and starts it with the given loop count. If decoding throws, the
     * file is shown through setImageURI as a plain image instead.
     */
    public static void loadApng(ImageView imageView, String path, int loopCount) {
        try {
            ApngDrawable apngDrawable = ApngDrawable.Companion.decode(path, null, null);
            apngDrawable.setLoopCount(loopCount);
            apngDrawable.start();
            imageView.setImageDrawable(apngDrawable);
        } catch (Exception e) {
            imageView.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    /**
     * Same as loadApng but for a bundled resource; any decode failure falls back to
     * setImageResource with the same id.
     */
    public static void loadApngResource(Context context, ImageView imageView, int drawableId, int loopCount) {
        try {
            ApngDrawable apngDrawable = ApngDrawable.Companion.decode(context.getResources(), drawableId, null, null);
            apngDrawable.setLoopCount(loopCount);
            apngDrawable.start();
            imageView.setImageDrawable(apngDrawable);
        } catch (Exception e) {
            imageView.setImageResource(drawableId);
        }
    }

    // Loads an icon file downloaded with the theme
    public final void loadIcon(final ImageView imageView, String fileName) {
        // fileName is a file name inside the theme's nav icon directory, for example "home.png" becomes
        // "<dir>/home.png".
        String path = AppThemeInstance.getInstance().getNavIconPath() + File.separator + fileName;
        // The Uri is used only by the plain-image branch.
        Uri uri = Uri.fromFile(new File(path));
        // The format is decided from the path: GIFs loop endlessly (-1) or once depending on site
        // config, while APNGs always play once.
        if (ImageFormatUtils.isGif(path)) {
            loadGif(imageView, path, imageView.getContext(), false, SiteConfig.isGifLoopInfinite() ? -1 : 1);
        } else if (ImageFormatUtils.isApng(path)) {
            loadApng(imageView, path, 1);
        } else {
            imageView.setImageURI(uri);
        }
    }

    // Loads a bundled icon named "nav" plus the file name without extension
    public final void loadNavIcon(ImageView imageView, String fileName) {
        // fileName must contain a dot, otherwise indexOf returns -1 and substring throws. The cut is at
        // the first dot, for example "tab.on.png" becomes "navtab".
        String baseName = fileName.substring(0, fileName.indexOf("."));
        Context context = imageView.getContext();
        String navName = "nav" + baseName;
        // A drawable lookup is tried first, and getResourceId is used only when it yields 0.
        int drawableId = DrawableLoader.getDrawableId(context, navName);
        if (drawableId == 0) {
            drawableId = DrawableLoader.getResourceId(context, navName);
        }
        // The GIF check looks at fileName, not the resolved id, and loadGif resolves navName to an
        // id again on its own.
        if (ImageFormatUtils.isGif(fileName)) {
            loadGif(imageView, navName, context, true, SiteConfig.isGifLoopInfinite() ? -1 : 1);
        } else if (ImageFormatUtils.isApngResource(context, drawableId)) {
            loadApngResource(context, imageView, drawableId, 1);
        } else {
            imageView.setImageResource(drawableId);
        }
    }

    /**
     * Receives the index of the tab the user clicked.
     */
    public interface TabClickListener {
        void onTabClick(int position);
    }
}
