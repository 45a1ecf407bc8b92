/*
 * Supplies a pod's tip list by delegating to DalnoMexTipSource.getTips and returning its result,
 * null included, unchanged.
 */
package dalnomex.tips

import app.tips.DDalnoMexPlantTip
import dalnomex.DalnoMexTipSource

class PodTipListSourceImpl(private val dalnoMexPlantTipDetailsRepo:DalnoMexTipSource): PodTipListSource {
    override fun getTipsForPod(podId: String): List<DDalnoMexPlantTip>? {
        return dalnoMexPlantTipDetailsRepo.getTips(podId)
    }
}
