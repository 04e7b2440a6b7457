// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/topic_activity_release.xml (the publish page: forum, topic, title, text, media grid, place, submit).
package net.dravator.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import net.dravator.topics.R;

/**
 * Exposes the topic_activity_release layout as typed fields: a LinearLayout root with text views,
 * two EditTexts, a RecyclerView and the tv_submit view. inflate builds the layout and passes its
 * root to bind. bind looks up the eight ids in field order and builds the binding only if every
 * one is found, otherwise throwing with the first absent id's name.
 */
public final class TopicActivityReleaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvBbs;
    @NonNull
    public final TextView tvTopic;
    /**
     * etTitle and etDesc are typed EditText, so the views under et_title and et_desc must be
     * EditText or a subclass; a plain TextView there fails with ClassCastException inside bind.
     */
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final EditText etDesc;
    @NonNull
    public final TextView tvWordNum;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvSubmit;

    /**
     * Private: only bind constructs, after all eight lookups have returned views.
     */
    private TopicActivityReleaseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBbs, @NonNull TextView tvTopic, @NonNull EditText etTitle, @NonNull EditText etDesc, @NonNull TextView tvWordNum, @NonNull RecyclerView recyclerView, @NonNull TextView tvLocation, @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.tvBbs = tvBbs;
        this.tvTopic = tvTopic;
        this.etTitle = etTitle;
        this.etDesc = etDesc;
        this.tvWordNum = tvWordNum;
        this.recyclerView = recyclerView;
        this.tvLocation = tvLocation;
        this.tvSubmit = tvSubmit;
    }

    /**
     * Typed as LinearLayout so callers skip a cast from View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root unattached and without parent-derived LayoutParams.
     */
    @NonNull
    public static TopicActivityReleaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopicActivityReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the inflated LinearLayout, not parent, comes back
        // for bind; the parent, if any, still decides the root's LayoutParams type.
        View root = inflater.inflate(R.layout.topic_activity_release, parent, false);
        // When true, parent must be non-null, otherwise addView fails before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopicActivityReleaseBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path knows which id was absent.
        int id;
        // A break from anywhere in the block skips the return and lands on the error path.
        missingId:
        {
            id = R.id.tv_bbs;
            TextView tvBbs = ViewBindings.findChildViewById(rootView, id);
            if (tvBbs == null) {
                break missingId;
            }
            id = R.id.tv_topic;
            TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
            if (tvTopic == null) {
                break missingId;
            }
            id = R.id.et_title;
            EditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }
            id = R.id.et_desc;
            EditText etDesc = ViewBindings.findChildViewById(rootView, id);
            if (etDesc == null) {
                break missingId;
            }
            id = R.id.tv_word_num;
            TextView tvWordNum = ViewBindings.findChildViewById(rootView, id);
            if (tvWordNum == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            // Example: with recycler_view absent but tv_location present, the break here leaves id
            // at R.id.recycler_view and tv_location is never looked up.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }
            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }
            // The cast needs rootView to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new TopicActivityReleaseBinding((LinearLayout) rootView, tvBbs, tvTopic, etTitle, etDesc, tvWordNum, recyclerView, tvLocation, tvSubmit);
        }
        // getResourceName gives the id's package:type/entry name so the message reads as text, not
        // as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
