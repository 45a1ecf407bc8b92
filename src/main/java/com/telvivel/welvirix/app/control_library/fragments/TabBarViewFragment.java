/*
 * Sets up a demo screen that fills two tab bars with generated items. The short bar gets 4 tabs
 * with the first selected, and the long bar gets 10 with the second selected. Both are tinted with
 * the theme's primary color.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.TabBar;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

public class TabBarViewFragment extends BaseFragment2 {
    /**
     * The prefix for every tab key. The keys passed to selectedKey must use the same prefix to
     * match an item.
     */
    private final String identifier = "identifier";

    /**
     * Numbers tabs from 1, so nrOfTabs of 0 gives an empty list. Odd indices are named "Tab" plus
     * the index and even ones "TabNameBlaBla" plus the index. For example, 3 becomes key
     * "identifier3" with name "Tab3", and 4 becomes "identifier4" with "TabNameBlaBla4".
     */
    private List<ValueItemViewModel> createTabItems(int nrOfTabs) {
        List<ValueItemViewModel> onlyTabsList = CollectionUtils.listOf();
        for (int i = 1; i <= nrOfTabs; i++) {
            int dividedByTwo = i % 2;
            String name = (dividedByTwo == 0) ? "TabNameBlaBla" : "Tab";
            onlyTabsList.add(new ValueItemViewModel(identifier + i, (name + i)));
        }
        return onlyTabsList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_settings_tab_bar_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabBar tabBarShortViewModel = view.findViewById(R.id.control_library_settings_tab_bar_short_view);
        TabBar tabBarLongViewModel = view.findViewById(R.id.control_library_settings_tab_bar_long_view);

        tabBarShortViewModel.setItems(createTabItems(4), resourceHelper.getThemeColor(R.attr.primaryColor));
        // "identifier1" matches the first generated item, "Tab1".
        tabBarShortViewModel.selectedKey.set(identifier + 1);

        tabBarLongViewModel.setItems(createTabItems(10), resourceHelper.getThemeColor(R.attr.primaryColor));
        // "identifier2" matches the second item, "TabNameBlaBla2".
        tabBarLongViewModel.selectedKey.set(identifier + 2);
    }

}
