/*
 * Builds the control-panel option items for refrigeration appliances, treating compartment entries
 * specially. The constructor records the panel keys of a ControlPanelViewModel as compartment ids.
 * getOptionsItemMap then splits the incoming items by those ids, lets the base class build the map
 * for the rest, and folds every compartment item into one extra ComplexOptionsItem. modifyPriority
 * pins the dispenser function to a fixed position.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ControlPanelViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.ComplexOptionsItem;
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpViewModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class RefrigerationMcpControlAdapter extends HomeApplianceMcpControlAdapterImpl {

    /**
     * The map key under which the single grouped compartment item is stored.
     */
    private static final String compartmentsGroupKey = "RefrigerationMcpControlAdapter.compartmenrs_group_key";
    /**
     * The set starts empty, so with no ControlPanelViewModel no item counts as a compartment and
     * every item goes through the base class.
     */
    private Set<String> compartmentIds = Collections.emptySet();

    public RefrigerationMcpControlAdapter(Context context, ResourceHelper resourceHelper, McpDataSourceProvider viewModel, Observable<ProgramGroupsViewModel> programGroupsObservable) {
        super(context, resourceHelper, viewModel, programGroupsObservable);

        // Compartment ids are only set from a ControlPanelViewModel's panel keys. Any other
        // McpDataSourceProvider leaves the set empty.
        if (viewModel instanceof ControlPanelViewModel) {
            setCompartmentIds(((ControlPanelViewModel)viewModel).getPanelKeys());
        }

    }

    /**
     * This and the following method are used as filter predicates. Each item satisfies exactly one
     * of them, so the two filtered lists together cover all items with no overlap.
     */
    private Boolean isCompartmentItem(SelectableItem<? extends McpDataSource> item) {
        return compartmentIds.contains(item.getIdentifier());
    }

    private Boolean isNotCompartmentItem(SelectableItem<? extends McpDataSource> item) {
        return !compartmentIds.contains(item.getIdentifier());
    }

    private void setCompartmentIds(Set<String> compartmentIds) {
        this.compartmentIds = compartmentIds;
    }

    @Override
    protected Map<String, ComplexOptionsItem> getOptionsItemMap(List<SelectableItem<? extends McpDataSource>> items) {

        // For example, if the panel keys are {A, B} and the items are A, B and C, then A and B go
        // into the compartment group and only C reaches the base class map.
        List<SelectableItem<? extends McpDataSource>> compartmentItems = CollectionUtils.filter(items, this::isCompartmentItem);
        Map<String, ComplexOptionsItem> itemMap = super.getOptionsItemMap(CollectionUtils.filter(items, this::isNotCompartmentItem));

        // All compartment items are grouped into a single options item.
        if (!CollectionUtils.isNullOrEmpty(compartmentItems)) {
            ComplexOptionsItem complexOptionsItem = new ComplexOptionsItem(context, resourceHelper, false);
            complexOptionsItem.setPosition(701);
            // The cast relies on compartment items existing only after the constructor received a
            // ControlPanelViewModel. That model builds one McpViewModel from all compartment
            // items.
            final McpViewModel micDs = ((ControlPanelViewModel)viewModel).createViewModel(compartmentItems);
            complexOptionsItem.bind(micDs);
            // The group's filter is set to the identifier of the combined model built just above.
            complexOptionsItem.setFilter2(micDs.getIdentifier());
            itemMap.put(compartmentsGroupKey, complexOptionsItem);
        }

        return itemMap;
    }

    /**
     * Only the dispenser function key gets the fixed position. Every other filter keeps the base
     * class priority logic.
     */
    @Override
    protected void modifyPriority(SelectableItem item, String filter) {
        if ("Refrigeration.Common.Setting.Dispenser.Function".equals(filter)) {
            item.setPosition(1000);
        } else {
            super.modifyPriority(item, filter);
        }
    }
}
