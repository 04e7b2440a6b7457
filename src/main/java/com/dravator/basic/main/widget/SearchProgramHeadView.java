/*
 * A search-results header that lists matching programs for a keyword and routes taps to other
 * screens. The constructor stores the keyword, inflates the header layout and wires the views.
 * Tapping a row opens a detail screen with a bundle describing the item and a list of sibling
 * items. Tapping "more" opens a longer list for the same keyword, and setListData fills the
 * adapter.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import program.ProgramListAdapter;

import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

public class SearchProgramHeadView extends LinearLayout {

    /**
     * Stored before initViews runs, because both the adapter and the "more" click handler read it.
     */
    public String keyword;

    public ProgramListAdapter adapter;

    public RecyclerView recyclerView;
    public TextView moreTextView;

    public SearchProgramHeadView(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
        inflate(context, R.layout.item_search_vod_header, this);
        initViews();
    }

    /**
     * Keeps only items whose type is 2. A null or empty input gives an empty list, never null.
     */
    public final ArrayList<VodProgramBean> filterVodPrograms(List<VodProgramBean> vodProgramBeans) {
        ArrayList<VodProgramBean> vodPrograms = new ArrayList<>();
        if (vodProgramBeans != null && vodProgramBeans.size() > 0) {
            for (VodProgramBean temp : vodProgramBeans) {
                if (temp.getType() == 2) {
                    vodPrograms.add(temp);
                }
            }
        }
        return vodPrograms;
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.program_recyclerview);

        adapter = new ProgramListAdapter(keyword);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            VodProgramBean vodProgramBean = adapter.getItem(position);
            // Items of type 1 keep 1 and every other type becomes 0. The "type" extra then inverts
            // this, so a type-1 item sends 0 and, for example, a type-2 item sends 1.
            int type = vodProgramBean.getType() == 1 ? 1 : 0;
            Bundle bundle = new Bundle();
            bundle.putString("programId", vodProgramBean.getProgramId());
            bundle.putString("PID", vodProgramBean.getId());
            bundle.putString("share_url", vodProgramBean.getShareUrl());
            // snippetId carries the same id as PID.
            bundle.putString("snippetId", vodProgramBean.getId());
            bundle.putInt("type", type == 1 ? 0 : 1);
            bundle.putInt("page_num", 1);
            // The cast requires getData() to return an ArrayList, because putParcelableArrayList
            // accepts only ArrayList.
            ArrayList<VodProgramBean> vodProgramBeans = (ArrayList<VodProgramBean>) adapter.getData();
            // Type-1 items pass the whole adapter list; for any other type the list is narrowed to
            // type-2 items.
            bundle.putParcelableArrayList("KEY_DATA", type == 1 ? vodProgramBeans : filterVodPrograms(vodProgramBeans));
            RouteNavigator.openPathWithBundle("/rft/RftVodDetailHaveCommentActivity", bundle);
        });
        recyclerView.setAdapter(adapter);

        moreTextView = findViewById(R.id.tv_more);
        moreTextView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("vodType", 1);
            bundle.putString("search_key", keyword);
            RouteNavigator.openPathWithBundle("/rft/RftProgramMoreActivity", bundle);
        });
    }

    /**
     * initViews always creates the adapter, so this branch only runs if the field was cleared
     * later; an adapter built here has no item-click listener.
     */
    public void setListData(List<VodProgramBean> datas) {
        if (adapter == null) {
            adapter = new ProgramListAdapter(keyword);
            recyclerView.setAdapter(adapter);
        }
        adapter.setList(datas);
    }
}
