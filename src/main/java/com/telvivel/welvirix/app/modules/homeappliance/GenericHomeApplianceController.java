/*
 * Concrete controller for the APPLIANCE group that builds a DefaultApplianceViewModel. It adds no
 * state and forwards every constructor dependency to HomeApplianceController, which calls
 * getViewModelInstance lazily through createViewModel once configure has set up the appliance.
 */
package com.telvivel.welvirix.app.modules.homeappliance;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DefaultApplianceViewModel;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.toggles.FeatureToggleChecker;

public class GenericHomeApplianceController extends HomeApplianceController<DefaultApplianceViewModel> {


    /**
     * Arguments are passed to the base constructor unchanged and in the same order.
     */
    public GenericHomeApplianceController(
        ResourceHelper resourceHelper,
        DaoManager dao,
        RestClient restClient,
        Context context,
        AppBootstrapper bootstrapper,
        FileManager fileManager,
        TrackActionUC
        trackAnalyticsActionUC,
        EventBus eventBus,
        @NonNull final FeatureToggleChecker isFeatureToggleEnabledUC,
        @NonNull final GetOtherAssetsUC getOtherAssetsUC,
        @NonNull DeveloperSettings userSettings,
        final com.telvivel.welvirix.app.notifications.manager.NotificationRepository globalNotificationManager,
        final com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter actionManager
    ) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager);
    }

    /**
     * Runs under the base class's view model lock. It reads the configured appliance, its record
     * and the unit formatting from homeApplianceModel, so configure must have run first, and it
     * passes this controller to the view model.
     */
    @Override
    protected DefaultApplianceViewModel getViewModelInstance() {
        return new DefaultApplianceViewModel(
            getHomeAppliance(),
            getHomePrilaBex(),
            getHomeApplianceUnitContext(),
            dao,
            resourceHelper,
            context,
            fileManager,
            restClient,
            trackAnalyticsActionUC,
            this,
            eventBus,
            isFeatureToggleEnabledUC,
            getOtherAssetsUC,
            userSettings,
            globalNotificationManager
        );
    }

    /**
     * Returns an empty String array, produced by converting a new empty list.
     */
    @Override
    public String[] maximallyAllowedOptionKeys() {
        return CollectionUtils.toTypedArray(new ArrayList<String>(), String[].class);
    }

    /**
     * Returns a new single-element array holding only APPLIANCE on each call.
     */
    @Override
    public HomeApplianceGroup[] supportedGroups() {
        return new HomeApplianceGroup[]{ HomeApplianceGroup.APPLIANCE };
    }

}
