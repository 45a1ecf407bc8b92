/*
 * Exposes RxJava streams of shadow visibility and of overview view states for the plant overview.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.overview

import rx.Observable

interface PlantDetailsOverviewViewModel {

    fun observeShadowVisible(): Observable<Boolean>

    fun observeViewState(): Observable<PlantDetailsOverviewViewState>
}
