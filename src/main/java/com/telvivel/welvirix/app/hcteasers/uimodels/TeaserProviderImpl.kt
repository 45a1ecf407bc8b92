/*
 * Builds the UI models for one teaser placement as an Rx stream of lists. `teasers` picks the
 * source: with an appliance id, it watches that appliance's type and starts a fresh teaser fetch
 * each time the type changes; without one, it makes a single fetch. `buildTeaserModels` either
 * takes the full list as is, with carousels carrying their own children, or filters it by
 * placement and links carousel children by id. Each supported style goes to its own builder. The
 * builders share `extractTeaserFields` and `createMainClickAction`, which opens the teaser URI and
 * then records analytics and attribution.
 */
package com.telvivel.welvirix.app.hcteasers.uimodels

import app.abtesting.AbTestingEventTracker
import app.abtesting.AbTestingFeatureCheck
import android.net.Uri
import teaser.carousel.CarouselTeaserModel
import teaser.carousel.CarouselTeaserRecyclerEntryModel
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import com.telvivel.welvirix.app.hcteasers.usecases.GetTeasersUC
import com.telvivel.welvirix.app.tracking.usecases.AttributionTracker
import com.telvivel.welvirix.app.utils.providers.ActionManagerProvider
import com.telvivel.welvirix.shared.abtesting.data.ABTestingEvent
import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.toggles.FeatureToggleChecker
import rx.Observable
import app.teasers.StandardTeaserModel
import app.teaser2.StoryTeaserModel

/**
 * Holds no mutable state of its own; each model is rebuilt from the injected use cases on every
 * emission.
 */
