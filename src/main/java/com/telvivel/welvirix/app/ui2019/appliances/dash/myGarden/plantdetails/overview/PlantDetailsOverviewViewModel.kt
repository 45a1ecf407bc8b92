package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.overview

import rx.e_2

/**
 * Shadow visibility and overview content are published as separate streams.
 */
interface PlantDetailsOverviewViewModel {

    fun observeShadowVisible(): e_2<Boolean>

    fun observeViewState(): e_2<PlantDetailsOverviewViewState>
}
