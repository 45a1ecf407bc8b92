package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.SelectableItem;

import java.util.List;

/**
 * Represents the compartments of an appliance.
 */
public class CompartmentsViewModel extends McpOptionsViewModel {
    // region Fields

    private static final String IDENTIFIER2 = "CompartmentsViewModelIdentifier";

    private final ResourceHelper resourceHelper;

    // endregion Fields

    // region Constructor

    /**
     * @param resourceHelper  The helper for accessing resources from the application layer.
     * @param source          The <code>HomeAppliance</code> this ViewModel was created for.
     * @param dataSourceItems The selectable items passed to the MultiControlPanelViewModel.
     */
    public CompartmentsViewModel(ResourceHelper resourceHelper,
                                 HomeApplianceViewModel source,
                                 List<SelectableItem<? extends McpDataSource>> dataSourceItems) {
        // The resource helper, the appliance and the selectable items go unchanged to
        // MultiControlPanelViewModel.
        super(resourceHelper, source, dataSourceItems);
        this.resourceHelper = resourceHelper;
    }

    // endregion Constructor

    // region Public Methods

    /**
     * This method returns the identifier of the ViewModel.
     */
    @Override
    public String getIdentifier() {
        // Every instance returns the same identifier.
        return IDENTIFIER2;
    }

    /**
     * This method returns the user readable title for the simple view. It is the same as {@link #getTitle()}.
     */
    @Override
    public String getSimpleViewTitle() {
        // Both titles read the same string resource, so a change to it affects both views.
        return resourceHelper.getString(R.string.multicontrolpanel_compartments_title);
    }

    /**
     * This method returns the user readable title.
     */
    @Override
    public String getTitle() {
        return resourceHelper.getString(R.string.multicontrolpanel_compartments_title);
    }

    // endregion Public Methods
}
