/*
 * Declares three RxJava observable streams exposed by plant details: navigation directions, tip
 * selections that may be null, and feedback states.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails

import androidx.navigation.NavDirections

import app.tips2.TipsListModel

import rx.Observable

interface PlantDetailsOutputs {
    val navigationDirections: Observable<NavDirections>
    val tipSelections: Observable<TipsListModel?>
    val feedbackEvents: Observable<PlantDetailsState>
}
