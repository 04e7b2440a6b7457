/*
 * Takes the channel id and a programme type from its arguments and loads the channel's programme
 * list into the adapter. On a tap it stamps the type onto the chosen programme before passing it
 * to the navigator. It reuses the guide's row layout, so each row clears the time field it does
 * not use. A failed request leaves the list empty, and the pending request is dropped with the
 * view.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.logic.rtf.RftApi;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import app.address.RouteNavigator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import recycler.BaseRecyclerAdapter;

/**
 * The "精彩节目" tab of the radio / TV live page: the channel's programmes; a tap opens one
 * (RouteNavigator.openProgram: live or its on-demand page).
 */
public class RftVodListFragment extends Fragment {

    public RecyclerView recyclerView;
    public final BaseRecyclerAdapter<ProgramBean, BaseViewHolder> adapter = new BaseRecyclerAdapter<ProgramBean, BaseViewHolder>(R.layout.item_rft_epg) {
        @Override
        public void convert(BaseViewHolder helper, ProgramBean item) {
            // The shared row layout has a time field this list does not fill; it is cleared on
            // each bind so a reused row shows no stray text.
            helper.setText(R.id.tv_epg_time, "");
            helper.setText(R.id.tv_epg_title, item.getProgramName());
            // Only isLiving equal to 1 is labelled; any other value shows no label.
            helper.setText(R.id.tv_epg_state, item.getIsLiving() == 1 ? "直播中" : "");
        }
    };
    private Disposable request;

    public static RftVodListFragment newInstance(String channelId, int rtfType) {
        RftVodListFragment fragment = new RftVodListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putInt("RTFType", rtfType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rft_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A missing type falls back to 1.
        int rtfType = args.getInt("RTFType", 1);
        recyclerView = view.findViewById(R.id.rv_rft_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            ProgramBean bean = adapter.getItem(position);
            // The item is changed in place, so the type also stays on the object the adapter
            // holds.
            bean.setType(rtfType);
            RouteNavigator.openProgram(bean);
        });
        RTFLiveInfoParams params = new RTFLiveInfoParams();
        params.setChannelId(args.getString("channelId"));
        request = RftApi.get().getProgramList(params.getMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> adapter.setList(result.getList()), error -> { });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view so a late response is not applied after the view is destroyed.
        if (request != null) {
            request.dispose();
        }
    }
}
