/*
 * Bottom-anchored popup offering publish, submit, delete and cancel for one media item, passing
 * the first three taps to a StatusListener. Like the delete popup, it dims the activity when built
 * and restores opacity through dismiss. The constructor also decides whether the publish button
 * shows. It walks the signed-in user's media list to the entry matching this media, then that
 * entry's service list and rule list, until it reaches a rule with a fixed code.
 */
package app.address;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.RuleBean;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

import user.UserManager;

import app.common.ScreenUtils2;

/**
 * 视频状态操作弹框
 */
public class ShortStatusPopup extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public MediaBean media;

    public TextView publicButton, submitButton, deleteButton, cancelButton;



    public ShortStatusPopup(Activity activity, MediaBean media) {
        this.activity = activity;
        // The media is read only in the constructor, to match against the user's media list.
        this.media = media;

        setFocusable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_short_status, null);
        publicButton = view.findViewById(R.id.status_public);
        submitButton = view.findViewById(R.id.status_submit);
        deleteButton = view.findViewById(R.id.status_delete);
        cancelButton = view.findViewById(R.id.status_cancel);

        publicButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(view);
        // Same sizing as the delete popup: screen width minus 30dp, wrapped height.
        setWidth(ScreenUtils2.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 30));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        setWindowAlpha(activity,0.5f);

        ShortStatusPopup.this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity,1);
            }
        });

        // A null or empty media list skips the check and leaves the publish button as the layout
        // declares it.
        List<MediaIdListBean> list = UserManager.getInstance().getUserInfo().getMediaList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                // TextUtils.equals treats two null ids as equal, so a media with no id matches an
                // entry with no id.
                if (TextUtils.equals(media.getMediaId(),list.get(i).getMediaId())) {

                    List<MediaServiceBean> serviceList = list.get(i).getServiceList();
                    for (int j = 0; j < serviceList.size(); j++) {
                        MediaServiceBean serviceBean = serviceList.get(j);
                        if (TextUtils.equals("PAIPAI",serviceBean.getCode())){
                            List<RuleBean> rule = serviceBean.getRule();
                            for (int k = 0; k < rule.size(); k++) {
                                if (TextUtils.equals("paipaiExamine",rule.get(k).getCode())){
                                    // A rule value of 0 shows the publish button and any other
                                    // value hides it; if no matching rule exists, visibility is
                                    // untouched.
                                    if (rule.get(k).getValue() == 0) {
                                        publicButton.setVisibility(View.VISIBLE);
                                    } else {
                                        publicButton.setVisibility(View.GONE);
                                    }
                                    // This break leaves only the rule loop; the service and media
                                    // loops keep going, so a later match overrides an earlier one.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void setWindowAlpha(Activity activity, float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public StatusListener listener;

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    public interface StatusListener {
        void onPublic();

        void onSubmit();

        void onDelete();
    }


    public void showAtBottom() {
        // Placed 15dp above the bottom edge of the decor view.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, ScreenUtils.dip2px(activity, 15));
    }

    @Override
    public void dismiss() {
        setWindowAlpha(activity,1);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.status_public) {
            // None of the action taps dismisses the popup; the listener has to close it.
            if (listener != null)
                listener.onPublic();

        } else if (v.getId() == R.id.status_submit) {
            if (listener != null)
                listener.onSubmit();

        } else if (v.getId() == R.id.status_delete) {
            if (listener != null)
                listener.onDelete();

        } else if (v.getId() == R.id.status_cancel) {
            dismiss();
            setWindowAlpha(activity,1);
        }
    }
}
