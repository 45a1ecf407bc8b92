/*
 * Supplies the tip details screen with a list of a pod's upcoming tips, the details of a single
 * tip from a pod source or a wiki source, and a stream of navigation requests. observeTipDetails
 * loads the pod's tips, hands them to the shared tipListItemVM, and then exposes that view model's
 * list model. Each list item carries a click action that pushes a navigation direction into
 * navigationSubject, and observeNavigation exposes that subject. openTipDetails and openTip both
 * turn source records into the same PlantTipDetails shape, with display values built from string
 * resources.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails

import android.app.Application
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipListItemVM
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import dalnomex.tips.PlantTipRepository
import dalnomex.tips.PodTipListSource
import app.tips.PlantTipDetails
import app.tips.DalnoMexPlantTip
import app.tips2.TipsListModel
import app.wiki.TipWikiSource
import app.mapper.toListItem
import rx.Observable
import rx.subjects.PublishSubject

@RuntimeAnnotation
class DalnoMexTipDetailsVMImpl(
    application: Application,
    private val getDalnoMexPlantTipUC: PlantTipRepository,
    private val getDalnoMexUpcomingTipsUC: PodTipListSource,
    private val getDalnoMexWikiTipUC: TipWikiSource,
    val tipListItemVM: TipListItemVM
) : BaseViewModel(application), DalnoMexTipDetailsInteractor {

    /**
     * A PublishSubject replays nothing, so directions emitted by clicks before a subscriber
     * attaches through observeNavigation are lost.
     */
    private val navigationSubject = PublishSubject.create<NavDirections>()

    override fun observeTipDetails(podId: String): Observable<TipsListModel?> {
        val items = getDalnoMexUpcomingTipsUC.getTipsForPod(podId)
        // A null or empty list short-circuits to a single null emission and leaves tipListItemVM
        // holding whatever items it had before.
        if (items.isNullOrEmpty()) {
            return Observable.just(null)
        }
        // The items must be set before the model is built, because buildTipsListModel reads its
        // model from tipListItemVM.
        populateTipsList(podId, items)
        return buildTipsListModel()
    }

    private fun populateTipsList(podId: String, items: List<DalnoMexPlantTip>) {
        val listItems = items.map { tip ->
            val onTipClick = createTipClickAction(podId, tip.tipId)
            tip.toListItem(onTipClick)
        }
        tipListItemVM.setTipItems(listItems)
    }

    // Emits null when the model holds no tips
    private fun buildTipsListModel(): Observable<TipsListModel?> {
        return tipListItemVM.createTipsListModel().map { model ->
            if (model.tipItemsModel.isEmpty())
                null
            else
                model
        }
    }

    /**
     * Returns a deferred action, so nothing is emitted until the list item invokes it. The target
     * opens with both origin flags false and the same podId, so a tip picked from this list opens
     * another details screen for the same pod.
     */
    fun createTipClickAction(podId: String, tipId: String): () -> Unit =
        {
            val direction = DalnoMexTipDetailsDirections.toTipDetails(
                tipId = tipId,
                cameFromMyGarden = false,
                cameFromPlantDetails = false,
                podId = podId
            )
            navigationSubject.onNext(direction)
        }

    override fun openTipDetails(podId: String, tipId: String): PlantTipDetails? {
        // Returns null when the repository finds no tip for this pod and tip pair. The description
        // text is wrapped so it renders as HTML, and fireDay is formatted into a resource string.
        return getDalnoMexPlantTipUC.getTipDetails(podId, tipId)?.let {
            PlantTipDetails(
                tipId = it.tipId,
                title = it.title,
                description = SpannedAppValueHtml(
                    StringAppValuePlain(it.description)
                ),
                fireDay = StringAppValueWithArgs.ofRes(R.string.dalnomex_tip_details_fire_day, it.fireDay),
                type = mapTipTypeToLabel(it.type),
                uri = it.uri
            )
        }
    }

    override fun openTip(tipId: String): PlantTipDetails? {
        // Uses the same mapping as openTipDetails, but from the wiki source, which needs no pod;
        // the wiki record's imageUri fills uri.
        return getDalnoMexWikiTipUC.getTip(tipId)?.let {
            PlantTipDetails(
                tipId = it.id,
                title = it.title,
                description = SpannedAppValueHtml(
                    StringAppValuePlain(it.description)
                ),
                fireDay = StringAppValueWithArgs.ofRes(R.string.dalnomex_tip_details_fire_day, it.fireDay),
                type = mapTipTypeToLabel(it.type),
                uri = it.imageUri
            )
        }
    }

    override fun observeNavigation(): Observable<NavDirections> {
        return navigationSubject.asObservable()
    }

    /**
     * Matches exact, case-sensitive type strings. A null or any other value gives no label.
     */
    private fun mapTipTypeToLabel(tipType: String?): StringAppValue? =
        when (tipType) {
            "harvest_tip" -> StringAppValueRes(R.string.dalnomex_tip_details_harvest_tip)
            "device" -> StringAppValueRes(R.string.dalnomex_tip_details_device_tip)
            "growth_tip" -> StringAppValueRes(R.string.dalnomex_tip_details_growth_tip)
            "care_tip" -> StringAppValueRes(R.string.dalnomex_tip_details_care_tip)
            "rebuy_tip" -> StringAppValueRes(R.string.dalnomex_tip_details_rebuy_tip)
            "webshop_redirect" -> StringAppValueRes(R.string.dalnomex_tip_details_webshop_redirect_tip)
            else -> null
        }
}
