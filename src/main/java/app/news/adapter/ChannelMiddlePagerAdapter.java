package app.news.adapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * The middle navigation of a page-turning channel card (style 20019): each page holds two
 * channels side by side as wide cards (picture with the name over it); a tap opens the channel.
 */
public class ChannelMiddlePagerAdapter extends ChannelGridPagerAdapter {

    public ChannelMiddlePagerAdapter(List<List<ChannelBean>> pages) {
        super(pages, 2, R.layout.item_channel_middle_cell);
    }
}
