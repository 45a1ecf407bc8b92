/*
 * Declares a source that emits energy price view states as an Rx stream.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.viewmodels

import app.chart.EnergyPriceViewState
import rx.Observable

interface EnergyPriceSource {
    fun observeEnergyPrice(): Observable<EnergyPriceViewState>
}
