/*
 * Demo screen with a short and a long TabBar, each filled with generated items in the hc_blue
 * color and given a preselected key. Keys are the identifier prefix plus a 1-based index, so
 * selectedKey must be a value that createTabItems produced.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.TabBar;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

public class TabBarFragment2 extends BaseFragment {

    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    private final String identifier = "identifier";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_tab_bar_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TabBar tabBar1 = (TabBar) view.findViewById(R.id.control_library_tab_bar_short_view);
        TabBar tabBar2 = (TabBar) view.findViewById(R.id.control_library_tab_bar_long_view);

        tabBar1.setItems(createTabItems(4), resourceHelper.getColor(R.color.hc_blue));
        // Selects the first tab of the four-item bar, key identifier1. The ten-item bar below
        // selects its second tab, identifier2.
        tabBar1.selectedKey.set(identifier + 1);

        tabBar2.setItems(createTabItems(10), resourceHelper.getColor(R.color.hc_blue));
        tabBar2.selectedKey.set(identifier + 2);
    }

    private List<ValueItemViewModel> createTabItems(int numberOfItems) {
        List<ValueItemViewModel> tabs = CollectionUtils.listOf();

        for (int index = 1; index <= numberOfItems; index++) {

            // Odd indexes get the short label and even ones the long label. For 4 items, the names
            // are Tab1, TabNameBlaBla2, Tab3 and TabNameBlaBla4, with keys identifier1 to
            // identifier4. Zero or a negative count yields an empty list.
            final String name = (index % 2 == 0) ? "TabNameBlaBla" : "Tab";

            tabs.add(
                    new ValueItemViewModel(identifier + index, name + index)
            );
        }

        return tabs;
    }
}
