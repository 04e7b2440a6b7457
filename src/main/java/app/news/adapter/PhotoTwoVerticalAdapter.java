/*
 * Shows each photo card as a cell with its cover image and its title. The adapter keeps one card
 * list, which is never null, and one picture-ratio string, and it reads both each time a cell is
 * bound. A changed ratio or list therefore reaches a cell only when that cell is bound again. A
 * click handler is attached on every bind, and it looks up the card by the cell's current
 * position.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageLoader;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.carousel.OnItemClickListener;

import adapters.PhotoCarouselAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the two-column photo grid of a style card (NewsTwoVerticalPhotoHolder): each cell
 * shows the item's cover at the card's picture ratio with its title below. A tap on a cell goes to
 * the item click listener with the item and its position.
 *
 * The card's picRatio is read as the photo carousel reads it ({@link PhotoCarouselAdapter#dimensionRatio}).
 */
public class PhotoTwoVerticalAdapter extends RecyclerView.Adapter<PhotoTwoVerticalAdapter.Holder> {

    private List<PhotoCarouselCardBean> list;
    private String picRatio;
    private OnItemClickListener<PhotoCarouselCardBean> onItemClickListener;

    public PhotoTwoVerticalAdapter(List<PhotoCarouselCardBean> list, String picRatio) {
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.list = list == null ? new ArrayList<>() : list;
        this.picRatio = picRatio;
    }

    public void setOnItemClickListener(OnItemClickListener<PhotoCarouselCardBean> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * This does not notify the RecyclerView, so cells already on screen keep their old ratio until
     * they are bound again.
     */
    public void setPicRatio(String picRatio) {
        this.picRatio = picRatio;
    }

    public void setList(List<PhotoCarouselCardBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<PhotoCarouselCardBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item_photo_two_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhotoCarouselCardBean bean = list.get(position);
        // The ratio string is converted on every bind. When the conversion gives null, the image's
        // layout params are left alone and keep whatever ratio a recycled cell last had.
        String ratio = PhotoCarouselAdapter.dimensionRatio(picRatio);
        // The ratio can only be set through ConstraintLayout params, so a layout whose image sits
        // in another parent keeps its own sizing.
        if (ratio != null && holder.image.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.image.getLayoutParams();
            lp.dimensionRatio = ratio;
            holder.image.setLayoutParams(lp);
        }
        ImageLoader.loadImage(0, holder.itemView.getContext(), holder.image, bean.getCoverImg_s(),
                R.drawable.vc_default_image_empty, R.drawable.vc_default_image_empty);
        // The title view can be null when the layout has no tv_title.
        if (holder.title != null) {
            holder.title.setText(bean.getTitle());
            // An empty or null title hides the view (GONE), so the cell collapses to the image
            // alone.
            holder.title.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so the right card is
            // reported after inserts or removals. NO_POSITION means the cell is being removed, and
            // then the tap is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(list.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
