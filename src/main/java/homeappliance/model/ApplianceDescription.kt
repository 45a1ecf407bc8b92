package homeappliance.model

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.api.data.ProductBrand
import kotlinx.coroutines.flow.Flow

/**
 * Appliance description
 */
interface ApplianceDescription {
    /**
     * Indicates which i4ba device descriptions have already been fully parsed
     */
    val isLoaded: Boolean

    /**
     * Indicates if the appliance is supported.
     */
    val isSupported: Boolean

    /**
     * Version of the device description
     */
    val deviceDescriptionVersion: String?

    /**
     * The group of home appliances that belong to the description
     */
    val group: HomeApplianceGroup?

    /**
     * The supported brand of the home appliances belonging to the description.
     */
    val brand: ProductBrand?

    /**
     * List of all available timeZones
     */
    val availableTimeZones: List<String>?

    fun observeTimeZones(): Flow<List<String>>

    /**
     * Retrieves a [Property2] contained in the appliance description for the reference key.
     *
     * @param key Unique identifier of a property
     *
     * @return [Property2] instance if property exists, null otherwise
     */
    fun <T> getProperty(key: String): Property2<Any>?

    /**
     * Retrieves an [Event2] contained in the appliance description for the reference key.
     *
     * @param key Unique identifier of an event
     *
     * @return [Event2] instance if event exists, null otherwise
     */
    fun getEvent(key: String): Event2?

    /**
     * Retrieves a [Command] contained in the appliance description for the reference key.
     *
     * @param key Unique identifier of a command
     *
     * @return [Command] instance if command exists, null otherwise
     */
    fun getCommand(key: String): Command?
}
