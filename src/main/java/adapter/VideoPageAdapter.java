package adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;

import java.util.List;

import pager.PageAdapter;

/**
 * Carousel pages of {@link com.dravator.basic.core.widget.carousel.CommonCarouselView} style 106:
 * image pages with the title, where an item with a carousel video shows a play mark. The carousel
 * plays the video in the page's video_player_container and tells the page through the payload:
 * 1 while the video plays (image and play mark hidden), 0 when it stopped (shown again).
 * Page layout layout_carousel_page_video: ImageView ivImg, TextView tv_title, ImageView iv_play,
 * FrameLayout video_player_container.
 */
public class VideoPageAdapter<T> extends PageAdapter<T> {

    public static final int PAYLOAD_STOPPED = 0;
    public static final int PAYLOAD_PLAYING = 1;

    public VideoPageAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.layout_carousel_page_video;
    }

    @Override
    protected void bindPage(@NonNull PageHolder holder, T data, int realPosition) {
        super.bindPage(holder, data, realPosition);
        View play = holder.itemView.findViewById(R.id.iv_play);
        if (play != null) {
            play.setVisibility(hasVideo(data) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void bindPagePayload(@NonNull PageHolder holder, T data, int realPosition, Object payload) {
        boolean playing = Integer.valueOf(PAYLOAD_PLAYING).equals(payload);
        View image = holder.itemView.findViewById(R.id.ivImg);
        if (image != null) {
            image.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        }
        View play = holder.itemView.findViewById(R.id.iv_play);
        if (play != null) {
            play.setVisibility(!playing && hasVideo(data) ? View.VISIBLE : View.GONE);
        }
    }

    private boolean hasVideo(T data) {
        return data instanceof CarouselData && !TextUtils.isEmpty(((CarouselData) data).getCarouselVideo());
    }
}
