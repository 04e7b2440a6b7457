package app.address;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import app.common.AppUtils;

import decoration.ItemDecorationSpacing;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.HeaderNewsAdapter;
import app.news.adapter.HeaderFeedAdapter;
import divider.SectionDecoration;

public class ListDividers {

    /**
     * The first real item gets dividerSize above and below and later items only below, so every
     * gap is one dividerSize. Example with headerCount 2: positions 0 and 1 become -2 and -1 and
     * get no spacing; position 2 becomes 0 and gets top and bottom.
     */
    public static RecyclerView.ItemDecoration createCardDivider(final android.content.Context context) {
        return new ItemDecorationSpacing() {
            private final int dividerSize;

            {
                // The pixel size is read once when the decoration is created, not on each layout
                // pass.
                dividerSize = context.getResources().getDimensionPixelSize(R.dimen.list_item_card_divider);
            }

            @Override
            public ItemDecorationSpacing.Spacing getSpacing(int adapterPosition, RecyclerView parent) {
                // Only these three adapter types are recognised as having headers; with any other
                // adapter every position counts as an item.
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter instanceof NewsListAdapter) {
                    int headerCount = ((NewsListAdapter) adapter).getHeaderCount();
                    adapterPosition -= headerCount;
                } else if (adapter instanceof HeaderNewsAdapter) {
                    int headerCount = ((HeaderNewsAdapter) adapter).getHeaderCount();
                    adapterPosition -= headerCount;
                } else if (adapter instanceof HeaderFeedAdapter) {
                    int headerCount = ((HeaderFeedAdapter) adapter).getHeaderCount();
                    adapterPosition -= headerCount;
                }
                ItemDecorationSpacing.Spacing rect = new ItemDecorationSpacing.DefaultSpacing();
                if (adapterPosition < 0) {
                    rect.top = rect.bottom = 0;
                } else {
                    if (adapterPosition == 0) {
                        rect.top = rect.bottom = dividerSize;
                    } else {
                        rect.top = 0;
                        rect.bottom = dividerSize;
                    }
                }
                return rect;
            }
        };
    }

    public static SectionDecoration createThemeDivider(final Context context) {
        SectionDecoration decoration = null;
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            decoration = new SectionDecoration.Builder(AppUtils.getAppContext())
                    .setHeightRes(R.dimen.list_item_card_divider)
                    .setColor(0)
                    .setCardStyle(true)
                    .build();
        } else {
            int dividerColor = context.getResources().getColor(R.color.color_divider_bg);
            if (AppThemeInstance.getInstance().getAppTheme().getSplitLine() == 1) {
                decoration = new SectionDecoration.Builder(AppUtils.getAppContext())
                        .setHeightRes(R.dimen.lrecyclerview_divider_height_crude)
                        .setColor(dividerColor).build();
            } else {
                decoration = new SectionDecoration.Builder(AppUtils.getAppContext())
                        .setHeightRes(R.dimen.lrecyclerview_divider_height)
                        .setPaddingRes(R.dimen.lrecyclerview_divider_padding)
                        .setColor(dividerColor)
                        .build();
            }
        }
        return decoration;
    }

    /**
     * The divider is drawn after the last item too. Dividers are hidden only for header positions
     * of NewsListAdapter; other adapters show every divider.
     */
    public static RecyclerView.ItemDecoration createHeaderAwareDivider(final android.content.Context context) {
        int dividerColor = context.getResources().getColor(R.color.color_divider_bg);
        return new ItemDividerFactory.Builder(context)
                .showLastDivider()
                .setSizeRes(R.dimen.dimen4)
                .setColor(dividerColor)
                .setVisibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        if (adapter instanceof NewsListAdapter) {
                            int headerCount = ((NewsListAdapter) adapter).getHeaderCount();
                            return position - headerCount < 0;
                        }
                        return false;
                    }
                })
                .build();
    }

    /**
     * A 0.5-size coloured line with a 12 dp margin converted to pixels; it shows no last divider
     * and does no header check.
     */
    public static RecyclerView.ItemDecoration createSmallDivider(Context context) {
        int dividerColor = context.getResources().getColor(R.color.color_divider_bg);
        return new ItemDividerFactory.Builder(context)
                .setSizeRes(R.dimen.dimen0_5)
                .setMargin((int) DeviceUtils.dpToPx(context, 12))
                .setColor(dividerColor)
                .build();
    }

    public static RecyclerView.ItemDecoration createListDivider(final android.content.Context context) {
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            return createCardDivider(context);
        } else {
            int dividerColor = context.getResources().getColor(R.color.color_divider_bg);
            if (AppThemeInstance.getInstance().getAppTheme().getSplitLine() == 1) {
                return new ItemDividerFactory.Builder(context)
                        .showLastDivider()
                        .setSizeRes(R.dimen.dimen4)
                        .setColor(dividerColor)
                        .setVisibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                RecyclerView.Adapter adapter = parent.getAdapter();
                                if (adapter instanceof NewsListAdapter) {
                                    int headerCount = ((NewsListAdapter) adapter).getHeaderCount();
                                    return position - headerCount < 0;
                                }
                                return false;
                            }
                        })
                        .build();
            } else {
                return createDrawableDivider(context);
            }
        }
    }

    /**
     * Uses the divider_news_list drawable instead of a colour and size, with the same
     * NewsListAdapter header hiding as the coloured variant.
     */
    public static RecyclerView.ItemDecoration createDrawableDivider(final android.content.Context context) {
        return new ItemDividerFactory.Builder(context)
                .showLastDivider()
                .setDrawableRes(R.drawable.divider_news_list)
                .setVisibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        if (adapter instanceof NewsListAdapter) {
                            int headerCount = ((NewsListAdapter) adapter).getHeaderCount();
                            return position - headerCount < 0;
                        }
                        return false;
                    }
                })
                .build();
    }
}
