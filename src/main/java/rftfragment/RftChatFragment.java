/*
 * Shows the chat messages of one channel (and optional program) taken from the fragment arguments,
 * and posts new ones through RftApi.addChat. channelId and programId are read in onCreateView and
 * feed every request through channelParams, so they must be set before the first load. Each load
 * replaces the whole list, and it runs on view creation, after a successful send and on each
 * RftChatRefreshEvent. The EventBus registration and the pending requests belong to the view:
 * onCreateView opens them and onDestroyView closes both.
 */
package rftfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.logic.rtf.RftApi;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.response.rtf.RftChatBean;
import com.dravator.basic.rft.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import app.address.RouteNavigator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import recycler.BaseRecyclerAdapter;

/**
 * The chat room tab of the radio / TV live page (route /rft/RftChatFragment): the channel's
 * messages, and a box to send one (signed-in users; others are sent to sign in). A sent message
 * shows in the list once the server has it; RftChatRefreshEvent reloads the list.
 */
public class RftChatFragment extends Fragment {

    public RecyclerView recyclerView;
    public EditText input;
    public String channelId;
    public String programId;
    /**
     * Built with the fragment rather than the view, so the same adapter and its rows survive a
     * view being destroyed and recreated; each row binds only the sender name and the message
     * text.
     */
    public final BaseRecyclerAdapter<RftChatBean, BaseViewHolder> adapter = new BaseRecyclerAdapter<RftChatBean, BaseViewHolder>(R.layout.item_rft_chat) {
        @Override
        public void convert(BaseViewHolder helper, RftChatBean item) {
            helper.setText(R.id.tv_chat_name, item.getUserName());
            helper.setText(R.id.tv_chat_content, item.getContent());
        }
    };
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rft_chat, container, false);
        // Without arguments an empty bundle is used, so channelId and programId become null
        // instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        channelId = args.getString("channelId");
        programId = args.getString("programId");
        recyclerView = view.findViewById(R.id.rv_rft_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        input = view.findViewById(R.id.et_rft_chat);
        view.findViewById(R.id.tv_rft_chat_send).setOnClickListener(v -> send());
        // Registered per view and unregistered in onDestroyView; the two calls must stay paired,
        // or EventBus rejects a second registration or keeps delivering to a dead view.
        EventBus.getDefault().register(this);
        loadMessages();
        return view;
    }

    /**
     * A fresh map on each call, so send can add "content" without it leaking into later loads;
     * channelId is put even when null, while programId is left out when null or empty.
     */
    private Map<String, String> channelParams() {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        if (!TextUtils.isEmpty(programId)) {
            params.put("programId", programId);
        }
        return params;
    }

    public void loadMessages() {
        // A failed load leaves the current list as it is; each subscription joins requests so
        // onDestroyView can cancel it.
        requests.add(RftApi.get().getChatList(channelParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> adapter.setList(result.getList()), error -> { }));
    }

    public void send() {
        String text = input.getText().toString().trim();
        // Whitespace-only text counts as empty after trim, and a user who is not logged in sends
        // nothing; in both cases no request is made.
        if (TextUtils.isEmpty(text) || RouteNavigator.isNotLoggedIn()) {
            return;
        }
        Map<String, String> params = channelParams();
        params.put("content", text);
        requests.add(RftApi.get().addChat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The box is cleared only once the server accepted the message, and the reload
                    // then brings it into the list.
                    input.setText("");
                    loadMessages();
                }, error -> { }));
    }

    /**
     * Delivered on the main thread, so loadMessages can touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRefresh(RftChatRefreshEvent event) {
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // clear rather than dispose, so the same CompositeDisposable still accepts requests when a
        // new view is created.
        requests.clear();
    }
}
