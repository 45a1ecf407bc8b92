/*
 * Adds a mutable selector style to an option item. It starts as LIST, and getSelectorStyle returns
 * whatever setViewMode last stored. The style is a plain field rather than a stream, so a view
 * that reads it once will not see later changes.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.SelectorModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class ViewModeItem extends OptionItem implements SelectorModel {

    private SelectorStyle viewMode = SelectorStyle.LIST;

    public ViewModeItem(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, homeApplianceViewModel, optionDescription);
    }

    @Override
    public SelectorStyle getSelectorStyle() {
        return viewMode;
    }

    public void setViewMode(SelectorStyle viewMode) {
        this.viewMode = viewMode;
    }
}
