package dalnomex

import app.tips.DDalnoMexPlantTip
import rx.Observable

/**
 * The plant tips of a pod of the current account: the tips already shown and those to come.
 */
interface DalnoMexTipSource {
    fun observeTipDetails(podId: String, tipId: String): Observable<DDalnoMexPlantTip>

    /**
     * Null when the account or the pod is missing, or no tip has this id.
     */
    fun getTipDetails(podId: String, tipId: String): DDalnoMexPlantTip?

    /**
     * The upcoming tips of the pod; null when the account or the pod is missing.
     */
    fun getTips(podId: String): List<DDalnoMexPlantTip>?
}
