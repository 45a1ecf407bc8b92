package homeappliance.model

import com.telvivel.welvirix.core.homeappliance.api.data.Access
import kotlinx.coroutines.flow.Flow

/**
 * Appliance command
 */
interface Command {

    /**
     * Key of command
     */
    val key: String

    /**
     * Availability of the command
     */
    val available: Boolean

    /**
     * Access of the command
     */
    val access: Access

    /**
     * [Flow] stream for [available]
     */
    val availableObservable: Flow<Boolean>

    /**
     * [Flow] stream for [access]
     */
    val accessStream: Flow<Access>
}
