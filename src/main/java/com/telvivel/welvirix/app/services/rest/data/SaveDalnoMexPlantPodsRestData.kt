/*
 * Wraps the pod list and holds the map keys that each pod entry uses.
 */
package com.telvivel.welvirix.app.services.rest.data

data class SaveDalnoMexPlantPodsRestData(val pods: List<SaveDalnoMexPlantPodDto> = emptyList()) {

    companion object {
        const val CAPSULES = "capsules"
        const val POD_ID = "podId"
        const val CAP_ID = "capId"
        const val PLANT_ID = "plantId"
    }

    fun toMap(): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        // An empty pod list still writes the capsules key, holding an empty list.
        map[CAPSULES] = pods.map { it.toMap() }
        return map
    }
}
