// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/sc_activity_media_preview.xml (full-screen media pages: pager, back, page number, delete).
package net.dravator.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import net.dravator.topics.R;

/**
 * Holds the full-screen preview's views under a RelativeLayout root: the pager of media pages, the
 * back and delete icons, and the page number label.
 */
public final class ScActivityMediaPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvPageNum;
    @NonNull
    public final ImageView ivDel;

    private ScActivityMediaPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager2 viewPager, @NonNull ImageView ivBack, @NonNull TextView tvPageNum, @NonNull ImageView ivDel) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.ivBack = ivBack;
        this.tvPageNum = tvPageNum;
        this.ivDel = ivDel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the root is added to parent afterwards only when
        // attachToParent is true, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.sc_activity_media_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScActivityMediaPreviewBinding bind(@NonNull View rootView) {
        int id;
        // The four lookups run in a fixed order and stop at the first miss. For example, with
        // view_pager present and iv_back absent, id is left at R.id.iv_back and the exception
        // names that view.
        missingId:
        {
            id = R.id.view_pager;
            // The lookup casts to the declared type, so a view with this id but of another class
            // throws ClassCastException instead of breaking out.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_page_num;
            TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPageNum == null) {
                break missingId;
            }
            id = R.id.iv_del;
            ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
            if (ivDel == null) {
                break missingId;
            }
            // The root must be a RelativeLayout or this cast fails.
            return new ScActivityMediaPreviewBinding((RelativeLayout) rootView, viewPager, ivBack, tvPageNum, ivDel);
        }
        // Reached only through a break, so id here always belongs to a view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
