/*
 * Adds no fields or behaviour to HomeApplianceViewModel. It only forms an abstract level in the
 * laundry hierarchy, which further view models such as ApplianceContext extend.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.viewmodels;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import org.greenrobot.eventbus.EventBus;

import tracking.TrackingManager;

/**
 * Base of the older laundry appliances' view models (washer, washer-dryer), whose hints the
 * laundry hint provider gives.
 */
public abstract class LaundryViewModel extends HomeApplianceViewModel {

    /**
     * This constructor is protected and the class is abstract, so only a subclass constructor
     * reaches it. The thirteen dependencies are not stored at this level.
     */
    protected LaundryViewModel(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatter unitFormatter, DatabaseManager dao,
                               ResourceHelper resourceHelper, Context context, AppContainer bootstrapper, FileStorage fileManager,
                               ServiceApi restClient, TrackingManager trackingManager, HomeApplianceModule homeApplianceModule, EventBus eventBus, NotificationSource globalNotificationManager) {
        // Forwards every argument unchanged and in the order received, and this class keeps no
        // copy of any of them.
        super(homeAppliance, homePrilaBex, unitFormatter, dao, resourceHelper, context, bootstrapper, fileManager, restClient, trackingManager, homeApplianceModule, eventBus, globalNotificationManager);
    }
}
