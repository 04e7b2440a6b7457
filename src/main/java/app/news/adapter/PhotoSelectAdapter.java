/*
 * Shows picked media in a grid with an extra add cell at the end, while fewer than maxSelectable
 * items are held and an add listener exists. Type 1 cells call the add listener. Type 2 cells show
 * a thumbnail or audio placeholder, a duration label and a delete button. Deleting removes the
 * item from mediaList and sends the notifications that keep positions and the add cell right.
 * setMediaList and setMaxSelectable only store their values, so the caller must notify afterwards.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.DateUtils;
import com.dravator.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoViewHolder> {
    public List<LocalMedia> mediaList;
    public Context context;
    public LayoutInflater inflater;
    public AddClickListener addClickListener;
    public ItemClickListener itemClickListener;
    /**
     * Upper limit on held items; the add cell disappears once the list reaches it.
     */
    public int maxSelectable = 9;
    /**
     * Zero means the default add icon.
     */
    public int addIconRes;

    public PhotoSelectAdapter(Context context, AddClickListener addClickListener) {
        mediaList = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    @Override
    public int getItemCount() {
        // With the cap of 9 and 3 items there are 4 cells, the last being the add cell. With 9
        // items, or with no add listener, there are only the media cells.
        if (mediaList.size() < maxSelectable && addClickListener != null) {
            return mediaList.size() + 1;
        }

        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddItem(position)) {
            return 1;
        }

        return 2;
    }

    /**
     * The ternary yields the list size either way, so the add cell is the position just past the
     * last item, and only when getItemCount added it. E.g. with 3 items, position 3 is the add
     * cell.
     */
    public final boolean isAddItem(int position) {
        return position == (mediaList.size() == 0 ? 0 : mediaList.size())
                && getItemCount() != mediaList.size();
    }

    /**
     * Only reached from the add cell, which exists only when the add listener is non-null.
     */
    public final void onAddClick(View view) {
        addClickListener.onAdd();
    }

    public final void onDeleteClick(PhotoViewHolder holder, View view) {
        // The position is read at click time because earlier deletions shift cells. NO_POSITION
        // means the holder is no longer tied to an item, so nothing is removed.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            mediaList.remove(position);
            notifyItemRemoved(position);
            // Rebinds the cells after the removed one so their positions update. Dropping below
            // the cap brings back the add cell at the end, so it is announced as inserted.
            notifyItemRangeChanged(position, mediaList.size());
            // With a cap of 9, going from 9 items to 8 inserts the add cell at position 8; smaller
            // drops already show it.
            if (mediaList.size() == maxSelectable - 1 && addClickListener != null) {
                notifyItemInserted(mediaList.size());
            }
        }
    }

    public final void onItemClick(PhotoViewHolder holder, View view) {
        // The adapter position may be NO_POSITION and is passed on unchanged.
        int position = holder.getAdapterPosition();
        itemClickListener.onItemClick(position, view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            // The delete control is hidden with INVISIBLE, so it keeps its space in the layout.
            viewHolder.imageView.setImageResource(addIconRes == 0 ? R.drawable.ic_common_add_photo : addIconRes);
            viewHolder.imageView.setOnClickListener(view -> onAddClick(view));
            viewHolder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.deleteLayout.setVisibility(View.VISIBLE);
            // 删除图片
            viewHolder.deleteLayout.setOnClickListener(view -> onDeleteClick(viewHolder, view));
            LocalMedia media = mediaList.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            // Logging only; the compressed size is shown in whole kilobytes by integer division.
            if (media.isCompressed()) {
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration shows for pictureType 2 and for audio. Audio gets the audio icon; all
            // other media get the video icon, even where the label stays hidden.
            viewHolder.durationView.setVisibility(pictureType == 2 ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.durationView.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_library_picture_audio);
                StringUtils.modifyTextViewDrawable(viewHolder.durationView, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_library_video_icon);
                StringUtils.modifyTextViewDrawable(viewHolder.durationView, drawable, 0);
            }

            viewHolder.durationView.setText(DateUtils.timeParse(duration));
            // Audio shows a fixed placeholder; other media load the chosen path with a color
            // placeholder.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.imageView.setImageResource(R.drawable.picture_library_audio_placeholder);
            } else {
                ImageLoader.display(1, viewHolder.itemView.getContext(), viewHolder.imageView, path, R.color.color_f6, R.color.color_f6);
            }

            // The item click handler is attached only if a listener was set before this bind; one
            // set later takes effect on the next bind.
            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(view -> onItemClick(viewHolder, view));
            }
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = this.inflater.inflate(R.layout.item_grid_img, viewGroup, false);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(itemView);
        return photoViewHolder;
    }

    /**
     * Keeps the caller's list, which deletions then modify; no notification is sent.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    public interface AddClickListener {
        void onAdd();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout deleteLayout;
        public TextView durationView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
