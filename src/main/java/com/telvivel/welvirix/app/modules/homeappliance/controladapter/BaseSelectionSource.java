package com.telvivel.welvirix.app.modules.homeappliance.controladapter;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;

import java.util.List;

/**
 * Collects offered items with a required or optional identifier and combines them
 * once every required identifier is present.
 */
public abstract class BaseSelectionSource implements SelectionSource {
    /**
     * Items kept between offers; emptied by takeReady on success and by drain.
     */
    private final List<ProgramViewModel> collected = CollectionUtils.listOf();

    // unchangeable fields
    protected final ResourceHelper resources;
    protected final HomeApplianceViewModel appliance;
    private final List<String> requiredIds;
    private final List<String> optionalIds;

    protected BaseSelectionSource(ResourceHelper resources, HomeApplianceViewModel appliance, List<String> requiredIds, List<String> optionalIds) {
        this.resources = resources;
        this.appliance = appliance;
        this.requiredIds = requiredIds;
        this.optionalIds = optionalIds;
    }

    /**
     * An item whose identifier is in neither list is refused, and an item already held (by equals)
     * is not added twice.
     */
    @Override
    public boolean offer(ProgramViewModel item) {
        // accept only items with a required or optional identifier
        if (!requiredIds.contains(item.getIdentifier()) &&
                !optionalIds.contains(item.getIdentifier())) {
            return false;
        }

        // have this exact item - ignore
        if (collected.contains(item)) {
            return false;
        }

        collected.add(item);
        return true;
    }

    /**
     * Returns null until every required identifier is held by at least one item and more than one
     * item is held. With no required identifiers, any two held items qualify. A single item is
     * never combined, even if it alone meets every requirement, so it stays until drained.
     */
    @Override
    @Nullable
    public ProgramViewModel takeReady() {
        // have all required items
        boolean hasAll = true;
        for (String id : requiredIds) {
            if (!CollectionUtils.any(collected, aItem -> id.equals(aItem.getIdentifier()))) {
                hasAll = false;
            }
        }

        // we don't have required items or single item offered - so no combination
        ProgramViewModel combinedItem = null;
        if (hasAll && collected.size() > 1) {
            // combine gets a copy, so clearing the held list afterwards cannot change what it
            // received.
            combinedItem = combine(CollectionUtils.copyList(collected));
            collected.clear();
        }

        return combinedItem;
    }


    @Override
    public List<ProgramViewModel> drain() {
        List<ProgramViewModel> ret = CollectionUtils.listOf();
        if (collected.size() > 0) {
            ret = CollectionUtils.copyList(collected);
            collected.clear();
        }
        return ret;
    }

    /**
     * Receives at least two items that together cover every required identifier.
     */
    protected abstract ProgramViewModel combine(List<ProgramViewModel> parts);
}
