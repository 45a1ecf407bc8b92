package com.telvivel.welvirix.app.modules.homeappliance.hood.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.AbstractCompositeViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;

import java.util.List;

/**
 * One item for the hood's venting sources (venting level, intensive level and boost); availability
 * and enabled state come from the children.
 */
public class HoodCombinedDataSource extends AbstractCompositeViewModel {

    public HoodCombinedDataSource(ResourceHelper resourceHelper, HomeApplianceViewModel parent, List<McpDataSource> children) {
        super(resourceHelper, parent, children);
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        // No single property backs the composite, so there is no key.
        return null;
    }

    @NonNull
    @Override
    public ReadableProperty<List<String>> zenraRioKeywords() {
        return ValueProperty.create(CollectionUtils.listOf());
    }
}
