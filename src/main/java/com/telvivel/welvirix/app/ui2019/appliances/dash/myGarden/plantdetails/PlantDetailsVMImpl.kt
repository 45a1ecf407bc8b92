/*
 * Backs the plant details screen for the appliance and plant identified by the navigation
 * arguments. feedbackEvents observes the wiki plant, hands its tips to tipListItemVM as a side
 * effect and maps each plant to a screen state. tipSelections reads its list from the same
 * tipListItemVM, so it depends on feedbackEvents having delivered a plant. Tip clicks push
 * NavDirections into navigationSubject, exposed through navigationDirections, and shop clicks
 * publish an OpenWebPageEvent. Each getter builds a new object or Observable on every access.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails

import android.app.Application

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.navigation.NavDirections

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipListItemVM
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TipItemModel
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.HexColorParser
import com.telvivel.welvirix.app.utils.runOrDefault
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

import analytics.AnalyticsDataProvider

import app.eventbus2.EventPublisher
import app.nutrient.NutrientListItem
import app.tips2.TipsListModel
import app.wiki.PlantWikiSource
import app.wiki.model.DDalnoMexWikiTip as WikiTip

import rx.Observable
import rx.subjects.PublishSubject

@Injectable
class PlantDetailsVMImpl(
    application: Application,
    private val arguments: PlantDetailsFragmentArgs,
    private val colorConverter: HexColorParser,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getDalnoMexWikiPlantUC: PlantWikiSource,
    private val postEventUC: EventPublisher,
    val tipListItemVM: TipListItemVM,
) : BaseViewModel(application),
        ViewModelOwner,
        PlantDetailsOutputs {
    /**
     * A PublishSubject delivers only to current subscribers, so directions emitted before
     * navigationDirections is subscribed are not replayed.
     */
    private val navigationSubject = PublishSubject.create<NavDirections>()

    override val viewModel: AnalyticsDataProvider get() {
        // Tracking data is not fetched here; it is looked up for arguments.haId each time
        // toAnalyticsMap is called.
        return object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> {
                return getApplianceTrackingContextDataUC.getTrackingData(arguments.haId)
            }
        }
    }

    // Empty when the appliance type is unknown.
    override val title: String get() {
        val plantType = getApplianceTypeUC.getApplianceType(arguments.haId)
        // The appliance type is inserted into a key, so a type value T yields
        // "Appliances.T.Wiki.PlantDetails".
        return plantType?.let { "Appliances.$it.Wiki.PlantDetails" } ?: ""
    }

    override val navigationDirections: Observable<NavDirections> get() {
        return navigationSubject.asObservable()
    }

    // Emits null while there are no tips.
    override val tipSelections: Observable<TipsListModel?> get() {
        // A model whose tipItemsModel list is empty is mapped to null, so a model is emitted only
        // when there is at least one tip.
        return tipListItemVM.createTipsListModel().map { if (it.tipItemsModel.isEmpty()) null else it }
    }

    override val feedbackEvents: Observable<PlantDetailsState> get() {
        // Null plants are dropped, and tips are pushed to tipListItemVM before the state is built.
        // shopUrl becomes a click callback, or null when absent. The stream starts with Loading.
        // Any error is replaced by a single Idle and ends the stream. distinctUntilChanged drops a
        // state equal to the previous one.
        val feedback: Observable<PlantDetailsState> = getDalnoMexWikiPlantUC
            .observePlant(arguments.plantId)
            .filter { it != null }.map { it!! }
            .doOnNext { wikiPlant -> tipListItemVM.setTipItems(wikiPlant.tips.mapWikiTips()) }
            .map<PlantDetailsState> { wikiPlant ->
                PlantDetailsState.Success(
                    wikiPlant.name,
                    wikiPlant.latinName,
                    wikiPlant.imageUri,
                    SpannedAppValueHtml(
                        StringAppValuePlain(wikiPlant.description),
                    ),
                    wikiPlant.nutrients.map { wikiNutrient ->
                        NutrientListItem(
                            id = wikiNutrient.id,
                            name = wikiNutrient.name,
                            color = parseNutrientColor(wikiNutrient.color),
                        )
                    },
                    wikiPlant.shopUrl?.let { shopUrl -> { postOpenShopEvent(shopUrl = shopUrl) } },
                )
            }
            .startWith(PlantDetailsState.Loading)
            .onErrorReturn { PlantDetailsState.Idle }
            .distinctUntilChanged()
        return feedback
    }

    @VisibleForTesting
    fun tipClickAction(tipId: String): () -> Unit = {
        navigationSubject.onNext(
            PlantDetailsFragmentDirections.navigateToPlantTip(tipId = tipId, cameFromMyGarden = false, cameFromPlantDetails = true),
        )
    }

    @VisibleForTesting
    fun postOpenShopEvent(shopUrl: String) {
        // Opening the page is left to whoever handles OpenWebPageEvent on the event publisher.
        postEventUC.publish(OpenWebPageEvent(shopUrl))
    }

    // Falls back to light gray when the value is missing or cannot be parsed.
    @ColorInt
    private fun parseNutrientColor(hexValue: String?): Int {
        // The fallback color is resolved on every call, even when the hex value parses.
        val defaultColor = getApplication<Application>().getColor(R.color.light_gray)
        return hexValue?.let {
            runOrDefault(defaultValue = defaultColor) {
                colorConverter.parseHexColor(it)
            }
        } ?: defaultColor
    }

    /**
     * Builds a new list in the source order; each tip's title fills two constructor slots, and its
     * click callback is bound to that tip's id.
     */
    private fun List<WikiTip>.mapWikiTips() = mutableListOf<TipItemModel>().apply {
        this@mapWikiTips.forEach {
            add(
                TipItemModel(
                    it.id,
                    it.title,
                    it.description,
                    it.title,
                    tipClickAction(it.id),
                    it.imageUri,
                    enabled = true,
                ),
            )
        }
    }
}
