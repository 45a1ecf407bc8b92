package homeappliance.model

import com.telvivel.welvirix.core.homeappliance.api.data.Access
import kotlinx.coroutines.flow.Flow

/**
 * An [Option] is a setting that provides a selection/configuration value
 * that is not your regular [Property2]. Depending on its usage it can either act as
 * a preset/default value cache or as a standard [Property2].
 *
 * In any way, an [Option] is related to the [referencedProperty] of the appliance.
 */
interface Option<T> {

    /**
     * Each option is tied to an appliance property typed as Any, whatever this option's own T is.
     */
    val referencedProperty: Property2<Any>

    /**
     * Nullable even when T is not, so check for null before use.
     */
    val defaultValue: T?

    fun hasDefault(): Boolean

    val available: Boolean

    fun observeAvailable(): Flow<Boolean>

    val access: Access

    fun observeAccess(): Flow<Access>

    fun observeValue(): Flow<T>
}
