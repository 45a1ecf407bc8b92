/*
 * Contract for a view model that accepts ScaleProperties and exposes the resulting ScaleViewState
 * stream.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels

import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.ScaleViewState
import rx.Observable
import app.scale.ScaleProperties

interface ScaleViewModel {
    fun submitProperties(properties: ScaleProperties)
    fun getViewState(): Observable<ScaleViewState>
}
