package homeappliance.model

import com.telvivel.welvirix.core.homeappliance.api.data.Access
import com.telvivel.welvirix.core.homeappliance.api.data.PropertyKind
import com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState
import com.telvivel.welvirix.core.homeappliance.api.data.ValueType
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import rx.Observable

/**
 * Represents configurable values/device states such as 'temperature' for example.
 * This interface enables you to read the value or description from a Property
 * instance or to change the Property value (by its [Access]).
 * You may subscribe to these value/description changes using the according [Observable] streams.
 */
interface Property2<T> {
    val key: String

    val kind: PropertyKind

    val available: Boolean

    val access: Access

    val valueType: ValueType

    /**
     * Nullable even when T is not, so check for null before use.
     */
    val value: T?

    val defaultValue: T?

    fun observeAvailable(): Flow<Boolean>

    fun observeAccess(): Flow<Access>

    fun observeSyncState(): Flow<SynchronizationState>

    fun getSyncState():SynchronizationState

    fun observeValue(): Flow<T>

    /**
     * Same values as observeValue, but as an RxJava Observable instead of a Flow.
     */
    fun observeValueStream(): Observable<T?>

    /**
     * This T shadows the interface's T. classType picks the numeric type of the description,
     * independent of the property's value type.
     */
    fun <T : Number> observeNumericDescription(classType: KClass<T>): Observable<NumericValueDescription<T>>

    fun observeEnumDescription(): Observable<EnumValueDescription>

    fun <T : Number> getNumericDescription(classType: KClass<T>): NumericValueDescription<T>?

    fun getEnumDescription(): EnumValueDescription?
}
