/*
 * Builds the onboarding steps shown for a home appliance from a bundled JSON asset. getTiles
 * watches the appliance property. For each new non-null appliance it reads and parses the asset,
 * picks the first entry whose type list contains the appliance's type, and turns each of that
 * entry's steps into a step view model through createOnboardingSettingsStepModel. Each step joins
 * filtered setting items, feature tiles from promotion groups, teasers and an image, and its
 * visibility depends on whether any setting passes filtering. Settings that talk to the server are
 * gated by backend connectivity and presentation mode.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step

import android.content.Context
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.AppliancesSettingsViewModelFactory
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.OtherAssetUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.StringUtils
import com.telvivel.welvirix.app.utils.ObservableUtils.anyTrue
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.SettingsFilters
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueNamedRes
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import com.google.gson.GsonBuilder
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

/**
 * backgroundScheduler defaults to the computation scheduler and is the scheduler handed to the
 * enabled and visible setting filters.
 */
class ApplianceOnboardingStepModelsProviderImpl(
        private val resourceHelper: ResourceHelper,
        private val binder: ViewEnabledBinder,
        private val account: BaseProperty<Account>,
        private val homeApplianceModel: BaseProperty<ApplianceModel?>,
        private val context: Context,
        private val eventBus: EventBus,
        private val userSettings: DeveloperSettings,
        private val trackActionUC: TrackActionUC,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        private val restClient: RestClient,
        private val dao: DaoManager,
        private val moduleManager: HomeApplianceModuleManager,
        private val backendService: HubBackendStore,
        private val applianceOnboardingSettingItemsViewModelWrapper: AppliancesSettingsViewModelFactory,
        private val applianceOnboardingFeatureTilesWrapper: ApplianceOnboardingFeatureTilesProviderFactory,
        private val teaserProvider: TeaserListSource,
        private val backgroundScheduler: Scheduler = Schedulers.computation()
) : OnboardingStepSource {

    override fun getApplianceModel(): BaseProperty<ApplianceModel?> = homeApplianceModel

    /**
     * distinctUntilChanged keeps a re-emitted equal model from re-reading the asset. switchMap
     * drops the step streams of the previous model once a different one arrives. When no entry
     * lists the appliance type, one empty list is emitted. The asset is read and parsed again on
     * every model change.
     */
    override fun getTiles(): Observable<MutableList<BaseOnboardingStep>> =
            homeApplianceModel.observe().distinctUntilChanged().filterNotNull().switchMap { model ->
                val json = resourceHelper.readAssetBytes(ONBOARDING_SETTINGS_JSON_PATH).decodeToString()
                val settings = loadOnboardingSettingsJson(json)
                val applianceType = model.applianceInformation.type()
                settings
                        .firstOrNull { isApplianceTypeListed(it, applianceType) }
                        ?.run {
                            // The steps keep the order they have in the JSON.
                            val steps = this[STEPS_KEY] as List<Map<String, Any>>
                            // Each step's model stream is combined into a single list, and null
                            // entries are removed before it is emitted.
                            steps
                                    .map { createOnboardingSettingsStepModel(it, model).model }
                                    .let { ObservableUtils.combineToList(it) }
                                    .map { it.filterNotNull() }
                        } ?: Observable.just(emptyList<BaseOnboardingStep>())
            }.map { it.toMutableList() }

    @Suppress("UNCHECKED_CAST")
    private fun createOnboardingSettingsStepModel(map: Map<String, Any?>,
                                                  homeApplianceModel: ApplianceModel): ApplianceOnboardingStepVM {
        // The step key is required to be a string. It drives the resource names, the image asset
        // id and the tracking key.
        val stepKey = map[KEY_KEY] as String
        val stepSettingGroups = map[SETTING_GROUPS_KEY] as List<Map<String, Any>>?
        val baseKey = StringUtils.toKey(stepKey)
        // The resource names are the key from StringUtils.toKey plus a suffix. For example, a base
        // of "x" gives "x_title", "x_headline" and "x_description".
        val stepNameResource = baseKey + "_title"
        val stepHeadlineResource = baseKey + "_headline"
        val stepDescriptionResource = baseKey + "_description"
        // Only the part after the last dot is kept, so "a.b.Intro" gives "Intro". A key with no
        // dot gives "" as the tracking key.
        val shortStepKey = stepKey.substringAfterLast('.', "")
        // The image is looked up in the account's assets under the id stepKey + ".Image". Its
        // value, if found, is used as the icon name.
        val stepImageMetaDataValue = OtherAssetUtils.findAssetById("$stepKey.Image", account.get())
        val stepImageDrawable = resourceHelper.getIconObservableOrDefault(stepImageMetaDataValue?.value, null)

        // The settings factory receives this step's setting groups and the server-interaction gate
        // from areSettingsWithServerInteractionEnabled.
        val observableStepSettings = applianceOnboardingSettingItemsViewModelWrapper.create(
                null,
                resourceHelper,
                homeApplianceModel.homeApplianceViewModel,
                binder,
                context,
                eventBus,
                isFeatureToggleEnabledUC,
                backendService.observeConnected(),
                areSettingsWithServerInteractionEnabled(),
                restClient,
                stepSettingGroups,
                dao,
                moduleManager).settingItems
        // Only settings that are both enabled and visible reach the step. intersect keeps the
        // order of the enabled list, so enabled [A,B,C] and visible [B,C,D] give [B,C]. Nothing is
        // emitted until both filtered streams have emitted.
        val stepSettingsEnabled = SettingsFilters.filterEnabledOn(observableStepSettings, backgroundScheduler)
        val stepSettingsVisible = SettingsFilters.filterVisibleOn(observableStepSettings, backgroundScheduler)
        val filteredStepSettings = Observable.combineLatest(stepSettingsEnabled, stepSettingsVisible) { enabledSettings, visibleSettings ->
            enabledSettings.intersect(visibleSettings).toList()
        }
        // A step that declares no setting groups counts as visible even with no settings.
        // Otherwise it needs at least one setting left after filtering.
        val stepVisible = anyTrue(Observable.just(stepSettingGroups.isNullOrEmpty()),
                filteredStepSettings.map { list -> list.isNotEmpty() })

        // The safe cast turns a promotionGroups value that is not a list into null.
        val promotionGroups = map[PROMOTION_GROUPS_KEY] as? List<Map<String, Any>>
        val featureTiles = applianceOnboardingFeatureTilesWrapper
                .create(promotionGroups, homeApplianceModel,
                        resourceHelper, eventBus, backendService,
                        restClient, trackActionUC, account, dao)
                .getTiles()

        // Only the first teasers group of a step is used.
        val teasersGroups = map[TEASERS_GROUPS_KEY] as List<Map<String, Any?>>?
        val teasers = getTeasers(homeApplianceModel.applianceInformation.identifier, teasersGroups?.firstOrNull())
        return ApplianceOnboardingStepVMImpl(trackingKey = shortStepKey,
                trackActionUC = trackActionUC,
                title = StringAppValueNamedRes.create(stepNameResource),
                headline = StringAppValueNamedRes.create(stepHeadlineResource),
                description = StringAppValueNamedRes.create(stepDescriptionResource),
                settingsObservable = filteredStepSettings,
                tilesObservable = featureTiles,
                image = stepImageDrawable,
                teasersObservable = teasers,
                isStepVisible = stepVisible,
                trackingContextData = homeApplianceModel.analyticsDataProvider.toAnalyticsMap().toMutableMap())
    }

    /**
     * The result is true only while the backend is connected and presentation mode is off. It
     * first emits once both sources have emitted, then again on every change of either.
     */
    private fun areSettingsWithServerInteractionEnabled(): Observable<Boolean> {
        val hcaBackendEnabled = backendService.observeConnected()
        val presentationModeEnabled = userSettings.presentationModeProperty.observe()
        return Observable.combineLatest(hcaBackendEnabled, presentationModeEnabled) { isHcaAvailable, presentationMode ->
            isHcaAvailable && !presentationMode
        }
    }

    private fun getTeasers(haId: String, stepTeasersGroups: Map<String, Any?>?): Observable<List<TeaserUiModel>> {
        // Teasers need both the feature toggle and a placement. Without either, a single empty
        // list is emitted.
        val teasersEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.APPLIANCE_ONBOARDING_FINALIZATION_TEASERS)
        val teasersGroup = stepTeasersGroups?.get(TEASER_KEY) as Map<String, Any?>?
        val placement = teasersGroup?.get(PLACEMENT_KEY) as String?

        return if (teasersEnabled && placement != null) {
            // Gson reads JSON numbers as Double, so the limit is taken as a Number and truncated:
            // 3.0 becomes 3. A missing limit becomes 0, and take(0) yields an empty list.
            val teasersAmount = teasersGroup?.get(LIMIT_KEY) as Number? ?: 0
            teaserProvider.loadTeasers(placement, haId).map { it.take(teasersAmount.toInt()) }
        } else Observable.just<List<TeaserUiModel>>(emptyList())
    }

    @Suppress("UNCHECKED_CAST")
    private fun isApplianceTypeListed(setting: Map<String, Any?>, applianceType: String): Boolean =
            (setting[HOME_APPLIANCE_TYPES_KEY] as List<String>?)?.contains(applianceType) ?: false

    @Suppress("RemoveExplicitTypeArguments")
    private fun loadOnboardingSettingsJson(settingsJson: String): List<Map<String, Any?>> {
        val gson = GsonBuilder().create()
        // runOrLog gets an empty map as its fallback value, and the message embeds the whole JSON
        // text.
        val resultMap = runOrLog(emptyMap<String, List<Map<String, Any?>>>(),
                "Could not deserialize settings JSON: $settingsJson") {
            gson.fromJson(settingsJson, MutableMap::class.java) as Map<String, List<Map<String, Any?>>>
        }
        // A missing data key gives an empty list, which makes getTiles emit an empty step list.
        return resultMap[DATA_KEY] ?: emptyList<Map<String, Any?>>()
    }

    /**
     * The asset path and the JSON field names read from the onboarding settings file.
     */
    companion object {
        private const val STEPS_KEY = "steps"
        private const val KEY_KEY = "key"
        private const val SETTING_GROUPS_KEY = "settingGroups"
        private const val HOME_APPLIANCE_TYPES_KEY = "homeApplianceTypes"
        private const val DATA_KEY = "data"
        private const val ONBOARDING_SETTINGS_JSON_PATH = "settings/OnboardingSettings.json"
        private const val PROMOTION_GROUPS_KEY = "promotionGroups"
        private const val LIMIT_KEY = "limit"
        private const val PLACEMENT_KEY = "placement"
        private const val TEASER_KEY = "teaser"
        private const val TEASERS_GROUPS_KEY = "teasersGroups"
    }
}
