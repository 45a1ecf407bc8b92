/*
 * Time option view model for the washer-dryer FinishInRelative option. WasherDryerViewModel
 * creates it, and the laundry-care time base class supplies the behaviour. This subclass only
 * replaces the finished label with a washer-dryer string.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.LaundryCareTimeViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class WasherDryerFinishInViewModel extends LaundryCareTimeViewModel {


    /**
     * Forwards every argument unchanged; the DateTimeProvider is a fresh instance that
     * WasherDryerViewModel makes on each createOptionViewModel call.
     */
    public WasherDryerFinishInViewModel(ResourceHelper resourceHelper,
                                        WasherDryerViewModel homeApplianceViewModel,
                                        OptionDescription<?> description,
                                        DateTimeProvider dateTimeProvider,
                                        NotificationActionRouter notificationActionRouter) {
        super(
                resourceHelper,
                homeApplianceViewModel,
                description,
                dateTimeProvider,
                notificationActionRouter);
    }

    /**
     * Reads the string from resources on each call rather than keeping it.
     */
    @Override
    protected String getFinishedLabel() {
        return resourceHelper.getString(R.string.content_washerdryer_time_item_finished);
    }
}
