/*
 * Fetches ledger entries with a Retrofit form post and lists them, showing the tv_empty text when
 * there are none. updateData may run before or after onCreateView: show keeps the last result in
 * items, and onCreateView replays it once the adapter exists. Requests run on an io thread,
 * results arrive on the main thread, and onDestroy disposes any still pending.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.user.BeansDetailResponse;
import com.dravator.basic.me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import user.UserManager;

/**
 * The coin ledger list of BeansDetailActivity: the signed-in user's entries of the month
 * (yyyyMM) and type ("" all, "1" income, "2" expense) the activity picked.
 */
public class BeansDetailFragment extends Fragment {

    /**
     * The map built in updateData becomes the form fields userId, token, month and type of this
     * POST.
     */
    interface Api {
        @FormUrlEncoded
        @POST("o2oapi/api/o2o/getBeansDetail")
        Observable<BeansDetailResponse> getBeansDetail(@FieldMap Map<String, String> params);
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaseQuickAdapter<BeansDetailResponse.Item, BaseViewHolder> adapter;
    private TextView emptyView;
    /**
     * The last list received; it outlives the view, so a result that came before onCreateView, or
     * the list from before a view recreation, appears once the list exists.
     */
    private java.util.List<BeansDetailResponse.Item> items;

    public static BeansDetailFragment getInstance() {
        return new BeansDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beans_detail, container, false);
        emptyView = view.findViewById(R.id.tv_empty);
        RecyclerView list = view.findViewById(R.id.rv_beans);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<BeansDetailResponse.Item, BaseViewHolder>(R.layout.item_beans_detail, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, BeansDetailResponse.Item item) {
                holder.setText(R.id.tv_title, item.title).setText(R.id.tv_time, item.time).setText(R.id.tv_amount, item.amount);
            }
        };
        list.setAdapter(adapter);
        if (items != null) {
            show(items);
        }
        return view;
    }

    /** Loads the ledger of month and type; the list shows it once the server answers. */
    public void updateData(String month, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("token", UserManager.getInstance().getToken());
        map.put("month", month);
        map.put("type", type);
        // Each call starts its own request and none is cancelled, so with two in flight the list
        // shows whichever answer arrives last; a failed response, null data or a network error all
        // show an empty list.
        disposables.add(RetrofitManager.getInstance().create(Api.class).getBeansDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> show(response.isSuccess() && response.data != null ? response.data : new ArrayList<>()),
                        error -> show(new ArrayList<>())));
    }

    private void show(java.util.List<BeansDetailResponse.Item> items) {
        this.items = items;
        // Before onCreateView the result is only stored in items.
        if (adapter == null) {
            return;
        }
        adapter.setList(items);
        // setList replaces the whole list; the empty text is visible only when the result has no
        // entries.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // clear disposes pending requests so their callbacks never run after the fragment is
        // destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
