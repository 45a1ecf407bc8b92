/*
 * Adapts BaseSelectionSource for laundry appliances so that the widgets it generates are merged
 * into one LaundryCombinedOption. The static create method is the public way to obtain an
 * instance, typed as SelectionSource.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.common;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.BaseSelectionSource;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.SelectionSource;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.viewmodels.LaundryCombinedOption;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;

import java.util.List;

public class LaundryWidgetList extends BaseSelectionSource {

    protected LaundryWidgetList(ResourceHelper resourceHelper, HomeApplianceViewModel appliance, List<String> requiredOptionIds, List<String> otherOptionIds) {
        // Both option id lists pass unchanged to the base class.
        super(resourceHelper, appliance, requiredOptionIds, otherOptionIds);
    }

    public static SelectionSource create(ResourceHelper resourceHelper, HomeApplianceViewModel appliance, List<String> requiredOptionIds, List<String> otherOptionIds) {
        return new LaundryWidgetList(resourceHelper, appliance, requiredOptionIds, otherOptionIds);
    }

    @Override
    @Nullable
    public ProgramViewModel combine(List<ProgramViewModel> generatedWidgets) {
        return new LaundryCombinedOption(resources, appliance, generatedWidgets);
    }
}
