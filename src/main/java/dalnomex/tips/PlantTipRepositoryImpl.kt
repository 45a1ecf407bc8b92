package dalnomex.tips

import app.tips.DDalnoMexPlantTip
import rx.Observable
import dalnomex.DalnoMexTipSource

/**
 * Both methods delegate straight to DalnoMexTipSource. A null from getTipDetails is returned as
 * is.
 */
class PlantTipRepositoryImpl(private val dalnoMexPlantTipDetailsRepo:DalnoMexTipSource): PlantTipRepository {
    override fun observeTipDetails(podId: String, tipId: String): Observable<DDalnoMexPlantTip> {
        return dalnoMexPlantTipDetailsRepo.observeTipDetails(podId, tipId)
    }

    override fun getTipDetails(podId: String, tipId: String): DDalnoMexPlantTip? {
        return dalnoMexPlantTipDetailsRepo.getTipDetails(podId, tipId)

    }
}