class TeaserProviderImpl(
    private val actionManager: ActionManagerProvider,
    private val getTeasersUC: GetTeasersUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val attributionTrackManager: AttributionTracker,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isABTestingFeatureEnabledUC: AbTestingFeatureCheck,
    private val trackABTestingEventUC: AbTestingEventTracker
) : TeaserListSource {

    override fun teasers(teaserPlacement: String, haId: String?): Observable<List<TeaserUiModel>> {
        // The toggle is read once per call to `teasers`, not per emission, so a toggle change only
        // takes effect for a new subscription.
        val teaserOrderingEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.TEASER_ORDERING)

        return if (haId != null) {
            // `switchMap` drops the previous fetch whenever a new appliance type arrives, so only
            // teasers matching the latest type are emitted; the type is passed on for the
            // "appliances" tracking origin.
            getApplianceTypeUC.observeType(haId)
                .switchMap { haType: String? ->
                    getTeasersUC.executeRx(teaserPlacement, haId)
                        .asObservableWithDefaults()
                        .map { teasers: List<DTeaser> ->
                            buildTeaserModels(teaserPlacement, teasers, teaserOrderingEnabled, haType)
                        }
                }
        } else {
            // With no appliance id, `haType` is null for every model built from this stream.
            getTeasersUC.executeRx(teaserPlacement)
                .asObservableWithDefaults()
                .map { teasers: List<DTeaser> ->
                    buildTeaserModels(teaserPlacement, teasers, teaserOrderingEnabled, null)
                }
        }
    }

    private fun buildTeaserModels(
        teaserPlacement: String,
        completeTeaserList: List<DTeaser>,
        isFeatureEnabled: Boolean,
        haType: String?
    ): List<TeaserUiModel> {
        // Toggle on: every teaser counts as main and carousels use their own `teaserList`. Toggle
        // off: the list is filtered by placement and children are looked up by carousel id.
        val (mainTeasers, carouselTeasers) = if (isFeatureEnabled) {
            completeTeaserList to emptyMap()
        } else {
            splitTeasersByPlacement(teaserPlacement, completeTeaserList)
        }

        return mainTeasers.mapNotNull { teaser: DTeaser ->
            val indexOfTeaser: Int = mainTeasers.indexOf(teaser)
            when (teaser.teaserStyle) {
                DTeaser.Style.StandardTeaser -> createStandardTeaserModel(teaserPlacement, teaser, indexOfTeaser, haType)
                DTeaser.Style.StoryTeaser -> createStoryTeaserModel(teaserPlacement, teaser, indexOfTeaser, haType)
                DTeaser.Style.CarouselTeaser -> {
                    val linkedTeasers: List<DTeaser>? = if (isFeatureEnabled) {
                        teaser.teaserList
                    } else {
                        // A carousel whose id has no entry gets null here, and
                        // `createCarouselModel` then returns null, so `mapNotNull` removes it.
                        carouselTeasers[teaser.identifier]
                    }
                    createCarouselModel(teaserPlacement, teaser.identifier, teaser.teaserData.title, linkedTeasers, indexOfTeaser, haType)
                }
                else -> null
            }
        }
    }

    /**
     * Children are searched in the whole input list, not just the placement's teasers. For
     * example, a carousel "c1" placed on "home" collects teasers whose placements contain "c1",
     * even if those teasers are not on "home" themselves.
     */
    private fun splitTeasersByPlacement(teaserPlacement: String, completeTeaserList: List<DTeaser>)
            : Pair<List<DTeaser>, Map<String, List<DTeaser>>> {
        val mainTeasers: MutableList<DTeaser> = mutableListOf()
        val carouselTeasers: MutableMap<String, List<DTeaser>> = mutableMapOf()

        completeTeaserList.forEach { teaser: DTeaser ->
            if (hasPlacement(teaser, teaserPlacement)) {
                mainTeasers.add(teaser)

                if (teaser.teaserStyle == DTeaser.Style.CarouselTeaser) {
                    val identifier = teaser.identifier
                    val linkedTeasers = findLinkedTeasers(completeTeaserList, identifier)
                    // Empty child lists are not stored, so the lookup in `buildTeaserModels`
                    // yields null for that carousel.
                    if (linkedTeasers.isNotEmpty()) {
                        carouselTeasers[identifier] = linkedTeasers
                    }
                }
            }
        }

        // Returns a read-only copy of the map, so the builder's mutable map is not shared.
        return mainTeasers to carouselTeasers.toMap()
    }

    private fun hasPlacement(teaser: DTeaser, teaserPlacement: String) = teaser.teaserPlacements.contains(teaserPlacement)

    // Teasers belonging to a carousel list the carousel's id among their placements
    private fun findLinkedTeasers(teasers: List<DTeaser>, carouselTeaserId: String) =
        teasers.filter { it.teaserPlacements.contains(carouselTeaserId) }

    private fun buildTrackingParams(
        teaserPlacement: String,
        teaserData: DTeaser.Data?,
        mainImageUrl: String?,
        teaserPosition: Int,
        haType: String?
    ): Map<String, String> {
        // Any null value is filtered out before the cast, so the cast cannot fail. For example,
        // placement "cooking" with a null title gives TEASER_ORIGIN "Discover.Recipes" and no
        // TEASER_TITLE key. An unlisted placement leaves out the origin entirely.
        return mapOf(
            "TEASER_ORIGIN" to when (teaserPlacement) {
                "home" -> "Home"
                "discover" -> "Discover"
                "assist" -> "Assist"
                "appliances" -> "Appliances.$haType"
                "cooking" -> "Discover.Recipes"
                "discover.partners" -> "Discover.Partners"
                "discover.tipsandtricks" -> "Discover.TipsAndTricks"
                "discover.applianceprograms" -> "Discover.AppliancePrograms"
                "discover.accessories" -> "Discover.Accessories"
                "discover.downloadableprograms" -> "Discover.DownloadablePrograms"
                else -> null
            },
            "TEASER_DESTINATION" to teaserData?.uri,
            "TEASER_POSITION" to teaserPosition.toString(),
            "TEASER_IMAGE_URL" to mainImageUrl,
            "TEASER_TITLE" to teaserData?.title
        ).filterValues { it != null }.mapValues { it.value as String }
    }

    /**
     * Returns a lambda; nothing runs until the UI invokes it.
     */
    private fun createMainClickAction(
        teaserPlacement: String,
        teaserData: DTeaser.Data?,
        mainImageUrl: String?,
        teaserPosition: Int,
        haType: String?,
        extraAction: (() -> Unit)?
    ): () -> Unit = click@{
        // With no URI, the click does nothing: no navigation and no tracking.
        val teaserUri = Uri.parse(teaserData?.uri ?: return@click)
        // The action manager is fetched at click time, not at build time. Tracking, attribution
        // and `extraAction` run only after it accepts and executes the URI, so a click it cannot
        // handle records nothing.
        if (actionManager.getActionManager().canHandleUri(teaserUri)) {
            actionManager.getActionManager().executeUri(teaserUri)
            trackAnalyticsActionUC.execute(
                "Teaser.Tracking",
                buildTrackingParams(teaserPlacement, teaserData, mainImageUrl, teaserPosition, haType)
            )
            attributionTrackManager.execute("TEASER_CLICK")
            extraAction?.invoke()
        }
    }

    private fun createStandardTeaserModel(teaserPlacement: String, teaser: DTeaser, teaserPosition: Int, haType: String?): StandardTeaserModel {
        val teaserData = teaser.teaserData
        val teaserResources = teaserData.teaserResources

        val teaserImageResource = findImageResource(teaserResources)
        val teaserPartnerImageResource = findPartnerLogoResource(teaserResources)
        val (title, mainImageUrl, partnerImageUrl) = extractTeaserFields(teaserData, teaserImageResource, teaserPartnerImageResource)
        val teaserAction = teaserData.teaserActions.firstOrNull()
        val subTitle = teaserData.subTitle
        val buttonText = teaserAction?.title
        // The button uses the first action's URI and only navigates; unlike the main click, it
        // sends no analytics, attribution or A/B event.
        val clickAction: () -> Unit = {
            val uri = teaserAction?.uri
            uri?.let {
                val actionUri = Uri.parse(uri)
                if (actionManager.getActionManager().canHandleUri(actionUri)) {
                    actionManager.getActionManager().executeUri(actionUri)
                }
            }
        }

        // The A/B flag is checked each time a standard model is built, so the teaser type can
        // differ between emissions.
        val type =
            if (isABTestingFeatureEnabledUC.isEnabled(ABTestingFeatureKey.NEW_TEASER_UI)) {
                TeaserTypeEnum.AB_TESTING_TEASER
            } else {
                TeaserTypeEnum.STANDARD_TEASER
            }

        // Only standard teasers pass an extra action, so the A/B click event fires only for them,
        // and only after a handled click.
        return StandardTeaserModel(
            id = teaser.identifier,
            title = title,
            category = subTitle,
            mainImageUrl = mainImageUrl,
            mainClickAction = createMainClickAction(teaserPlacement, teaserData, mainImageUrl, teaserPosition, haType) { trackABTestingEventUC.track(ABTestingEvent.TEASER_CLICKED_EVENT) },
            brandImageUrl = partnerImageUrl,
            buttonText = buttonText,
            buttonClickAction = clickAction,
            teaserType = type
        )
    }

    private fun createStoryTeaserModel(teaserPlacement: String, teaser: DTeaser, teaserPosition: Int, haType: String?): StoryTeaserModel {
        val teaserData = teaser.teaserData
        val teaserResources = teaserData.teaserResources

        val teaserImageResource = findImageResource(teaserResources)
        val teaserPartnerImageResource = findPartnerLogoResource(teaserResources)
        val (title, mainImageUrl, partnerImageUrl) = extractTeaserFields(teaserData, teaserImageResource, teaserPartnerImageResource)

        // Story teasers have no subtitle or button; the main click has no extra action.
        return StoryTeaserModel(
            id = teaser.identifier,
            title = title,
            mainImageUrl = mainImageUrl,
            mainClickAction = createMainClickAction(teaserPlacement, teaserData, mainImageUrl, teaserPosition, haType, null),
            brandImageUrl = partnerImageUrl
        )
    }

    private fun createCarouselModel(
        teaserPlacement: String,
        carouselTeaserId: String,
        carouselTeaserTitle: String?,
        linkedTeasers: List<DTeaser>?,
        teaserPosition: Int,
        haType: String?
    ): CarouselTeaserModel? =
        if (linkedTeasers.isNullOrEmpty() || carouselTeaserTitle.isNullOrBlank()) {
            null
        } else {
            CarouselTeaserModel(
                id = carouselTeaserId,
                title = carouselTeaserTitle,
                carouselTeaserRecyclerEntryList = linkedTeasers.map { createTeaserCard(teaserPlacement, it, teaserPosition, haType) }
            )
        }

    private fun createTeaserCard(
        teaserPlacement: String,
        teaser: DTeaser,
        teaserPosition: Int,
        haType: String?
    ): CarouselTeaserRecyclerEntryModel {
        val teaserData = teaser.teaserData
        val teaserResources = teaserData.teaserResources

        // The Triple is unpacked by position below: first is the title, second the main image URL,
        // third the partner logo URL.
        val teaserCardImages = extractTeaserFields(
            teaserData,
            teaserImageResource = findImageResource(teaserResources),
            teaserPartnerImageResource = findPartnerLogoResource(teaserResources)
        )

        return CarouselTeaserRecyclerEntryModel(
            id = teaser.identifier,
            title = teaserCardImages.first,
            mainImageUrl = teaserCardImages.second,
            mainClickAction = createMainClickAction(teaserPlacement, teaserData, teaserCardImages.second, teaserPosition, haType, null),
            brandImageUrl = teaserCardImages.third
        )
    }

    /**
     * Every part is nullable, and a missing resource simply gives a null URL. Callers destructure
     * the result in title, main image, partner order, so changing that order would swap fields in
     * every model.
     */
    private fun extractTeaserFields(
        teaserData: DTeaser.Data?,
        teaserImageResource: DTeaser.Data.Resource?,
        teaserPartnerImageResource: DTeaser.Data.Resource?
    ): Triple<String?, String?, String?> {
        val title = teaserData?.title
        val mainImageUrl = teaserImageResource?.url
        val partnerImageUrl = teaserPartnerImageResource?.url
        return Triple(title, mainImageUrl, partnerImageUrl)
    }

    /**
     * Only the first resource of this kind is used; any further ones are ignored.
     */
    private fun findImageResource(resources: List<DTeaser.Data.Resource>): DTeaser.Data.Resource? =
        resources.firstOrNull { it.kind == DTeaser.Data.Resource.Kind.TeaserImage }

    /**
     * As with the main image, only the first partner logo counts, and having none yields a null
     * brand URL.
     */
    private fun findPartnerLogoResource(resources: List<DTeaser.Data.Resource>): DTeaser.Data.Resource? =
        resources.firstOrNull { it.kind == DTeaser.Data.Resource.Kind.PartnerLogo }
}
