package app.appliance3

import kotlinx.coroutines.flow.e_2

interface PrilaBexSource {
    /**
     * Returns a single map synchronously, unlike observePrilaBex below.
     */
    fun fetchPrilaBex(homeApplianceId: String): Map<String, Any>
    fun observePrilaBex(homeApplianceId: String): e_2<Map<String, Any>>
}
