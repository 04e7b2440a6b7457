package com.dravator.basic.main.search.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.model.response.ChannelBean;

import search.SearchMixedFragment;

/**
 * The news result page of the search screen (tool type "news"). It shows the mixed result list
 * (news, with the program and media headers) for the search key: over all channels, or within the
 * channel the search was started from. With tabs on, both lists are offered as the tabs "全部" and
 * "本频道"; {@link #defaultPosition} is the tab shown first and follows the user's choice, and the
 * search screen sets it back to 0 when it closes.
 */
public class SearchMainFragment extends Fragment {

    /** The tab the page opens on (0 all channels, 1 this channel); kept across result pages. */
    public static int defaultPosition = 0;

    private static final String[] TAB_TITLES = {"全部", "本频道"};

    private String channelId;
    private String searchKey;
    private boolean isHomeNews;
    private boolean showTabs;
    private final TextView[] tabViews = new TextView[2];
    private int containerId;

    /**
     * @param channelId  the channel the search was started from (null or "" for none)
     * @param searchKey  the search key
     * @param isHomeNews a search started from the home news page covers all channels
     * @param showTabs   offer both lists as tabs (only when there is a channel to search in)
     */
    public static SearchMainFragment newInstance(String channelId, String searchKey, boolean isHomeNews, boolean showTabs) {
        SearchMainFragment fragment = new SearchMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("searchKey", searchKey);
        bundle.putBoolean("is_home_news", isHomeNews);
        bundle.putBoolean("show_tabs", showTabs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            searchKey = bundle.getString("searchKey");
            isHomeNews = bundle.getBoolean("is_home_news");
            showTabs = bundle.getBoolean("show_tabs");
        }
    }

    /** Whether the results can be narrowed to a channel. */
    private boolean hasChannel() {
        return !isHomeNews && !TextUtils.isEmpty(channelId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (showTabs && hasChannel()) {
            LinearLayout tabRow = new LinearLayout(inflater.getContext());
            tabRow.setOrientation(LinearLayout.HORIZONTAL);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    getResources().getDisplayMetrics());
            for (int i = 0; i < TAB_TITLES.length; i++) {
                final int position = i;
                TextView tab = new TextView(inflater.getContext());
                tab.setText(TAB_TITLES[i]);
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tab.setOnClickListener(v -> selectTab(position));
                tabRow.addView(tab, new LinearLayout.LayoutParams(0, height, 1f));
                tabViews[i] = tab;
            }
            root.addView(tabRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout content = new FrameLayout(inflater.getContext());
        containerId = View.generateViewId();
        content.setId(containerId);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showTabs && hasChannel()) {
            selectTab(defaultPosition == 1 ? 1 : 0);
        } else {
            showResults(hasChannel());
        }
    }

    private void selectTab(int position) {
        defaultPosition = position;
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] != null) {
                tabViews[i].setTextColor(i == position ? Color.parseColor("#E60012") : Color.parseColor("#666666"));
                tabViews[i].getPaint().setFakeBoldText(i == position);
            }
        }
        showResults(position == 1);
    }

    /** Puts the result list in place: within the channel, or over all channels. */
    private void showResults(boolean inChannel) {
        Fragment results;
        if (inChannel) {
            ChannelBean channel = new ChannelBean();
            channel.setId(channelId);
            results = SearchMixedFragment.newInstance(channel, searchKey, null);
        } else {
            results = SearchMixedFragment.newVirtualInstance("", searchKey, null);
        }
        getChildFragmentManager().beginTransaction().replace(containerId, results).commitAllowingStateLoss();
    }
}
