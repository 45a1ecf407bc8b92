/*
 * Inflates a layout of sample hint views and, each time the fragment resumes, gives every direct
 * child of the hint container a click listener that routes to onHintClick.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;

public class HintViewFragment extends BaseFragment2 {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_hint_view_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips wiring when onCreateView produced no view.
        final View view = getView();
        if (view != null) {
            final ViewGroup viewContainer = view.findViewById(R.id.control_library_hint_view_fragment_view_container);
            final int childCount = viewContainer.getChildCount();
            // Only direct children get a listener, and setting one also makes each child
            // clickable. Each resume replaces the previous listener rather than adding another.
            for (int i = 0; i < childCount; i++) {
                final View hintView = viewContainer.getChildAt(i);
                hintView.setOnClickListener(v -> onHintClick(v));
            }
        }
    }

    private static void onHintClick(final View hintView) {//NOSONAR
    }
}
