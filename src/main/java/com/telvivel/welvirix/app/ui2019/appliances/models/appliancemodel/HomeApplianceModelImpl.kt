/*
 * Builds every layer of one appliance's model from two appliance objects, the live HomeAppliance
 * and the stored HomeAppliance2 record, plus services passed in or injected through Koin. Each
 * layer is created lazily on first read and then reused. Some layers pull in others as they are
 * built: the base layer needs the feature key mapper, which reads the appliance information, and
 * operations and program actions need the base layer. The view model can be created only once the
 * base layer reports the appliance as paired, while the observable form waits for pairing instead
 * of failing.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel

import analytics.AnalyticsDataProvider
import analytics.HomeApplianceAnalytics
import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.model.dao.DaoSession
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContext
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.ApplianceModel as HomeApplianceBase
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.HomeApplianceBaseImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.rx.ApplianceBaseRx
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.rx.ApplianceBaseRxImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.account.AccountInformation
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.account.AccountInformationImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformation
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformationImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.network.HomeApplianceNetwork
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.network.HomeApplianceNetworkImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.operations.ApplianceOperations
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.operations.ApplianceOperationsImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.ApplianceProgramApi
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.HomeApplianceProgramActionsImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.HomeApplianceProgramsImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.ProgramRepository
import com.telvivel.welvirix.app.ui2019.appliances.models.featurekeyhandling.FeatureKeyHandling
import com.telvivel.welvirix.app.ui2019.appliances.models.featurekeyhandling.NewToOldFeatureKeyMapping
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.restart.HAOnboardingHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.hcpservice.HomeAppliance
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.functions.Func0

/**
 * Open class, so subclasses may override its members.
 */
