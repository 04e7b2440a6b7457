// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/sc_activity_create_dynamics.xml (the publish page: text, its length, topic, media grid).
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
 * Holds the publish page's views, looked up by id under a LinearLayout root: the text field, its
 * length label, the topic label and the media grid.
 */
public final class ScActivityCreateDynamicsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final TextView tvWordNum;
    @NonNull
    public final TextView scTopic;
    @NonNull
    public final RecyclerView recyclerView;

    private ScActivityCreateDynamicsBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent, @NonNull TextView tvWordNum, @NonNull TextView scTopic, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.tvWordNum = tvWordNum;
        this.scTopic = scTopic;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScActivityCreateDynamicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScActivityCreateDynamicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and only then added to parent, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.sc_activity_create_dynamics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScActivityCreateDynamicsBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the first view missing in the
        // order below.
        int id;
        // Any lookup that returns null leaves this labelled block and skips the rest; reaching the
        // return means all four views were found.
        missingId:
        {
            id = R.id.et_content;
            // findChildViewById searches the root's descendants only, so the root's own id never
            // matches.
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }
            id = R.id.tv_word_num;
            TextView tvWordNum = ViewBindings.findChildViewById(rootView, id);
            if (tvWordNum == null) {
                break missingId;
            }
            id = R.id.sc_topic;
            TextView scTopic = ViewBindings.findChildViewById(rootView, id);
            if (scTopic == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root throws
            // ClassCastException.
            return new ScActivityCreateDynamicsBinding((LinearLayout) rootView, etContent, tvWordNum, scTopic, recyclerView);
        }
        // getResourceName gives the name in the form package:id/entry, so with tv_word_num absent
        // the message ends in id/tv_word_num.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
