package dalnomex.tips

import app.tips.DDalnoMexPlantTip
import rx.Observable

/** A repository for plant tips. */
interface PlantTipRepository {
    /** Observe the detailed version of a given tip. */
    fun observeTipDetails(podId: String, tipId: String): Observable<DDalnoMexPlantTip>

    /** @return detailed version of a given tip. */
    fun getTipDetails(podId: String, tipId: String): DDalnoMexPlantTip?
}
