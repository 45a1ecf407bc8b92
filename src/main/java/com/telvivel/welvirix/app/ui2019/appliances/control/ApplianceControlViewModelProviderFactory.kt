/*
 * Builds the ApplianceControlViewModel for the single appliance named by haIdentifier, assembling
 * its helper view models and providers from constructor arguments and from Koin lookups through
 * get. The appliance model is looked up once per create call, and every dependent piece is derived
 * from it. When the repository has no model for the identifier, the MCP view model and image
 * provider become null, and the learning dishwasher and media view models receive an Observable
 * that emits null. A request for any class that fails the ApplianceControlViewModel check ends in
 * a RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control

import app.toggles.FeatureToggleChecker
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ApplianceAdapterFactory
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.ApplianceMcpVM
import com.telvivel.welvirix.app.ui2019.appliances.media.ApplianceMediaViewModelContract
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesVMImpl
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.FileUtils
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.consumption.ConsumptionValuesLoader
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import app.properties.ReadableProperty
import rx.Observable

@Injectable
open class ApplianceControlViewModelProviderFactory(
    private val activity: Activity,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: ReadableProperty<Account?>,
    private val dao: DaoManager,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val restClient: RestClient,
    private val haIdentifier: String,
    private val sectionId: String?,
    private val actionManager: NotificationActionRouter,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val cameFromDash: Boolean,
    private val favoriteId: String?,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val favoriteProgramsProvider: FavoriteProgramsProvider
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * Each call builds a new set of collaborators, including a fresh ConsumptionValuesLoader and
     * ApplianceAdapterFactory, and none are cached in the factory.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // isAssignableFrom(modelClass) passes when modelClass is ApplianceControlViewModel or a
        // subclass of it.
        if (ApplianceControlViewModel::class.java.isAssignableFrom(modelClass)) {
            // May be null when the repository holds no model for haIdentifier, and the code below
            // carries that null through rather than failing.
            val homeApplianceModel = homeApplianceModelRepo.getApplianceModel(haIdentifier)
            val applianceAdapterFactory =
                ApplianceAdapterFactory(resourceHelper, isFeatureToggleEnabledUC)

            // With no appliance model there is no MCP view model, and ApplianceControlViewModel
            // receives null for it.
            val applianceMcpVM = homeApplianceModel?.let {
                ApplianceMcpVM(
                    activity,
                    resourceHelper,
                    it,
                    eventBus,
                    get<TrackActionUC>(),
                    isFeatureToggleEnabledUC,
                    getOtherAssetsUC,
                    actionManager
                )
            }

            val applianceImageProvider: ApplianceImageProvider? = homeApplianceModel?.let {
                // The parameters lambda hands Koin the appliance identifier and the account
                // property, in that order, to build the image provider for this appliance.
                get<ApplianceImageProvider>(parameters = {
                    parametersOf(
                        homeApplianceModel.applianceInformation.identifier,
                        account
                    )
                })
            }
            // Account, DAO and REST client are passed straight through, so consumption values are
            // loaded for the current account on each read of the property.
            val dataSource = ConsumptionValuesLoader(account, dao, restClient)
            // Observable.just emits the identifier once and completes; with no appliance model the
            // single emitted value is null.
            val learningDishwasherValuesVM = LearningDishwasherValuesVMImpl(
                Observable.just(homeApplianceModel?.applianceInformation?.identifier),
                resourceHelper,
                dataSource
            )
            return ApplianceControlViewModel(
                activity,
                homeApplianceModel,
                applianceImageProvider,
                applianceMcpVM,
                sectionId,
                resourceHelper,
                eventBus,
                applianceAdapterFactory,
                restClient,
                isFeatureToggleEnabledUC,
                favoriteProgramsProvider,
                get<FileUtils>(),
                get<TrackActionUC>(),
                cameFromDash,
                favoriteId,
                learningDishwasherValuesVM,
                get<ApplianceMediaViewModelContract>(parameters = {
                    parametersOf(Observable.just(homeApplianceModel?.applianceInformation?.identifier))
                })
            ) as T
        }
        // Reached for every model class that fails the check above, so this factory builds no
        // other view model type.
        throw RuntimeException("ViewModel not Found")
    }
}
