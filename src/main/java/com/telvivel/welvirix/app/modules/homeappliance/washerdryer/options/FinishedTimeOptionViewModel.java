/*
 * A program-time option view model for the relative finish-time option. All timing behaviour comes
 * from `ProgramTimeBase`, and only the display name is replaced.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washerdryer.options;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.timing.ProgramTimeBase;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class FinishedTimeOptionViewModel extends ProgramTimeBase {
    public FinishedTimeOptionViewModel(ResourceHelper resourceHelper, TrackingManager trackingManager, WasherDryerViewModel applianceContext, OptionDescription description) {
        super(resourceHelper, trackingManager, applianceContext, description);
    }

    @Override
    protected String getProgramName() {
        // The label is a fixed string resource, not the name of the running program.
        return resourceHelper.getString(R.string.content_washerdryer_time_item_finished);
    }
}
