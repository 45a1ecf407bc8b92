package app.homeappliance

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import kotlinx.coroutines.flow.Flow

/**
 * Interface to obtain the group of the home appliance.
 *
 * This abstraction allows components to access the appliance group either synchronously
 * (snapshot) or reactively (observe-flow).
 */
interface HomeApplianceGroupSource {
    /**
     * Returns the appliance group for the specified appliance ID. This is the synchronous variant
     * that returns a snapshot value.
     *
     * @param homeApplianceId The unique identifier of the home appliance.
     * @return The appliance's HomeApplianceGroup, or null.
     */
    fun getHomeApplianceGroup(homeApplianceId: String): HomeApplianceGroup?

    /**
     * Returns a flow that observes the appliance group for the specified appliance ID. This is the
     * reactive variant.
     *
     * @param homeApplianceId The unique identifier of the home appliance.
     * @return A flow containing the appliance's HomeApplianceGroup.
     */
    fun observeHomeApplianceGroup(homeApplianceId: String): Flow<HomeApplianceGroup?>
}
