package app.appliance3

import kotlinx.coroutines.flow.Flow

interface PrilaBexSource {
    /**
     * Returns a single map synchronously, unlike observePrilaBex below.
     */
    fun fetchPrilaBex(homeApplianceId: String): Map<String, Any>
    fun observePrilaBex(homeApplianceId: String): Flow<Map<String, Any>>
}
