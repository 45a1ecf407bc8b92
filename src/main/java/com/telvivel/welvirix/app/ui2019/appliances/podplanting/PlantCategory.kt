/*
 * Pairs one header with the plant rows listed under it.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class PlantCategory(
    val header: PlantListViewType.Header,
    val list: List<PlantListViewType.Plant>,
)
