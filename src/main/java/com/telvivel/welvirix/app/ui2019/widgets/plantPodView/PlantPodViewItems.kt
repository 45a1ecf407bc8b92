package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

// Two empty lists are not considered the same plants
fun List<PlantPodViewItem>.areSamePlants(other: List<PlantPodViewItem>): Boolean {
    // Matches by position on capId and plantId only, so the same plants in a different pod order
    // do not match.
    return (this.size == other.size && this.isNotEmpty() && this.withIndex().all {
        it.value.capId == other[it.index].capId &&
            it.value.plantId == other[it.index].plantId
    })
}
