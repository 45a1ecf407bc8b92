/*
 * Provides a refrigeration view model that adds nothing of its own. Every behavior comes from
 * FridgeFreezerViewModel, and this class only passes its sixteen dependencies straight to that
 * superclass. They range from appliance data and persistence to analytics, the event bus, feature
 * toggles and notifications.
 */
package refrigeration;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel;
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

public class RefrigerationViewModel extends FridgeFreezerViewModel {

    public RefrigerationViewModel(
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
        // Arguments are passed in the same order they are received, one for one. A dependency
        // added to or removed from the superclass constructor must be changed here and wherever
        // this class is constructed.
        super(
                homeAppliance,
                homeAppliance2,
                unitFormatting,
                daoManager,
                resourceHelper,
                context,
                fileManager,
                restClient,
                trackActionUC,
                homeApplianceController,
                eventBus,
                featureToggleService,
                otherAssetsService,
                developerSettings,
                notificationRepository,
                notificationActionRouter
        );
    }
}
