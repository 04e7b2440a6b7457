/*
 * A horizontal RecyclerView whose inner adapter draws one ImageView per URL. setImageUrlList and
 * setSelectedPosition each store their value and rebind every thumbnail. Each bind derives the
 * highlight from selectedPosition, so the selection is never held in the views themselves. Taps go
 * to the listener set with the setOnClickListener overload that takes an OnIndicatorClickListener.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnail strip of carousel style 11: one small image per page; the current page's
 * thumbnail is framed and fully opaque, the others dimmed. Tapping a thumbnail reports its index
 * to the OnIndicatorClickListener.
 */
public class ImageViewIndicator extends RecyclerView {

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int position);
    }

    /**
     * Copied from the caller's list; the adapter's item count follows its size.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private final ThumbAdapter thumbAdapter = new ThumbAdapter();
    private OnIndicatorClickListener indicatorClickListener;
    private int selectedPosition;

    public ImageViewIndicator(@NonNull Context context) {
        this(context, null);
    }

    public ImageViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(thumbAdapter);
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void setImageUrlList(List<String> urls) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        // A new list always starts with the first thumbnail selected.
        selectedPosition = 0;
        thumbAdapter.notifyDataSetChanged();
    }

    /**
     * An overload of View.setOnClickListener with a different parameter type; it only stores the
     * listener the thumbnails call.
     */
    public void setOnClickListener(OnIndicatorClickListener listener) {
        this.indicatorClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        thumbAdapter.notifyDataSetChanged();
        // A position outside the list is still stored and leaves no thumbnail highlighted, but no
        // scroll is attempted.
        if (position >= 0 && position < imageUrls.size()) {
            smoothScrollToPosition(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail is 64 x 40 dp with 6 dp of space after it.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(dp(64), dp(40));
            lp.rightMargin = dp(6);
            imageView.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            Glide.with(imageView)
                    .load(imageUrls.get(position))
                    .placeholder(R.drawable.vc_default_image_16_9)
                    .into(imageView);
            // Rows are recycled, so the alpha and the frame are set on every bind; otherwise a
            // reused view would keep the previous page's frame.
            boolean selected = position == selectedPosition;
            imageView.setAlpha(selected ? 1f : 0.5f);
            if (selected) {
                // The frame is a 2 dp white stroke set as the foreground, so it is drawn over the
                // picture.
                GradientDrawable frame = new GradientDrawable();
                frame.setStroke(dp(2), Color.WHITE);
                imageView.setForeground(frame);
            } else {
                imageView.setForeground(null);
            }
            // The index is captured per bind; each rebind replaces the listener with one for the
            // row's new position.
            final int index = position;
            imageView.setOnClickListener(v -> {
                if (indicatorClickListener != null) {
                    indicatorClickListener.onIndicatorClick(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageUrls.size();
        }
    }
}
