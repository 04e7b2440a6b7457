/*
 * Shows one zoomable image from the "photo_detail_imgsrc" argument, loaded by Glide at original
 * size while a progress bar spins. When the "WIFI_SWITCH" preference is on and Wi-Fi is not
 * connected, Glide may serve the image only from its cache. Taps and long presses are posted as
 * events on the default EventBus, and onResume binds these listeners.
 */
package com.dravator.basic.news.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.bluemobi.dylan.photoview.library.PhotoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.utils.NetWorkUtil;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.events.PhotoClickEvent;
import com.dravator.basic.dao.model.events.PhotoLongClickEvent;
import com.dravator.basic.news.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/news/PhotoDetailFragment")
public class PhotoDetailFragment extends BaseFragment {
    public PhotoView photoView;
    public ProgressBar progressBar;
    public String imageUrl;

    @Override
    public boolean onBackPressed() {
        // Reports back presses as unhandled, so they fall through to the host.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_photo_detail, container, false);
        bindViews(v);
        if (getArguments() != null) {
            // Without arguments imageUrl stays null and is still passed to Glide.
            imageUrl = getArguments().getString("photo_detail_imgsrc");
        }
        loadImage();
        return v;
    }

    private void bindViews(View rootView) {
        photoView = rootView.findViewById(R.id.photo_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }

    private void loadImage() {
        ARouter.getInstance().inject(this);
        progressBar.setVisibility(View.VISIBLE);
        // For example, with the switch on and only mobile data, this is true and uncached images
        // fail to load.
        boolean only_from_cache = SPUtils.readBoolean(getContext(), "WIFI_SWITCH") && !NetWorkUtil.isWifiConnected(getContext());
        Glide.with(requireContext())
                .load(imageUrl)
                .apply(new RequestOptions().onlyRetrieveFromCache(only_from_cache))
                .override(Target.SIZE_ORIGINAL)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        progressBar.setVisibility(View.GONE);
                        if (resource instanceof BitmapDrawable) { // bitmaps above about 60 MB are shown at half size
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            // Halving width and height quarters the byte count: a 6000x4000
                            // ARGB_8888 bitmap of 96,000,000 bytes becomes 3000x2000 at 24,000,000
                            // bytes.
                            if (bitmap != null && bitmap.getByteCount() > 60000000) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, true);
                                photoView.setImageBitmap(scaledBitmap);
                                return;
                            }
                        }
                        photoView.setImageDrawable(resource);
                        // A custom target does not start GIF animation by itself, so it is started
                        // here.
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).start();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed load only hides the spinner; no error image is shown.
                        progressBar.setVisibility(View.GONE);
                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        bindListeners();
    }

    /**
     * Tap listeners are set only when none exist, so repeated onResume calls keep the first ones.
     * The long-click listener is replaced each time and returns false, leaving the long press
     * unconsumed.
     */
    public final void bindListeners() {
        if (photoView.getOnPhotoTapListener() == null) {
            photoView.setOnPhotoTapListener((view, x, y) -> EventBus.getDefault().post(new PhotoClickEvent()));
        }
        if (photoView.getOnViewTapListener() == null) {
            photoView.setOnViewTapListener((view, x, y) -> EventBus.getDefault().post(new PhotoClickEvent()));
        }
        photoView.setOnLongClickListener(v -> {
            EventBus.getDefault().post(new PhotoLongClickEvent());
            return false;
        });
    }

}
