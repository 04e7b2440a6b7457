/* Stand-in for afinal (net.tsz.afinal, not served): a small working replacement, called members only. */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.org.opensky.weipin.android.util.HttpUtils;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads pictures into views: the loading image first, then the picture fetched in the background (kept in memory). */
public class FinalBitmap {
    /**
     * One memory cache is shared by all instances, with no size limit or eviction, where afinal
     * keeps a bounded LRU memory cache.
     */
    private static final Map<String, Bitmap> CACHE = new ConcurrentHashMap<>();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService pool = Executors.newFixedThreadPool(2);
    private int loadingImage;
    private Bitmap loadingBitmap;

    private FinalBitmap(Context context) { this.context = context; }

    public static FinalBitmap create(Context context) { return new FinalBitmap(context); }

    public FinalBitmap configLoadingImage(int resId) { loadingImage = resId; return this; }
    public FinalBitmap configLoadingImage(Bitmap bitmap) { loadingBitmap = bitmap; loadingImage = 0; return this; }
    /**
     * Disk size and path are ignored, because nothing is written to disk, unlike afinal's disk
     * cache.
     */
    public FinalBitmap configDiskCacheSize(int size) { return this; }
    public FinalBitmap configDiskCachePath(String path) { return this; }
    public FinalBitmap configBitmapLoadThreadSize(int size) { pool = Executors.newFixedThreadPool(size); return this; }
    public void clearCache() { CACHE.clear(); }

    public void display(ImageView view, String url) {
        if (view == null) return;
        view.setTag(url);
        Bitmap cached = url == null ? null : CACHE.get(url);
        if (cached != null) { view.setImageBitmap(cached); return; }
        if (loadingImage != 0) view.setImageResource(loadingImage);
        else if (loadingBitmap != null) view.setImageBitmap(loadingBitmap);
        if (url == null || url.isEmpty()) return;
        pool.execute(() -> {
            try (InputStream in = HttpUtils.open(url).getInputStream()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null) return;
                CACHE.put(url, b);
                main.post(() -> { if (url.equals(view.getTag())) view.setImageBitmap(b); });
            } catch (Exception ignored) {
            }
        });
    }
}
