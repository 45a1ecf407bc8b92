/*
 * One pod entry that turns itself into an ordered key-value map.
 */
package com.telvivel.welvirix.app.services.rest.data

data class SaveDalnoMexPlantPodDto(
    val podId: Int,
    val plantId: String,
    val capId: String? = null
) {

    fun toMap(): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        // A null capId leaves its key out entirely; otherwise it comes first in the map.
        capId?.let { map[SaveDalnoMexPlantPodsRestData.CAP_ID] = it }
        map[SaveDalnoMexPlantPodsRestData.POD_ID] = podId
        map[SaveDalnoMexPlantPodsRestData.PLANT_ID] = plantId
        return map
    }
}
