/*
 * Declares lookups of one pod's plant tips by pod and tip id, as a stream or directly, plus its
 * upcoming tips.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails.sources

import app.tips.DalnoMexPlantTip
import rx.Observable

interface DalnoMexPlantTipDetailsSource {
    fun getPlantTipRx(podId: String, tipId: String): Observable<DalnoMexPlantTip?>
    fun getUpcomingTips(podId: String): List<DalnoMexPlantTip>?
    fun getPlantTip(podId: String, tipId: String): DalnoMexPlantTip?
}
