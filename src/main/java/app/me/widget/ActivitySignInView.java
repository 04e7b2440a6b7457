/*
 * A LinearLayout whose only child is a TextView created in code, not inflated. setActivityData
 * fills that view with the activity's title.
 */
package app.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.user.ActivityDetail;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;

/** The me page's sign-in activity card: the running activity's title. */
public class ActivitySignInView extends LinearLayout {

    private final TextView title;

    public ActivitySignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        addView(title);
    }

    public void setActivityData(ActivityDetail activity, ActivitySignInRuleBean rule) {
        // activity must not be null, because getTitle is called on it without a check.
        title.setText(activity.getTitle());
    }
}
