/*
 * Exposes an enum option of an appliance as an McpEnumOptionDataSource, with all option handling
 * inherited from BaseOptionViewModel. Its only state of its own is the selector style, which
 * starts as LIST until setSelectorStyle replaces it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpEnumOptionDataSource;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class EnumOptionSelectorViewModel extends BaseOptionViewModel
        implements McpEnumOptionDataSource{
    // region Fields

    private SelectorStyle selectorStyle=SelectorStyle.LIST;

    // endregion Fields

    // region Constructor

    public EnumOptionSelectorViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel homeAppliance,
                                       OptionDescription optionDescription) {
        super(resourceHelper, homeAppliance, optionDescription);
    }

    // endregion Constructor

    // region Public Methods - Getter/Setter

    @Override
    public SelectorStyle getSelectorStyle() {
        return selectorStyle;
    }

    /**
     * No check is made, so whatever is passed, including null, is what getSelectorStyle returns.
     */
    public void setSelectorStyle(SelectorStyle selectorStyle) {
        this.selectorStyle = selectorStyle;
    }

    // endregion Public Methods - Getter/Setter
}
