/*
 * Builds an OnboardingTilesSource for one appliance. It first makes a consumption values loader
 * from the given account, DAO and REST client. It then wraps that loader in a learning-dishwasher
 * view model tied to the appliance's identifier. Next it fetches the connection use case, the iDos
 * check, the recommended-item use case and the recommended-items mapper from Koin. Finally it
 * passes all of these, with the caller's arguments, to
 * ApplianceOnboardingFeatureTilesProviderImpl. Each call to create makes new loader and view model
 * instances.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.homeappliance.usecases.HomeApplianceConnectionUseCase
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers.RecommendedItemsActionMapper
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedItemUseCase
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesVMImpl
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.consumption.ConsumptionValuesLoader
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.properties.ReadableProperty
import rx.Observable

@Injectable
class ApplianceOnboardingFeatureTilesProviderFactory() : KoinComponent {

    fun create(
        promotionGroup: List<Map<String, Any>>?,
        homeApplianceModel: ApplianceModel,
        resourceHelper: ResourceHelper,
        eventBus: EventBus,
        backendService: HubBackendStore,
        restClient: RestClient,
        trackActionUC: TrackActionUC,
        account: ReadableProperty<Account>,
        dao: DaoManager
    ): OnboardingTilesSource {
        // The account, DAO and resource helper go only into these two objects and are not passed
        // to the provider itself.
        val consumptionValueLoader = ConsumptionValuesLoader(account, dao, restClient)
        val learningDishwasherViewModel = LearningDishwasherValuesVMImpl(
            Observable.just(homeApplianceModel.applianceInformation.identifier),
            resourceHelper,
            consumptionValueLoader
        )
        // Resolved from the component's own scope when it has one, otherwise from the root scope
        val getCurrentAppUC: HomeApplianceConnectionUseCase = get()
        // Koin's get() throws if no definition for the requested type is registered, so create
        // fails for any of these missing types.
        val isIDosAvailableUseCase: IsIDosAvailableForApplianceUC = get()
        val ovenRecommendedItemUseCase: RecommendedItemUseCase = get()
        val recommendedItemsActionMapper: RecommendedItemsActionMapper = get()
        // Arguments are positional, so this order must match the provider's constructor
        // parameters.
        return ApplianceOnboardingFeatureTilesProviderImpl(
            promotionGroup,
            homeApplianceModel,
            trackActionUC,
            eventBus,
            backendService,
            restClient,
            learningDishwasherViewModel,
            isIDosAvailableUseCase,
            getCurrentAppUC,
            ovenRecommendedItemUseCase,
            recommendedItemsActionMapper
        )
    }
}
