package app.homeappliance

/**
 * A listener interface for observing when appliances are removed.
 */
interface ApplianceRemovalListener {

    /**
     * Called when an appliance has been removed.
     *
     * @param homeApplianceId The unique identifier of the removed appliance
     */
    fun onApplianceRemoved(homeApplianceId: String)
}
