/*
 * Builds a control library demo screen in code: a search filter bar and, below it, a text line.
 * Each of the bar's two observables redraws that text. It combines its own new value with the
 * current value of the other, so the text always shows both the keyword and the filter list.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;

import java.util.List;

/**
 * Control library entry for the {@link SearchFilterBar}: shows the bar and, below it, the search
 * keyword and the filters that are selected in it, as the bar reports them.
 */
public class SearchAndFilterBarFragment extends BaseFragment2 {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        final SearchFilterBar bar = new SearchFilterBar(inflater.getContext());
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView state = new TextView(inflater.getContext());
        root.addView(state, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bar.getSearchKeyWord().observe().subscribe(keyword -> state.setText(describe(keyword, bar.getSelectedFilterList().get())));
        bar.getSelectedFilterList().observe().subscribe(filters -> state.setText(describe(bar.getSearchKeyWord().get(), filters)));
        return root;
    }

    /**
     * A null keyword prints as empty and null filters as "[]". For example, keyword "oven" with
     * filters [A, B] gives "Search: oven" and "Filters: [A, B]" on two lines, using the list's
     * toString.
     */
    private static String describe(String keyword, List<String> filters) {
        return "Search: " + (keyword != null ? keyword : "") + "\nFilters: " + (filters != null ? filters : "[]");
    }
}
