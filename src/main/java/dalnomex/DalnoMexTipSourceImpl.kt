package dalnomex

import app.tips.DDalnoMexPlantTip
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails.sources.DalnoMexPlantTipDetailsSource
import rx.Observable

/**
 * The tips of a pod, read through the shared DalnoMexPlantTipDetailsSource (the account's pods:
 * measurements first, then the upcoming settings). A tip that is not found is left out of
 * observeTipDetails, so the stream only emits tips that exist.
 */
class DalnoMexTipSourceImpl(private val detailsSource: DalnoMexPlantTipDetailsSource) : DalnoMexTipSource {

    override fun observeTipDetails(podId: String, tipId: String): Observable<DDalnoMexPlantTip> =
        detailsSource.getPlantTipRx(podId, tipId).filter { it != null }.map { it!! }

    override fun getTipDetails(podId: String, tipId: String): DDalnoMexPlantTip? =
        detailsSource.getPlantTip(podId, tipId)

    override fun getTips(podId: String): List<DDalnoMexPlantTip>? =
        detailsSource.getUpcomingTips(podId)
}
