/*
 * Defines what a pod selector's source must supply as Rx streams: items paired with an index, edit
 * availability and the selected pod, plus selection input.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantselector

import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import rx.Observable

interface PodSelectionContract {
     fun observeItems(preselectedIndex: Int): Observable<Pair<List<PlantPodViewItem>, Int>>
     fun setSelectedPlantPod(index: Int, isPreselected: Boolean = false)
     fun observeEditEnabled(): Observable<Boolean>
     fun observeSelectedPod(): Observable<PlantPodViewItem?>
     val itemSelectedAction: (Int) -> Unit
}
