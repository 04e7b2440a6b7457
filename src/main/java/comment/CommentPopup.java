/*
 * Shows a bottom sheet, built in code, for commenting on one content item. Its settings travel in
 * the fragment arguments, so they survive recreation. Tapping the input row opens a CommentDialog,
 * and the text entered there is posted through Retrofit on an I/O thread. The answer comes back on
 * the main thread, where it shows a toast and, on success, notifies the listener. The pending
 * request is disposed in onDestroy.
 */
package comment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.util.HashMap;

import app.api.NewsApiService;
import app.common.ToastUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import ui.CommentDialog;

/**
 * The comment sheet of a video (short-video feed and single video page): it sits at the bottom of
 * the screen and lets the user write a comment on the content, posted to the comment API
 * (contentapi/api/content/addComment). Each comment posted is reported to the
 * {@link OnCommentChangeListener} as (true, 1), so the player's comment count follows. While the
 * content takes no comments (isComment 0) the sheet says so and offers no input.
 */
public class CommentPopup extends DialogFragment {

    /**
     * Argument keys; values kept in the arguments bundle survive the fragment being recreated,
     * unlike constructor fields.
     */
    private static final String ARG_ID = "contentId";
    private static final String ARG_IS_COMMENT = "isComment";
    private static final String ARG_IS_SHIELD = "isShield";
    private static final String ARG_PAGE_INFO = "pageInfo";

    /** (true, n): n comments were added; (false, n): n were removed. */
    public interface OnCommentChangeListener {
        void onCommentChange(boolean addOrReduce, int count);
    }

    /**
     * Held only in memory: after the fragment is recreated from saved state it is null until set
     * again, and a successful post then reports nothing.
     */
    private OnCommentChangeListener onCommentChangeListener;
    /**
     * Subscription of the latest post, disposed in onDestroy.
     */
    private Disposable postDisposable;

    public static CommentPopup newInstance(String contentId, int isComment, int isShield, PageInfoBean pageInfo) {
        CommentPopup popup = new CommentPopup();
        Bundle args = new Bundle();
        args.putString(ARG_ID, contentId);
        args.putInt(ARG_IS_COMMENT, isComment);
        args.putInt(ARG_IS_SHIELD, isShield);
        args.putParcelable(ARG_PAGE_INFO, pageInfo);
        popup.setArguments(args);
        return popup;
    }

    public void setOnCommentChangeListener(OnCommentChangeListener listener) {
        this.onCommentChangeListener = listener;
    }

    public String getContentId() {
        // Null when the fragment has no arguments.
        return getArguments() == null ? null : getArguments().getString(ARG_ID);
    }

    public boolean isCommentOpen() {
        // Missing arguments or a missing key count as open; only exactly 0 closes, so isComment 2
        // still allows comments.
        return getArguments() == null || getArguments().getInt(ARG_IS_COMMENT, 1) != 0;
    }

    public void show(FragmentManager manager) {
        // Showing after the state is saved would make the commit throw IllegalStateException, and
        // showing an added fragment twice is refused, so both cases return quietly.
        if (manager == null || isAdded() || manager.isStateSaved()) {
            return;
        }
        show(manager, "CommentPopup");
    }

    public void showPopup(FragmentManager manager) {
        // Same as show(manager).
        show(manager);
    }

    /** Closes the sheet; nothing happens while it is not shown. */
    @Override
    public void dismiss() {
        if (isAdded()) {
            // Allowing state loss keeps a dismiss after onSaveInstanceState from throwing.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog with the content built in code, so no layout resource is needed.
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pinned to the bottom, full screen width, and only as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View buildContent() {
        // 16 dp in pixels, truncated: density 2.0 gives 32, density 1.5 gives 24.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(requireContext());
        title.setText("评论");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A TextView used as a button; the typing happens in CommentDialog.
        TextView input = new TextView(requireContext());
        input.setPadding(0, pad, 0, 0);
        input.setTextColor(Color.GRAY);
        // Read once when the view is built, so a later change to the arguments does not update the
        // row.
        if (isCommentOpen()) {
            input.setText("写评论…");
            input.setOnClickListener(v -> openInput());
        } else {
            input.setText("评论已关闭");
        }
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void openInput() {
        CommentDialog dialog = new CommentDialog(requireContext(), null);
        dialog.setOnReplyListener((view, content) -> {
            // A null or empty reply posts nothing; the dialog closes either way.
            if (!TextUtils.isEmpty(content)) {
                postComment(content.trim());
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /** Posts the comment; a success adds one to the count the listener keeps. */
    private void postComment(String content) {
        HashMap<String, String> params = new HashMap<>();
        // A missing content id is sent as an empty string instead of being left out.
        params.put("contentId", getContentId() == null ? "" : getContentId());
        params.put("content", content);
        // The request runs on an I/O thread and its result is observed on the main thread, so the
        // toasts and the listener run on the UI thread.
        postDisposable = RetrofitManager.getInstance().create(NewsApiService.class)
                .addCommentRx(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success needs a non-null response whose isSuccess is true; only then is one
                    // comment reported.
                    if (response != null && response.isSuccess()) {
                        ToastUtils2.show("评论成功");
                        if (onCommentChangeListener != null) {
                            onCommentChangeListener.onCommentChange(true, 1);
                        }
                    } else {
                        // The server's message is shown when it has one, otherwise the generic
                        // failure text.
                        ToastUtils2.show(response == null || TextUtils.isEmpty(response.msg) ? "评论失败" : response.msg);
                    }
                }, throwable -> ToastUtils2.show("评论失败"));
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a post still in flight, so its callbacks cannot run against a
        // destroyed fragment.
        if (postDisposable != null && !postDisposable.isDisposed()) {
            postDisposable.dispose();
        }
        super.onDestroy();
    }
}
