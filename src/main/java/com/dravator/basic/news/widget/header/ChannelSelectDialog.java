/*
 * Shows a full-screen, undimmed dialog with a vertical list of channels, which closes when the
 * user taps an item or the area above or below the list. The constructor stores the requested
 * height and the list, then initViews loads the layout, calls adjustWindow and wires up the
 * adapter and click handlers. adjustWindow waits until rootLayout has been laid out before setting
 * the top view's height from dialogHeight, which sets how far down the list begins. A listener set
 * through setOnChannelSelectListener receives the picked channel and is notified whenever dismiss
 * runs.
 */
package com.dravator.basic.news.widget.header;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.ListDividers;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import app.channel.ChannelAdapter;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

public class ChannelSelectDialog extends AppCompatDialog {

    public Context context;
    public ChannelAdapter areaAdapter;
    public RecyclerView areaRecyclerView;
    /**
     * Requested height for topView. adjustWindow's posted task may lower it by the status bar
     * height after layout, so reading it before that task runs gives the value passed to the
     * constructor.
     */
    public int dialogHeight;
    public LinearLayout rootLayout;
    public LinearLayout bottomLayout;
    public View topView;
    /**
     * Read only when an event happens. With no listener set, tapping an item does nothing and the
     * dialog stays open.
     */
    public OnChannelSelectListener listener;

    /**
     * Never null after construction: a null argument becomes an empty list, and a non-null list is
     * stored as the same object.
     */
    public List<ChannelBean> channels = new ArrayList<>();
    /**
     * 构造函数
     *
     * @param context       context
     */
    public ChannelSelectDialog(Context context, int dialogHeight, List<ChannelBean> channels) {
        super(context, R.style.dialogPrivateProtocol);
        this.context = context;
        this.dialogHeight = dialogHeight;
        this.channels = channels == null ? new ArrayList<>() : channels;
        // initViews runs inside the constructor, so every view field is set before the caller gets
        // the instance; the listener is still null at that point.
        initViews();
    }

    /**
     * Returns this so the call can be chained after the constructor. It may be called before or
     * after show, because the listener is only read when a click or dismiss happens.
     */
    public ChannelSelectDialog setOnChannelSelectListener(
            OnChannelSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The views are looked up before adjustWindow because its posted task reads rootLayout and
     * topView.
     */
    private void initViews() {
        Window window = getWindow();
        window.setContentView(R.layout.layout_location_dialog);
        setCanceledOnTouchOutside(true);
        areaRecyclerView = window.findViewById(R.id.rv_area);
        rootLayout = window.findViewById(R.id.layout_root);
        bottomLayout = window.findViewById(R.id.layout_bottom);
        topView = window.findViewById(R.id.layout_top);

        adjustWindow();

        areaAdapter = new ChannelAdapter();
        areaAdapter.setData(channels);
        areaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        areaRecyclerView.addItemDecoration(ListDividers.createSmallDivider(context));
        areaRecyclerView.setAdapter(areaAdapter);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A tap on an item reaches onItemSelected with the adapter, the view and the position.
        areaAdapter.setOnItemClickListener(this::onItemSelected);
    }

    /**
     * Makes the window fill the screen with no dimming and without key focus, then sizes topView
     * once the root has a measured height.
     */
    private void adjustWindow() {
        Window window = getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces any flags the window already had. FLAG_NOT_FOCUSABLE leaves key
        // input focus with the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Posted so the code runs after rootLayout has been measured; before the first layout pass
        // getHeight would return 0.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                // Example: with dialogHeight 600 and a status bar of 60, a root height of 1800
                // against an app screen height of 1900 gives 540. The cast in the else branch
                // requires context to be an Activity.
                int rootHeight = rootLayout.getHeight();
                int appScreenHeight = ScreenUtils.getAppScreenHeight();
                Log.e("SelectAreaDialog", "rootHeight:" + rootHeight + "appScreenHeight:" + appScreenHeight);

                // dialogHeight is reduced by BarUtils.getStatusBarHeight() at most once per run. This happens when the
                // two heights differ, or when they match and both conditions below hold.
                if (rootHeight != appScreenHeight) {
                    dialogHeight = dialogHeight - BarUtils.getStatusBarHeight();
                } else if (BarUtils.isNavBarVisible((Activity) context) && !RomUtils.isXiaomi()) {
                    dialogHeight = dialogHeight - BarUtils.getStatusBarHeight();
                }

                // The cast holds only while topView's parent is a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
                layoutParams.height = dialogHeight;
                topView.setLayoutParams(layoutParams);
            }
        });
    }


    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    public final void onItemSelected(BaseRecyclerAdapter adapter, View v, int position) {
        if (listener != null) {
            // The item is cast to ChannelBean because the adapter was filled with the channels
            // list.
            ChannelBean channelBean = (ChannelBean) adapter.getItem(position);
            listener.onChannelSelected(channelBean);
            dismiss();
        }
    }

    /**
     * Both methods have empty default bodies, so an implementation overrides only the ones it
     * needs.
     */
    public interface OnChannelSelectListener {
        default void onChannelSelected(ChannelBean channel) {}

        default void onDismiss() {}

    }
}
