/*
 * Builds ApplianceHotlineVM for the single appliance named by haIdentifier. It combines
 * collaborators passed into the constructor with use cases that Koin resolves lazily. create
 * rejects any requested class that is not ApplianceHotlineVM or one of its subtypes. It then looks
 * up the appliance module by identifier and passes the view model that module's appliance model,
 * along with the Application taken from the creation extras.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.IsSelfServiceLinkAvailableUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetLoginIdUC
import com.telvivel.welvirix.app.hcpurchasedate.usecases.GetPurchaseDateUC
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import app.resources.DateFormatter
import app.toggles.FeatureToggleChecker
import app.homeappliance.data.ApplianceTypedReader
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class ApplianceHotlineVMProviderFactory(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val moduleManager: HomeApplianceModuleManager,
    private val actionManager: NotificationActionRouter,
    private val haIdentifier: String,
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * These inject() delegates are lazy: each dependency is resolved from Koin the first time
     * create reads it, not when the factory is constructed.
     */
    private val createSelfServiceLinkAvailabilityUC: IsSelfServiceLinkAvailableUC by inject()
    private val getOtherAssetsUC: GetOtherAssetsUC by inject()
    private val readTypedHomeAppliance: ApplianceTypedReader by inject()
    private val getPurchaseDateUC: GetPurchaseDateUC by inject()
    private val getLongFormattedDateUC: DateFormatter by inject()
    private val isFeatureToggleEnabledUC: FeatureToggleChecker by inject()
    private val getLoginIdUC: GetLoginIdUC by inject()

    @Suppress("UNCHECKED_CAST") // Unfortunately, we need to use unchecked cast, since there's no way to decide the ViewModel class runtime
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // If modelClass is ApplianceHotlineVM or a subtype of it, the check passes; any other
        // class throws RuntimeException before any dependency is resolved.
        if (!ApplianceHotlineVM::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }

        // If no module matches the identifier, this is null and the view model receives a null
        // appliance model instead of failing.
        val module = moduleManager.getModuleByHaId(haIdentifier)

        // The Application must come from the extras the ViewModelProvider supplies; if it is
        // absent, create throws IllegalStateException. TrackActionUC is fetched with get() on each
        // call rather than held in a field.
        return ApplianceHotlineVM(
            extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] ?: throw IllegalStateException("Required value was null."),
            resourceHelper,
            eventBus,
            actionManager,
            get<TrackActionUC>(),
            getLoginIdUC,
            createSelfServiceLinkAvailabilityUC,
            getOtherAssetsUC,
            readTypedHomeAppliance,
            getPurchaseDateUC,
            getLongFormattedDateUC,
            isFeatureToggleEnabledUC,
            module?.homeApplianceModel,
            haIdentifier
        ) as T
    }
}
