/*
 * Dryer variant of the laundry time option. It keeps all behaviour of LaundryCareTimeViewModel,
 * passes its constructor arguments straight through, and supplies only the dryer text for the
 * finished state.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.LaundryCareTimeViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class DryerFinishTimeViewModel extends LaundryCareTimeViewModel {

    public DryerFinishTimeViewModel(ResourceHelper resourceHelper, DryerViewModel programsViewModel, OptionDescription<?> option,
                                    DateTimeProvider dateTimeProvider, NotificationActionRouter notificationActionRouter) {
        super(resourceHelper, programsViewModel, option, dateTimeProvider, notificationActionRouter);
    }

    @Override
    protected String getFinishedLabel() {
        // The label is looked up through the resource helper on every call; this class caches
        // nothing.
        return resourceHelper.getString(R.string.content_dryer_time_item_finished);
    }
}
