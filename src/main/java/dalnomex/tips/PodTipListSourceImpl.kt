package dalnomex.tips

import app.tips.DalnoMexPlantTip
import dalnomex.DalnoMexTipSource

class PodTipListSourceImpl(private val dalnoMexPlantTipDetailsRepo:DalnoMexTipSource): PodTipListSource {
    override fun getTipsForPod(podId: String): List<DalnoMexPlantTip>? {
        // A null from the source is returned as is, not turned into an empty list.
        return dalnoMexPlantTipDetailsRepo.getTips(podId)
    }
}
