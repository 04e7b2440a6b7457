/*
 * Reads its settings from the arguments in onCreateView, starts the guide request for the channel,
 * and fills the adapter when the list arrives; a failure leaves it empty. The row labels and the
 * click rule use the same state codes, 2 for on air and 1 for past. Both depend on openRecord, so
 * a past programme is labelled and clickable only when recording is on. Taps become events on the
 * default EventBus for the page to act on.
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
import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.rft.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import recycler.BaseRecyclerAdapter;

/**
 * The programme guide tab of the radio / TV live page: the channel's programmes of the day. A tap
 * on the programme on air goes back to the live stream; on a past one, when the channel records
 * (openRecord), plays its recording (ChangeProgramEvent, handled by the page).
 */
public class EPGFragment extends Fragment {

    public RecyclerView recyclerView;
    public final BaseRecyclerAdapter<EPGBean, BaseViewHolder> adapter = new BaseRecyclerAdapter<EPGBean, BaseViewHolder>(R.layout.item_rft_epg) {
        @Override
        public void convert(BaseViewHolder helper, EPGBean item) {
            helper.setText(R.id.tv_epg_time, item.getStartTime());
            helper.setText(R.id.tv_epg_title, item.getTitle());
            // State 2 reads "直播中"; state 1 reads "回看" only when openRecord is set; any other state
            // gets an empty label.
            helper.setText(R.id.tv_epg_state, item.getState() == 2 ? "直播中" : item.getState() == 1 && openRecord ? "回看" : "");
        }
    };
    /**
     * Read by convert as well as by the click rule. It is set from the arguments before the list
     * can arrive, so rows are labelled with the right value.
     */
    public boolean openRecord;
    public String channelId;
    public int isBroadcastImg;
    private Disposable request;

    public static EPGFragment newInstance(boolean openRecord, String channelId, int isBroadcastImg) {
        EPGFragment fragment = new EPGFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("openRecord", openRecord);
        bundle.putString("channelId", channelId);
        bundle.putInt("isBroadcastImg", isBroadcastImg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rft_list, container, false);
        // Missing arguments give false, null and 0, so the guide is requested with a null channel
        // id.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        openRecord = args.getBoolean("openRecord");
        channelId = args.getString("channelId");
        isBroadcastImg = args.getInt("isBroadcastImg");
        recyclerView = view.findViewById(R.id.rv_rft_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> onProgramClick(adapter.getItem(position)));
        RTFLiveInfoParams params = new RTFLiveInfoParams();
        params.setChannelId(channelId);
        request = RftApi.get().getEpgList(params.getMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> adapter.setList(result.getList()), error -> { });
        return view;
    }

    public void onProgramClick(EPGBean bean) {
        // The boolean in the event tells the page which case this is: true returns to the live
        // stream, false plays the recording. Other states post nothing.
        if (bean.getState() == 2) {
            EventBus.getDefault().post(new ChangeProgramEvent(bean, true));
        } else if (bean.getState() == 1 && openRecord) {
            EventBus.getDefault().post(new ChangeProgramEvent(bean, false));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed with the view so a late response is dropped once the view is gone.
        if (request != null) {
            request.dispose();
        }
    }
}
