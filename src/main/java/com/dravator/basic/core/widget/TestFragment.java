/*
 * Builds a single centred TextView in code from the title and content stored in its arguments;
 * newInstance is how it is created.
 */
package com.dravator.basic.core.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Placeholder page of a tab or channel that has no content of its own: shows its title (and an
 * optional line of text) centred.
 */
public class TestFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    public static TestFragment newInstance(String title, String content) {
        TestFragment fragment = new TestFragment();
        // Arguments are kept in a Bundle so the fragment can read them again after the framework
        // recreates it.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    public String getTitle() {
        // A fragment created without newInstance has no arguments and reports an empty title.
        return getArguments() == null ? "" : getArguments().getString(ARG_TITLE, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        String title = getTitle();
        String content = getArguments() == null ? null : getArguments().getString(ARG_CONTENT);
        // A null or empty content shows the title alone; otherwise title and content appear on two
        // lines.
        textView.setText(TextUtils.isEmpty(content) ? title : title + "\n" + content);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }
}
