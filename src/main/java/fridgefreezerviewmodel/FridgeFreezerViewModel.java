/*
 * Gives the fridge-freezer module its own view model type, with all state and behaviour inherited
 * from the refrigeration FridgeFreezerViewModel. The class shares its simple name with that
 * superclass, so the extends clause must spell out the qualified name; importing the superclass
 * would clash with this class's own name and fail to compile. Construction is the only step, and
 * it matches the freezer module's view model parameter for parameter. Changes to the superclass
 * constructor have to be made here as well, or this call stops compiling.
 */
package fridgefreezerviewmodel;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

/**
 * View model of the fridge-freezer appliance module. Like the refrigerator's RefrigerationViewModel it adds no
 * behaviour of its own: every dependency goes unchanged to the refrigeration FridgeFreezerViewModel.
 */
public class FridgeFreezerViewModel extends com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel {

    public FridgeFreezerViewModel(
            HomeAppliance homeAppliance,
            HomeAppliance2 homeAppliance2,
            UnitFormatting unitFormatting,
            DaoManager daoManager,
            ResourceHelper resourceHelper,
            Context context,
            FileManager fileManager,
            RestClient restClient,
            TrackActionUC trackActionUC,
            HomeApplianceController homeApplianceController,
            EventBus eventBus,
            @NonNull FeatureToggleChecker featureToggleService,
            @NonNull GetOtherAssetsUC otherAssetsService,
            @NonNull DeveloperSettings developerSettings,
            NotificationRepository notificationRepository,
            NotificationActionRouter notificationActionRouter
    ) {
        // Hands every argument on in declaration order with no work before or after, so everything
        // done at construction happens in the superclass constructor.
        super(homeAppliance, homeAppliance2, unitFormatting, daoManager, resourceHelper, context, fileManager,
                restClient, trackActionUC, homeApplianceController, eventBus, featureToggleService,
                otherAssetsService, developerSettings, notificationRepository, notificationActionRouter);
    }
}
