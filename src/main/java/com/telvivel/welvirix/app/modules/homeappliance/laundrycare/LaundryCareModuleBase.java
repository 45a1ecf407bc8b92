/*
 * Abstract base for laundry care appliance controllers that limits the controlled view model type
 * to BaseLaundryCareProgramsViewModel or a subclass. It adds no behaviour of its own, because the
 * protected constructor forwards every dependency, in the same order, to HomeApplianceController.
 * Changing this parameter list means matching changes in every subclass and in the call to the
 * base controller.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.BaseLaundryCareProgramsViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

/**
 * The type bound lets shared laundry care code use BaseLaundryCareProgramsViewModel members on T
 * without casting.
 */
public abstract class LaundryCareModuleBase<T extends BaseLaundryCareProgramsViewModel> extends HomeApplianceController<T> {

    protected LaundryCareModuleBase(ResourceHelper resourceHelper, DaoManager daoManager, RestClient restClient, Context context, AppBootstrapper appBootstrapper, FileManager fileManager, TrackActionUC trackActionUC, EventBus eventBus, @NonNull FeatureToggleChecker featureToggleChecker, @NonNull GetOtherAssetsUC getOtherAssetsUC, @NonNull DeveloperSettings developerSettings, NotificationRepository notificationRepository, NotificationActionRouter notificationActionRouter) {
        // Arguments are passed in exactly the base controller's parameter order. None of them is
        // checked or kept here, although three are marked @NonNull.
        super(resourceHelper, daoManager, restClient, context, appBootstrapper, fileManager, trackActionUC, eventBus, featureToggleChecker, getOtherAssetsUC, developerSettings, notificationRepository, notificationActionRouter);
    }
}
