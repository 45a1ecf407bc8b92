/*
 * Gives refrigeration appliance controllers a common base whose view model must be a
 * FridgeFreezerViewModel or one of its subtypes. It adds no behaviour of its own. Its constructor
 * passes every collaborator unchanged to HomeApplianceController, so any state and call order come
 * from that class.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

/**
 * The type bound lets subclasses and the inherited controller code call FridgeFreezerViewModel
 * methods on the view model without casting.
 */
public abstract class RefrigerationHomeApplianceAdapter<T extends FridgeFreezerViewModel> extends HomeApplianceController<T> {

    protected RefrigerationHomeApplianceAdapter(
            ResourceHelper resourceHelper, 
            DaoManager daoManager, 
            RestClient restClient,
            Context context, 
            AppBootstrapper appBootstrapper, 
            FileManager fileManager,
            TrackActionUC trackActionUC, 
            EventBus eventBus,
            @NonNull FeatureToggleChecker featureToggleChecker,
            @NonNull GetOtherAssetsUC getOtherAssetsUC,
            @NonNull DeveloperSettings developerSettings,
            com.telvivel.welvirix.app.notifications.manager.NotificationRepository notificationRepository,
            com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter notificationActionRouter) {
        // The arguments go to the superclass in the same order they arrive, so a change to
        // HomeApplianceController's constructor signature has to be reflected here.
        super(resourceHelper, daoManager, restClient, context, appBootstrapper, fileManager, trackActionUC, eventBus,
                featureToggleChecker, getOtherAssetsUC, developerSettings, notificationRepository, notificationActionRouter);
    }

}
