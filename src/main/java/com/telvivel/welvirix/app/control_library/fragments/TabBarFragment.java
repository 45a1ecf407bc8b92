/*
 * Fills two TabBar widgets with generated tab models, four tabs in one and ten in the other. Both
 * use the theme's primary color. The first tab is selected in the short bar and the second tab in
 * the long bar, using keys built the same way createTabs builds them.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.TabBar;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TabBarFragment extends BaseFragment2 {
    /**
     * This prefix is used both to build tab keys and to pick the selected key, which keeps the two
     * in step.
     */
    private static final String IDENTIFIER_KEY = "IDENTIFIER";

    /**
     * Tabs are numbered from 1 to numberOfTabs. The key is IDENTIFIER plus the number; odd tabs
     * are labelled Tab plus the number, even ones TabNameBlaBla plus the number. For 4 this gives
     * IDENTIFIER1 to IDENTIFIER4 labelled Tab1, TabNameBlaBla2, Tab3 and TabNameBlaBla4. A count
     * of zero or less returns an empty list.
     */
    private List<ValueItemViewModel> createTabs(int numberOfTabs) {
        List<ValueItemViewModel> tabs = CollectionUtils.listOf();
        for (int i=1; i <= numberOfTabs; i++) {
            String name = "Tab";
            if (i % 2 == 0) {
                name = "TabNameBlaBla";
            }
            tabs.add(new ValueItemViewModel(IDENTIFIER_KEY + i, name + i));
        }
        return tabs;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_tab_bar_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabBar shortTabs = view.findViewById(R.id.control_library_tab_bar_short_view);
        TabBar longTabs = view.findViewById(R.id.control_library_tab_bar_long_view);
        shortTabs.setItems(createTabs(4), resourceHelper.getThemeColor(R.attr.primaryColor));
        // String concatenation makes this IDENTIFIER1, the key of the first generated tab.
        shortTabs.selectedKey.set(IDENTIFIER_KEY + 1);

        longTabs.setItems(createTabs(10), resourceHelper.getThemeColor(R.attr.primaryColor));
        // IDENTIFIER2 selects the second of the ten tabs.
        longTabs.selectedKey.set(IDENTIFIER_KEY + 2);
    }
}