@RuntimeAnnotation
open class HomeApplianceModelImpl(
    private val resourceHelper: ResourceHelper,
    private val homeAppliance: HomeAppliance,
    private val homePrilaBex: HomeAppliance2,
    private val homeApplianceViewModelCreator: Func0<HomeApplianceViewModel>,
    private val featureKeyHandlers: List<FeatureKeyHandling>,
    private val daoSession: DaoSession,
    private val observableCache: ObservableCache,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val eventBus: EventBus,
    private val userSettings: DeveloperSettings
) : ApplianceModel, KoinComponent {

    /**
     * Resolved from Koin on first access, with this appliance's category as the injection
     * parameter.
     */
    private val unitContext: HomeApplianceModelUnitContext by inject { parametersOf(homePrilaBex.category) }

    /**
     * Created on the first read only, so the pairing check in createHomeApplianceViewModel runs
     * then and not at construction.
     */
    override val homeApplianceViewModel: HomeApplianceViewModel by lazy { createHomeApplianceViewModel() }

    private val homeAppliancePrograms: HomeApplianceProgramsImpl by lazy {
        // Receives this model itself, so programs can reach the other layers; it is built only
        // after construction has finished.
        HomeApplianceProgramsImpl(
            homeAppliance,
            this
        )
    }
    private val homeApplianceBaseRx: ApplianceBaseRxImpl by lazy {
        ApplianceBaseRxImpl(
            homeAppliance
        )
    }
    /**
     * Reading this forces filteredMapper and, through it, applianceInformation to be built first.
     * as? passes null both when no handler matched and when the matched handler is not a
     * NewToOldFeatureKeyMapping.
     */
    private val homeApplianceBase: HomeApplianceBaseImpl by lazy { HomeApplianceBaseImpl(homeAppliance, filteredMapper as? NewToOldFeatureKeyMapping, observableCache) }
    /**
     * Reading applianceModel here means building operations also builds the base layer.
     */
    private val applianceOperationsImpl: ApplianceOperationsImpl by lazy { ApplianceOperationsImpl(homeAppliance, applianceModel) }
    private val applianceInformationImpl: ApplianceInformationImpl by lazy {
        // Built only when the appliance information is first read, from the feature toggle checker
        // and developer settings.
        val helper = HAOnboardingHelper(isFeatureToggleEnabledUC, userSettings)
        ApplianceInformationImpl(
            homeAppliance,
            homePrilaBex,
            resourceHelper,
            daoSession,
            helper
        )
    }
    private val accountInformationImpl: AccountInformationImpl by lazy { AccountInformationImpl(homePrilaBex) }
    private val applianceTracking: HomeApplianceAnalytics by lazy { HomeApplianceAnalytics(homeAppliance, homePrilaBex) }
    /**
     * get() resolves one constructor argument from Koin by its type. Building this also builds the
     * base layer and the program repository.
     */
    private val applianceProgramActions: HomeApplianceProgramActionsImpl by lazy { HomeApplianceProgramActionsImpl(homeAppliance, resourceHelper, applianceModel, homePrilaBex, eventBus, analyticsDataProvider, get(), programRepository) }
    private val homeApplianceNetworkImpl: HomeApplianceNetworkImpl by lazy { HomeApplianceNetworkImpl(homeAppliance) }

    // First feature key handler that supports this appliance's group, if any
    private val filteredMapper: FeatureKeyHandling? by lazy {
        // firstOrNull returns null when no handler supports the group, and with several matches
        // the earliest in the list wins.
        featureKeyHandlers.firstOrNull { it.supportsApplianceGroup(applianceInformation.homeApplianceGroup) }
    }
    /**
     * The injected context is cast on each read, and reading it triggers the Koin lookup on first
     * use. A context that is not UnitFormatting throws ClassCastException.
     */
    override val unitFormatting: UnitFormatting
        get() = unitContext as UnitFormatting

    override val applianceInformation: ApplianceInformation
        get() = applianceInformationImpl

    override val applianceBaseRx: ApplianceBaseRx
        get() = homeApplianceBaseRx

    override val applianceModel: HomeApplianceBase
        get() = homeApplianceBase

    override val homeApplianceNetwork: HomeApplianceNetwork
        get() = homeApplianceNetworkImpl

    override val programApi: ApplianceProgramApi
        get() = applianceProgramActions

    override val accountInformation: AccountInformation
        get() = accountInformationImpl

    override val analyticsDataProvider: AnalyticsDataProvider
        get() = applianceTracking

    /**
     * check throws IllegalStateException with the message below when the appliance is unpaired.
     * Because this runs inside lazy, a failed attempt leaves the value unset and the next read
     * tries again.
     */
    private fun createHomeApplianceViewModel(): HomeApplianceViewModel {
        check(applianceModel.isPaired()) {
            "This Method may not be called when the DataModel is not usable"
        }

        return homeApplianceViewModelCreator.call()
    }

    /**
     * The key is a constant string with no appliance id in it, so whether instances share a cached
     * stream depends on the ObservableCache passed in.
     */
    override val homeApplianceViewModelObservable: Observable<HomeApplianceViewModel>
        get() = observableCache.cache("HomeApplianceModelImpl.getHomeApplianceViewModelObservable") {
            when {
                // Pairing is tested once, when the cache builds the stream. If the appliance is
                // paired then, the stream emits the view model a single time.
                applianceModel.isPaired() -> {
                    Observable.just(homeApplianceViewModel)
                }
                else -> {
                    // distinctUntilChanged drops repeated states, and each false maps to null. For
                    // states false, false, true, true, subscribers get null and then the view
                    // model, once each.
                    applianceModel.observeIsPaired().distinctUntilChanged().map<HomeApplianceViewModel> { dataModelAvailable ->
                        if (dataModelAvailable) homeApplianceViewModel else null
                    }
                }
            }
        }

    override val programRepository: ProgramRepository
        get() = homeAppliancePrograms

    override val applianceOperations: ApplianceOperations
        get() = applianceOperationsImpl

    /**
     * Returns the stored record from the constructor without any pairing check, so it is readable
     * before pairing.
     */
    override fun homeAppliance(): HomeAppliance2 = homePrilaBex
}
