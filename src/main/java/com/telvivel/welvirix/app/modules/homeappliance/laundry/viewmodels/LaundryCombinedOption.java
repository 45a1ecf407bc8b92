/*
 * Builds one option item from a list of program option view models. It passes the resource helper,
 * the appliance and the list straight to CompositeOptionViewModel and overrides only the key and
 * keyword lookups.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CompositeOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;

import java.util.Collections;
import java.util.List;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ReadOnlyValue;

/**
 * A laundry appliance's finish time and duration options shown as one item (LaundryWidgetList
 * combines them on tablets).
 */
public class LaundryCombinedOption extends CompositeOptionViewModel {

    public LaundryCombinedOption(ResourceHelper resourceHelper, HomeApplianceViewModel appliance, List<ProgramViewModel> options) {
        super(resourceHelper, appliance, options);
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        // No single property backs the combined item, so it reports no key.
        return null;
    }

    @NonNull
    @Override
    public ReadOnlyValue<List<String>> zenraRioKeywords() {
        // Each call returns a new observable holding an empty list, because the item has no
        // zenraRioKeywords of its own.
        return BaseObservable.create(Collections.<String>emptyList());
    }
}
