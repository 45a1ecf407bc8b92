/*
 * Time view model for the washer's finish-in-relative option; WasherViewModel creates it for that
 * option key, and it changes only the program name shown.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washer.viewmodel;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.timing.ProgramTimeBase;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class FinishedWasherTimeViewModel extends ProgramTimeBase {
    /**
     * All arguments go unchanged to ProgramTimeBase; the WasherViewModel passed here is the one
     * that owns this option.
     */
    public FinishedWasherTimeViewModel(ResourceHelper resourceHelper, TrackingManager trackingManager, WasherViewModel washerViewModel, OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, washerViewModel, optionDescription);
    }

    @Override
    protected String getProgramName() {
        // Overrides the program name with the localized finished-time label instead of an actual
        // program name.
        return resourceHelper.getString(R.string.content_washer_time_item_finished);
    }
}
