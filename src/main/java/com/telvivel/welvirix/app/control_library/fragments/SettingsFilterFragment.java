/*
 * Fills a SettingsFilterSelectionView with twenty generated filter items tinted with the hc_blue
 * color, then preselects the first item. Item ids are built from one prefix string plus a running
 * number, and the selection is set with that same id scheme, so the preselected value matches an
 * existing item.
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
import com.telvivel.welvirix.app.widgets.SettingsFilterSelectionView;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

public class SettingsFilterFragment extends BaseFragment {

    /**
     * Read from the app container when the fragment instance is constructed, before any lifecycle
     * callback runs.
     */
    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_filter_selection_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SettingsFilterSelectionView settingsFilterSelectionView = view.findViewById(R.id.control_library_settings_filter_selection_view);
        settingsFilterSelectionView.setItems(createFilterItems(20), resourceHelper.getColor(R.color.hc_blue));
        // itemIdentifier + 1 gives "identifier1", the id of the first item made by
        // createFilterItems; a value not matching any item id would select nothing that exists.
        settingsFilterSelectionView.selectedValue.set(itemIdentifier + 1);
    }

    /**
     * Ids run from itemIdentifier + 1 to itemIdentifier + count; odd numbers get the name "Tab"
     * and even ones "TabNameBlaBla", so i = 3 gives "Tab3" and i = 4 gives "TabNameBlaBla4". A
     * count of zero or less returns an empty list.
     */
    private List<TaskFilterItem> createFilterItems(int count) {
        List<TaskFilterItem> items = CollectionUtils.listOf();
        for (int i = 1; i <= count; ++i) {
            String name = "Tab";
            if (i % 2 == 0) {
                name = "TabNameBlaBla";
            }
            items.add(new TaskFilterItem(itemIdentifier + i, name + i));
        }
        return items;
    }

    /**
     * Instance fields are initialized at construction, so this is set before onViewCreated uses it
     * even though it is declared last.
     */
    private final String itemIdentifier = "identifier";
}
