/*
 * Builds FlexSpraySettingsViewModel instances for a ViewModelProvider. It combines the appliance
 * id and notification action router given at construction with the Application read from
 * CreationExtras. Every other dependency is fetched from Koin on each create call. Beyond those
 * two constructor values the factory keeps no state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.flexspray

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import app.homeappliance.data.ApplianceConnectionReader
import app.homeappliance.data.ApplianceDescriptionReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.BooleanValueReader
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.toggles.FeatureToggleChecker

@StabilityInferred(parameters = 0)
class FlexSprayViewModelFactory constructor(
        private val haId: String,
        private val actionManager: NotificationActionRouter
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * Called by ViewModelProvider with the requested class and its CreationExtras. Arguments are
     * passed by position, so their order must match the FlexSpraySettingsViewModel constructor,
     * and any change to that constructor needs the same change here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Accepts only a modelClass that is FlexSpraySettingsViewModel or a subtype of it; any
        // other class gets a RuntimeException instead of a view model.
        if (!FlexSpraySettingsViewModel::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }
        // The cast to T is unchecked. checkNotNull throws IllegalStateException when the extras
        // hold no Application. Each Koin get runs on every create call and fails if no matching
        // definition is registered.
        @Suppress("UNCHECKED_CAST")
        return FlexSpraySettingsViewModel(
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                haId,
                get<GetApplianceTrackingContextDataUC>(),
                get<GetApplianceTypeUseCase>(),
                get<GetFeatureKeyTitleUC>(),
                get<FeatureKeyTitleProvider>(),
                get<GetFeatureKeyIconUC>(),
                get<ApplianceStateReader>(),
                get<ApplianceConnectionReader>(),
                get<ApplianceValueWriter>(),
                get<GetOtherAssetsUC>(),
                get<BooleanValueReader>(),
                get<ApplianceTypedReader>(),
                get<ApplianceDescriptionReader>(),
                actionManager,
                get<FeatureToggleChecker>()
        ) as T
    }
}
