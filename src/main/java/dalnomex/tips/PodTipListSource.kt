package dalnomex.tips

import app.tips.DDalnoMexPlantTip

/** Repository only for the list of tips for a given pod. See [PlantTipRepository] for tip detailed information. */
interface PodTipListSource {
    /** @return list of the tips for a given pod.*/
    fun getTipsForPod(podId: String): List<DDalnoMexPlantTip>?
}
