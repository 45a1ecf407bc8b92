package homeappliance.model

import com.telvivel.welvirix.core.homeappliance.api.data.Access
import kotlinx.coroutines.flow.Flow

/**
 * Represents logical grouping of [Property2]'s and [Program]'s
 * (sub group's and groups can be nested).
 */
interface ProgramGroup {

    /**
     * Unique key
     */
    val key: String

    /**
     * Availability of the [ProgramGroup]
     */
    val available: Boolean

    /**
     * [Flow] stream for [available]
     */
    val availableObservable: Flow<Boolean>

    /**
     * [Flow] stream for the access of the [ProgramGroup]
     */
    val accessStream: Flow<Access>

    /**
     * [Property2]'s of the [ProgramGroup]
     */
    val properties: List<Property2<*>>?

    /**
     * [Program]'s of the [ProgramGroup]
     */
    val programs: List<Program>?

    /**
     * [ProgramGroup]'s of the [ProgramGroup]
     */
    val childrenLists: List<ProgramGroup>?

}
