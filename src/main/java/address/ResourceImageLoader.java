/*
 * A single static call starts a Glide request for the resource and attaches a listener that sees
 * the decoded drawable before Glide puts it into the view. That is where an animated picture gets
 * its loop count.
 */
package address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows a bundled picture (a drawable resource, e.g. an animated GIF badge) in an image view
 * through Glide. An animated picture plays loopCount times; -1 (GifDrawable.LOOP_FOREVER) plays it
 * without end.
 */
public final class ResourceImageLoader {

    private ResourceImageLoader() {
    }

    public static void load(Context context, ImageView view, @DrawableRes int resId, int loopCount) {
        // A missing context or view makes the call do nothing rather than start a request.
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(resId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                        @NonNull Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves Glide to handle the failure as it would without a
                // listener.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target,
                                           @NonNull DataSource dataSource, boolean isFirstResource) {
                // Only an animated GIF carries a loop count; a still drawable is shown unchanged.
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(loopCount);
                }
                // Returning false lets Glide still set the drawable into the view, now with its
                // loop count applied.
                return false;
            }
        }).into(view);
    }
}
