/*
 * Builds the onboarding feature tiles for one appliance from a list of promotion groups, each a
 * map holding a group name and its promotions. getTiles turns each promotion into an Observable
 * that emits a tile or null, puts a header Observable before each group's promotions, combines
 * everything into one list and drops the nulls. Whether a tile is shown follows a per-feature
 * availability stream, and only promotions whose homeApplianceTypes contain this appliance's type
 * are considered. Tapping a tile records a "Tap.ActionTile" analytics action, then either
 * navigates with the shared pop-up options or posts an event to the EventBus.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step

import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.homeappliance.usecases.HomeApplianceConnectionUseCase
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUC
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers.RecommendedItemsActionMapper
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedItemUseCase
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionPagerModel
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherDataSource
import com.telvivel.welvirix.app.utils.NavAnimations
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.StringUtils
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueNamedRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import kotlinx.coroutines.flow.map
import obritia.OnboardingClickableTile
import obritia.OnboardingHeaderTile
import obritia.ObriTia
import org.greenrobot.eventbus.EventBus
import rx.Observable

/**
 * A null promotionGroup yields an empty tile list. The remaining dependencies feed the
 * availability streams and click actions of the individual tiles.
 */
class ApplianceOnboardingFeatureTilesProviderImpl(
    private val promotionGroup: List<Map<String, Any>>?,
    private val homeApplianceModel: ApplianceModel,
    private val trackActionUC: TrackActionUC,
    private val eventBus: EventBus,
    private val backendService: HubBackendStore,
    private val restClient: RestClient,
    private val learningDishwasherValuesVM: LearningDishwasherDataSource,
    private val isIDosAvailableForAppliance: IsIDosAvailableForApplianceUC,
    private val isEasyStartSupportedUC: HomeApplianceConnectionUseCase,
    private val getAvailableOvenRecommendedItemUC: RecommendedItemUseCase,
    private val recommendedItemsActionMapper: RecommendedItemsActionMapper
) : OnboardingTilesSource {

    /**
     * Maps the promotion "key" strings to tile builders. mapPromotionToTile compares the key by
     * exact string equality, and a key matching no entry produces no tile.
     */
    private enum class RecommendedTile(val key: String) {
        LEARNING_DISHWASHER("App.Dishcare.Dishwasher.Setting.LearningDishwasher"),
        PROGRAM_ASSISTANT("App.Dishcare.Dishwasher.Setting.BriviVia"),
        EASY_START("App.LaundryCare.Common.Setting.EasyStart"),
        DETERGENT_DOSING("App.LaundryCare.Common.Setting.DetergentDosing"),
        OVEN_ASSISTANT("App.Cooking.Oven.Setting.OvenAssistant"),
        RECIPES("App.Cooking.Common.Setting.Recipes");
    }

    /**
     * The result keeps configuration order. For two groups with two promotions each, the combined
     * list is header1, p1, p2, header2, p3, p4. Unavailable tiles and empty headers emit null and
     * are filtered out after combining.
     */
    override fun getTiles(): Observable<List<ObriTia>> {

        return ObservableUtils.combineToList(
            promotionGroup
                ?.flatMap { group ->
                    val title = StringUtils.toKey(group[PROMOTION_GROUP_KEY] as? String)

                    // A missing "promotions" entry, or one that is not a list, gives an empty
                    // list, so the group's header also emits null.
                    @Suppress("UNCHECKED_CAST")
                    val promotions =
                        (group[PROMOTIONS_KEY] as? List<Map<String, Any>>)?.map { promotion -> mapPromotionToTile(promotion) }
                            ?: emptyList()

                    // The header receives the same promotion Observables that are placed after it,
                    // so its visibility depends on that group's promotions.
                    val header =
                        createFeatureTileHeader(StringAppValueNamedRes("${title}_title"), promotions)

                    // The group header precedes its promotion tiles
                    listOf(header) + promotions
                }
                ?: emptyList()
        )
            .map { tiles -> tiles.filterNotNull() }

    }

    /**
     * The promotion must carry a String under "key": a missing or non-string value makes the cast
     * throw before the appliance type is checked.
     */
    private fun mapPromotionToTile(promotion: Map<String, Any>): Observable<ObriTia?> {
        val id = promotion[PROMOTION_KEY_NAME] as String
        // The appliance type must appear in the promotion's homeApplianceTypes list; otherwise the
        // key is ignored and null is emitted.
        if (promotion.containsApplianceType(
                homeApplianceModel.applianceInformation.type(),
            )
        ) {
            return if (id == RecommendedTile.LEARNING_DISHWASHER.key) {
                createLearningDishwasherTile()
            } else if (id == RecommendedTile.PROGRAM_ASSISTANT.key) {
                createBriviViaTile()
            } else if (id == RecommendedTile.EASY_START.key) {
                createEasyStartTile()
            } else if (id == RecommendedTile.DETERGENT_DOSING.key) {
                createDetergentDosingTile()
            } else if (id == RecommendedTile.OVEN_ASSISTANT.key) {
                createOvenAssistantTile()
            } else if (id == RecommendedTile.RECIPES.key) {
                createRecipesTile()
            } else {
                // An unrecognised key emits a single null, which getTiles removes.
                Observable.just(null)
            }
        }
        // Reached only when the appliance type is not listed for this promotion.
        return Observable.just(null)
    }

    /**
     * Pop-up navigation options for appliance_onboarding_graph, with true as the second argument.
     * Every tile navigation in this class and the oven assistant action mapper share them.
     */
    private val navController =
        NavAnimations.popUpNavOptions(
            R.id.appliance_onboarding_graph,
            true
        )

    /**
     * Read once at construction; all tile streams, URLs and navigation arguments use this
     * identifier.
     */
    private val applianceId = homeApplianceModel.applianceInformation.identifier

    /**
     * Posts a four-page introduction dialog through the EventBus. Pages show in list order: start
     * program, give feedback, dishwasher program, then satisfaction.
     */
    private fun showIntroductionAlertDialog() {
        val introductionContent = listOf(
            IntroductionPagerModel(
                DrawableAppValueRes(R.drawable.illustration_start_program),
                StringAppValueRes(R.string.ldw_introduction_alert_dialog_content_start_text)
            ),
            IntroductionPagerModel(
                DrawableAppValueRes(R.drawable.illustration_give_feedback),
                StringAppValueRes(R.string.ldw_introduction_alert_dialog_content_feedback_text)
            ),
            IntroductionPagerModel(
                DrawableAppValueRes(R.drawable.illustration_dishwasher_program),
                StringAppValueRes(R.string.ldw_introduction_alert_dialog_content_program_text)
            ),
            IntroductionPagerModel(
                DrawableAppValueRes(R.drawable.illustration_dishwasher_cycle),
                StringAppValueRes(R.string.ldw_introduction_alert_dialog_content_satisfaction_text)
            )
        )
        val dialogData = IntroductionAlertDialogData(
            StringAppValueRes(R.string.ldw_introduction_alert_dialog_title_text),
            StringAppValueRes(R.string.ldw_introduction_alert_dialog_close_button_text),
            introductionContent
        )
        val event = ShowAlertDialogEvent(
            dialogData = dialogData
        )
        eventBus.post(event)
    }

    /**
     * True only while all four sources are true. The last source checks the LearningDishwasher
     * program's availability once, when this stream is built, so later changes to it do not update
     * the tile. The click handler checks it again for that reason.
     */
    private fun isLearningDishwasherSupported(): Observable<Boolean> {
        return ObservableUtils.allTrue(
            learningDishwasherValuesVM.isVisible(),
            homeApplianceModel.applianceModel
                .observeAvailable("BSH.Common.Root.SelectedProgram"),
            learningDishwasherValuesVM.isFeedbackPossible(),
            Observable.just(
                homeApplianceModel
                    .programRepository
                    .getProgramByKey("Dishcare.Dishwasher.Program.LearningDishwasher")?.available()?.get() == true
            )
        )
    }

    /**
     * False when the map has no homeApplianceTypes entry. The match is an exact string comparison
     * against each listed type.
     */
    private fun Map<String, Any>.containsApplianceType(applianceType: String): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (this[HOME_APPLIANCE_TYPES_KEY] as List<String>?)?.contains(applianceType) == true
    }

    /**
     * Tile visibility follows the appliance's linked state as emitted by observeLinked.
     */
    private fun isBriviViaSupported(): Observable<Boolean> {
        restClient.getBriviViaAppliances()
        return homeApplianceModel.applianceInformation.observeLinked()
    }

    /**
     * Emits null when the use case reports no oven assistant item. Otherwise it builds a tile from
     * the item's image, title and description resources, and a tap runs clickAction.
     */
    private fun mapRecommendedItemToOvenAssistTile(clickAction: () -> Unit): Observable<ObriTia?> {
        return getAvailableOvenRecommendedItemUC.observeRecommendedItem(
            applianceId,
            RecommendedItemType.OVEN_ASSISTANT
        )
            .map { recommendedItem ->
                recommendedItem?.let { item ->
                    OnboardingClickableTile(
                        DrawableAppValueRes(item.backgroundImageResourceId),
                        StringAppValueRes(item.titleResourceId),
                        StringAppValueRes(item.descriptionResourceId)
                    ) { clickAction() }
                }
            }.asObservable()
    }

    /**
     * Shown while iDos availability for this appliance is true. The tile disappears whenever the
     * stream emits false.
     */
    private fun createDetergentDosingTile(): Observable<ObriTia?> {
        return isIDosAvailableForAppliance.observeIDosAvailable(applianceId)
            .map {
                if (it)
                    OnboardingClickableTile(
                        DrawableAppValueRes(R.drawable.laundry_care_detergent_scan_feature_tile_image),
                        StringAppValueRes(R.string.onboarding_detergent_dosing_tile_title),
                        StringAppValueRes(R.string.onboarding_detergent_dosing_tile_description)
                    ) { view ->
                        trackActionTap("DetergentDosing")
                        val id = applianceId
                        // The web app address is built at tap time from the current
                        // backendCountry, the detergent-dosing path and the appliance id as the
                        // haId query parameter.
                        val url = backendService.backendCountry + "/detergent-dosing-webapp/?haId=${id}"
                        // Opens the internal web view with the JS interface injected and the
                        // navigation footer hidden.
                        view.findNavController().navigateWithOptions(
                            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface = true, navigationFooterHidden = true), navController
                        )
                    }
                else
                    null
            }
    }

    /**
     * Shown only while observeConnected emits true for this appliance.
     */
    private fun createEasyStartTile(): Observable<ObriTia?> {
        return isEasyStartSupportedUC.observeConnected(applianceId)
            .map {
                if (it)
                    OnboardingClickableTile(
                        DrawableAppValueRes(R.drawable.laundry_care_easy_start_feature_tile_image),
                        StringAppValueRes(R.string.onboarding_easy_start_tile_title),
                        StringAppValueRes(R.string.onboarding_easy_start_tile_description)
                    ) { view ->
                        trackActionTap("EasyStart")
                        view.findNavController().navigateWithOptions(NavGraphDirections.navigateToEasyStart(applianceId), navController)
                    }
                else
                    null
            }
    }

    /**
     * Visibility comes from isLearningDishwasherSupported.
     */
    private fun createLearningDishwasherTile(): Observable<ObriTia?> {
        return isLearningDishwasherSupported()
            .map {
                if (it) {
                    OnboardingClickableTile(
                        DrawableAppValueRes(R.drawable.dishwasher_ldw_feature_tile_image),
                        StringAppValueRes(R.string.learning_dishwasher_tile_program_title),
                        StringAppValueRes(R.string.learning_dishwasher_tile_program_description)
                    ) { view ->
                        trackActionTap("LearningDishwasher")
                        // The program's availability is checked again at tap time, because the
                        // value seen by the visibility stream was fixed when the stream was built.
                        if (homeApplianceModel.programRepository.getProgramByKey(
                                "Dishcare.Dishwasher.Program.LearningDishwasher"
                            )?.available()?.get() == true
                        ) {
                            // Opens appliance control for this appliance, passing true, before the
                            // introduction dialog is posted, so the dialog is requested after the
                            // navigation.
                            view.findNavController().navigateWithOptions(
                                NavGraphDirections.navigateToApplianceControl(applianceId, true),
                                navController
                            )
                            showIntroductionAlertDialog()
                        } else {
                            // If the program is no longer available, an error feedback view is
                            // shown and no navigation happens.
                            showSendFeedbackError()
                        }
                    }
                } else {
                    null
                }
            }
    }

    /**
     * This tile does not call trackActionTap. Instead, its tracking key and the appliance
     * analytics map go to the mapper, which builds the click action once when the tile is created.
     */
    private fun createOvenAssistantTile(): Observable<ObriTia?> {

        val trackingData = mapOf(
            "ACTION_TILE_KEY" to "Onboarding.OvenAssistant"
        )
        val commands = recommendedItemsActionMapper.mapAction(
            RecommendedItemType.OVEN_ASSISTANT, applianceId,
            homeApplianceModel.analyticsDataProvider.toAnalyticsMap(), trackingData, navController
        )
        return mapRecommendedItemToOvenAssistTile(commands)
    }

    /**
     * Visibility depends only on isBriviViaSupported.
     */
    private fun createBriviViaTile(): Observable<ObriTia?> {
        return isBriviViaSupported()
            .map {
                if (it) {
                    OnboardingClickableTile(
                        DrawableAppValueRes(R.drawable.dishwasher_program_assistent_feature_tile_image),
                        StringAppValueRes(R.string.appliance_program_assistant_title),
                        StringAppValueRes(R.string.onboarding_program_assistant_description)
                    ) { view ->
                        trackActionTap("BriviVia")
                        // The web app path ends with the appliance type in lower case, followed by
                        // this appliance's id as the haId parameter; backendCountry is read at tap
                        // time.
                        view.findNavController().navigateWithOptions(
                            NavGraphDirections.navigateToInternalWebView(
                                "${backendService.backendCountry}/program-assistant-webapp/${homeApplianceModel.applianceInformation.type().lowercase()}?haId=${applianceId}",
                                injectJsInterface = true,
                                navigationFooterHidden = true
                            ),
                            navController
                        )
                    }
                } else {
                    null
                }
            }
    }

    /**
     * Has no availability condition: once the promotion matches the appliance type, the tile is
     * always emitted as a single-value Observable. Its tracking key carries an "Onboarding."
     * prefix, unlike the dishwasher and laundry tiles.
     */
    private fun createRecipesTile(): Observable<ObriTia?> {
        return OnboardingClickableTile(
            DrawableAppValueRes(R.drawable.oven_recipes_tile_image),
            StringAppValueRes(R.string.cooking_recipes_page_title),
            StringAppValueRes(R.string.onboarding_recipes_tile_description)
        ) { view ->
            trackActionTap("Onboarding.Recipes")
            view.findNavController().navigateWithOptions(
                NavGraphDirections.navigateToRecipeWebApp(),
                navController
            )
        }.toObservable()
    }

    /**
     * Emits a header tile unless the combined promotion list is empty, in which case it emits
     * null.
     */
    private fun createFeatureTileHeader(
        header: StringAppValue,
        promotions: List<Observable<ObriTia?>>
    ): Observable<ObriTia?> {
        return ObservableUtils.combineToList(promotions)
            .map { tiles ->
                if (tiles.isEmpty()) null else OnboardingHeaderTile(header)
            }
    }

    /**
     * Posts an error-type feedback view saying the learning dishwasher could not send; it is used
     * when the tapped program is unavailable.
     */
    private fun showSendFeedbackError() {
        val event = ShowFeedbackViewEvent(
            title = StringAppValueRes(R.string.feedback_view_learning_dishwasher_unable_to_send),
            type = FeedbackType.ERROR
        )
        eventBus.post(event)
    }

    /**
     * Puts the tile key in first and then adds the appliance analytics map. An ACTION_TILE_KEY
     * entry in that map would therefore replace the tile key.
     */
    private fun trackActionTap(tileKey: String) {
        val trackingData = mutableMapOf<String, Any>(
            "ACTION_TILE_KEY" to tileKey
        )
        trackingData.putAll(homeApplianceModel.analyticsDataProvider.toAnalyticsMap())
        trackActionUC.execute("Tap.ActionTile", trackingData)
    }

    /**
     * Keys read from each promotion group map and promotion map of the configuration.
     */
    companion object {
        private const val PROMOTION_GROUP_KEY = "promotionGroup"
        private const val PROMOTIONS_KEY = "promotions"
        private const val PROMOTION_KEY_NAME = "key"
        private const val HOME_APPLIANCE_TYPES_KEY = "homeApplianceTypes"
    }
}
