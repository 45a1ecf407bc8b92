/*
 * Joins the shared enum-option behaviour of AbstractEnumOptionViewModel to the McpItemViewModel
 * interface without adding members, so an option can be used wherever that item model is expected.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.McpItemViewModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class OptionItem extends AbstractEnumOptionViewModel implements McpItemViewModel {

    public OptionItem(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, homeApplianceViewModel, optionDescription);
    }
}
