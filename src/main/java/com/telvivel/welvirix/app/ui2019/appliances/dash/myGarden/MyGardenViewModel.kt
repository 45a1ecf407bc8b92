/*
 * Defines one view model contract that joins the key visual, notification list, pod selection,
 * plant details and day slider contracts, and adds streams for loading state, navigation and tips.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import androidx.navigation.NavDirections

import com.telvivel.welvirix.app.notifications.NotificationListSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.overview.PlantDetailsOverviewViewModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantselector.PodSelectionContract
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.slider.DaySliderViewModel
import com.telvivel.welvirix.app.ui2019.keyvisual.KeyVisualViewModel

import rx.Observable

import app.tips2.TipsListModel

interface MyGardenViewModel : KeyVisualViewModel, NotificationListSource, PodSelectionContract, PlantDetailsOverviewViewModel, DaySliderViewModel {
    /**
     * Observe view loading state.
     */
    fun observeLoading(): Observable<Boolean>

    /**
     * Observe navigation.
     */
    fun observeNavigation(): Observable<NavDirections>

    /**
     * Observe tips messages.
     */
    fun observeMessages(): Observable<TipsListModel?>

    /**
     * Hands back the back action as a function instead of running it, so the caller decides when
     * to invoke it.
     */
    fun getBackCommand(): () -> Unit
}
