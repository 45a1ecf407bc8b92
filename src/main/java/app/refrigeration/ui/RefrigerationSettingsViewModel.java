/*
 * Extends FridgeFreezerViewModel and changes only which panel keys it reports. The constructor
 * forwards its sixteen collaborators unchanged to the parent class. getPanelKeys rebuilds a fixed
 * set of twelve refrigeration setting keys on every call. All other behaviour and state come from
 * the inherited class.
 */
package app.refrigeration.ui;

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

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds no fields of its own.
 */
public class RefrigerationSettingsViewModel extends FridgeFreezerViewModel {
    public RefrigerationSettingsViewModel(HomeAppliance homeAppliance, HomeAppliance2 homeAppliance2, UnitFormatting unitFormatting, DaoManager daoManager, ResourceHelper resourceHelper, Context context, FileManager fileManager, RestClient restClient, TrackActionUC trackActionUC, HomeApplianceController controller, EventBus bus, @NonNull FeatureToggleChecker featureToggleChecker, @NonNull GetOtherAssetsUC getOtherAssetsUC, @NonNull DeveloperSettings developerSettings, NotificationRepository notificationRepository, NotificationActionRouter notificationActionRouter) {
        super(homeAppliance, homeAppliance2, unitFormatting, daoManager, resourceHelper, context, fileManager, restClient, trackActionUC, controller, bus, featureToggleChecker, getOtherAssetsUC, developerSettings, notificationRepository, notificationActionRouter);
    }

    /**
     * Returns a new mutable HashSet on each call, so callers may change it without affecting later
     * calls. Iteration order is not guaranteed to follow the insertion order below.
     */
    @Override
    public Set<String> getPanelKeys() {
        Set<String> temperatureSettingKeys = new HashSet<>();

        // Three chambers (ChillerLeft, ChillerCommon, ChillerRight) each add four keys:
        // SetpointTemperature, SetpointTemperatureFahrenheit, Preset and Humidity. That gives 3 x
        // 4 = 12 distinct entries, so the set drops no duplicate.
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperature");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperatureFahrenheit");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperature");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperatureFahrenheit");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperature");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperatureFahrenheit");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerLeft.Preset");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerRight.Preset");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerCommon.Preset");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerLeft.Humidity");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerRight.Humidity");
        temperatureSettingKeys.add("Refrigeration.Common.Setting.ChillerCommon.Humidity");

        return temperatureSettingKeys;
    }
}
