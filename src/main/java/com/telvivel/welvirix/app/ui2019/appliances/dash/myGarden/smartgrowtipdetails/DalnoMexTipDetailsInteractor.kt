/*
 * Defines the tip details data contract: observe a pod's tips list, look up a tip by id alone or
 * with its pod, and stream navigation requests.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails

import androidx.navigation.NavDirections
import rx.Observable
import app.tips.PlantTipDetails
import app.tips2.TipsListModel

interface DalnoMexTipDetailsInteractor {

    fun observeTipDetails(podId: String): Observable<TipsListModel?>

    fun openTip(tipId: String) : PlantTipDetails?

    fun openTipDetails(podId: String, tipId: String) : PlantTipDetails?

    fun observeNavigation(): Observable<NavDirections>
}
