/*
 * Supplies planted-pod view items and the pod UI state as Rx streams, and offers calls that save
 * or refresh the pods of a given appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import rx.Observable

interface PlantPodsRepository {
    fun observePlantedPods(): Observable<List<PlantPodViewItem>>
    fun savePods(homeApplianceId: String, pods: List<PlantPodViewItem>)
    fun refreshPods(homeApplianceId: String)
    fun observePodsViewType(): Observable<PlantPodUiState>
}
