/*
 * Gives the washer its own finish-in-relative time option, reusing all LaundryCareTimeViewModel
 * behaviour and changing only the label shown once the program has finished. WasherViewModel
 * builds it for the "BSH.Common.Option.FinishInRelative" option.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.LaundryCareTimeViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class WasherFinishInRelativeViewModel extends LaundryCareTimeViewModel {

    public WasherFinishInRelativeViewModel(ResourceHelper resourceHelper, WasherViewModel deviceViewModel,
                                           OptionDescription<?> optionDescription, DateTimeProvider dateTimeProvider,
                                           NotificationActionRouter notificationActionRouter) {
        super(resourceHelper, deviceViewModel, optionDescription, dateTimeProvider, notificationActionRouter);
    }

    @Override
    protected String getFinishedLabel() {
        // This washer-specific string replaces the base class's finished label.
        return resourceHelper.getString(R.string.content_washer_time_item_finished);
    }
}
