package pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.carousel.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The page adapter of a carousel ({@link com.dravator.carousel.CarouselView3}, a ViewPager2):
 * one page per data item. When the carousel loops (setInfinite(true) with two items or more) the
 * pager runs over LOOP_FACTOR copies of the list and getRealPosition maps a pager position back to
 * the data index. A tap on a page goes to the item click listener with the data index.
 *
 * Subclasses give the page layout and fill it; the default binding loads the item's image into
 * the view with id ivImg and writes its title into tv_title, when the layout has them.
 */
public abstract class PageAdapter<T> extends RecyclerView.Adapter<PageAdapter.PageHolder> {

    /** How many copies of the list a looping pager runs over. */
    public static final int LOOP_FACTOR = 500;

    protected List<T> dataList;
    protected boolean infinite;
    protected OnItemClickListener<T> onItemClickListener;
    /** The page layout given to the constructor, 0 when the subclass overrides getPageLayoutId. */
    protected int pageLayoutId;

    public PageAdapter(List<T> list) {
        this.dataList = list == null ? new ArrayList<>() : list;
    }

    /** An adapter whose pages all use the layout layoutId. */
    public PageAdapter(int layoutId, List<T> list) {
        this(list);
        this.pageLayoutId = layoutId;
    }

    /** The layout of one page: by default the one given to the constructor. */
    protected int getPageLayoutId(int viewType) {
        return pageLayoutId;
    }

    /**
     * Fills a page for the item at data index realPosition. The default shows the image and the
     * title (see the class comment).
     */
    protected void bindPage(@NonNull PageHolder holder, T data, int realPosition) {
        bindHolder(holder, data);
        defaultPageFill = true;
        if (holder instanceof PageViewHolder) {
            // The default bindItem sets it back: then no subclass filled the page.
            defaultPageFill = false;
            convert((PageViewHolder) holder, data);
        }
        // A subclass that fills its pages through convert or bindItem draws them itself.
        if (defaultPageFill) {
            bindView(holder.itemView, data);
        }
    }

    /** Whether the page being bound gets the default fill: false when a subclass's convert or bindItem filled it. */
    private boolean defaultPageFill = true;

    /**
     * Fills a page through its holder (adapters of the other version override this); by default
     * hands on to {@link #bindItem}.
     */
    public void convert(@NonNull PageViewHolder holder, T data) {
        bindItem(holder, data);
    }

    /**
     * Fills a page through its holder (the name other adapters override); by default nothing, and
     * the page gets the default image and title of {@link #bindView}.
     */
    public void bindItem(PageViewHolder holder, T data) {
        defaultPageFill = true;
    }

    /** Hook for subclasses that fill the page through its holder; by default {@link #bindData}. */
    public void bindHolder(PageHolder holder, T data) {
        bindData(holder, data);
    }

    /** The same hook as {@link #bindHolder}, in the other version's spelling (NewsCarouselAdapter); nothing by default. */
    public void bindData(PageHolder holder, T data) {
    }

    /** Fills the page view: by default its image (ivImg) and title (tv_title), when it has them. */
    public void bindView(View view, T data) {
        ImageView imageView = view.findViewById(R.id.ivImg);
        if (imageView != null) {
            Glide.with(imageView)
                    .load(getImageUrl(data))
                    .placeholder(R.drawable.vc_default_image_16_9)
                    .error(R.drawable.vc_default_image_16_9)
                    .into(imageView);
        }
        TextView titleView = view.findViewById(R.id.tv_title);
        if (titleView != null) {
            String title = getTitle(data);
            titleView.setText(title);
            titleView.setVisibility(isTitleShown(data) && title != null && !title.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Partial update of a page (the carousel passes 1 when the inline video starts playing and 0
     * when it ends). Nothing to redraw by default.
     */
    protected void bindPagePayload(@NonNull PageHolder holder, T data, int realPosition, Object payload) {
    }

    /** The page image of an item; carousel data gives its carousel image. */
    protected String getImageUrl(T data) {
        if (data instanceof com.dravator.basic.dao.model.response.news.CarouselData) {
            return ((com.dravator.basic.dao.model.response.news.CarouselData) data).getCarouselImg();
        }
        return null;
    }

    /** The page title of an item; carousel data gives its carousel title. */
    protected String getTitle(T data) {
        if (data instanceof com.dravator.basic.dao.model.response.news.CarouselData) {
            return ((com.dravator.basic.dao.model.response.news.CarouselData) data).getCarouselTitle();
        }
        return null;
    }

    /** Whether the page shows the item's title. */
    protected boolean isTitleShown(T data) {
        return true;
    }

    public void setDataList(List<T> list) {
        this.dataList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /** Same as {@link #setDataList}: replaces the pages' data and redraws them. */
    public void setNewData(List<T> list) {
        setDataList(list);
    }

    /** Same as {@link #setDataList}. */
    public void setData(List<T> list) {
        setDataList(list);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getRealCount() {
        return dataList.size();
    }

    public void setInfinite(boolean infinite) {
        if (this.infinite != infinite) {
            this.infinite = infinite;
            notifyDataSetChanged();
        }
    }

    public boolean isInfinite() {
        return infinite && getRealCount() > 1;
    }

    /** The data index shown at pager position position. */
    public int getRealPosition(int position) {
        int count = getRealCount();
        if (count == 0) {
            return 0;
        }
        return ((position % count) + count) % count;
    }

    /** The pager position to start at: the middle copy's first page when looping, else 0. */
    public int getStartPosition() {
        if (!isInfinite()) {
            return 0;
        }
        return (LOOP_FACTOR / 2) * getRealCount();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public T getItem(int position) {
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return isInfinite() ? getRealCount() * LOOP_FACTOR : getRealCount();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getPageLayoutId(viewType), parent, false);
        // ViewPager2 requires pages that fill it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        final int realPosition = getRealPosition(position);
        final T data = dataList.get(realPosition);
        bindPage(holder, data, realPosition);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data, realPosition);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        int realPosition = getRealPosition(position);
        for (Object payload : payloads) {
            bindPagePayload(holder, dataList.get(realPosition), realPosition, payload);
        }
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            return (V) itemView.findViewById(id);
        }
    }
}
