/*
 * Adapts an HCP service GenericProperty to the domain Property2 interface. The adapter stores
 * nothing itself: each getter calls get() on the wrapped property when it is read and converts the
 * result, so it always reflects the service's current state. Values and default values go through
 * mapValue, which converts service descriptions, geometry and locale strings, recursing into
 * lists. Most observers turn the service's rx observables into Flows with asFlow, while the
 * description observers and observeValueStream return rx Observables.
 */
package com.telvivel.welvirix.core.homeappliance.maptodomain

import kotlinx.coroutines.flow.mapNotNull
import app.model.toLine
import app.model.toLocaleString
import app.model.toPoint
import app.model.toPose
import com.telvivel.welvirix.core.homeappliance.api.data.Access
import com.telvivel.welvirix.core.homeappliance.api.data.PropertyKind
import com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState
import com.telvivel.welvirix.core.homeappliance.api.data.ValueType
import homeappliance.model.EnumValueDescription as EnumValueDescription2
import homeappliance.model.NumericValueDescription as NumericValueDescription2
import homeappliance.model.Property2
import com.telvivel.welvirix.hcpservice.CommandDescription
import com.telvivel.welvirix.hcpservice.EnumValueDescription
import com.telvivel.welvirix.hcpservice.GenericProperty
import app.model.LocaleString
import com.telvivel.welvirix.hcpservice.NumericValueDescription
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import rx.Observable
import kotlin.reflect.KClass

// Converts HCP service values (also inside lists) into their domain counterparts; other values pass through.
fun mapValue(value: Any?): Any? {
    // A local function so that lists can call it again for each element. For example, a List of
    // Point2D becomes a list of domain points, and a list of lists is converted at every level.
    // Other collections such as sets or maps pass through unchanged.
    fun convertValue(value: Any?): Any? {
        return when (value) {
            is CommandDescription<*> -> value.toDomain()
            is ProgramDescription -> value.toDomain()
            is GenericProperty<*> -> value.toDomain()
            is com.telvivel.welvirix.hcpservice.Pose2D -> value.toPose()
            is com.telvivel.welvirix.hcpservice.Point2D -> value.toPoint()
            is com.telvivel.welvirix.hcpservice.Line2D -> value.toLine()
            is LocaleString -> value.toLocaleString()
            is List<*> -> value.map { convertValue(it) }
            else -> value
        }
    }
    return convertValue(value)
}

/**
 * The returned object forwards every member to the receiver. The receiver's type parameter T is
 * not used in the result, so values are typed as Any.
 */
fun <T> GenericProperty<T>.toDomain(): Property2<Any> {
    return object : Property2<Any> {
        override val access: Access
            get() = this@toDomain.access().get().toDomainAccess()

        override val available: Boolean
            get() = this@toDomain.available().get()

        /**
         * The default value is converted the same way as the current value, so both have the same
         * domain types.
         */
        override val defaultValue: Any?
            get() = mapValue(this@toDomain.valueDescription.defaultValue().get())

        override val key: String
            get() = this@toDomain.key

        override val kind: PropertyKind
            get() = this@toDomain.kind.toDomainPropertyKind()

        override val value: Any?
            get() = mapValue(this@toDomain.value().get())

        override val valueType: ValueType
            get() = this@toDomain.valueType.toDomainValueType()

        override fun <T : Number> getNumericDescription(classType: KClass<T>): NumericValueDescription2<T>? {
            return (this@toDomain.valueDescription as? NumericValueDescription<*>)
                ?.toDomainNumeric(classType)
        }

        override fun getEnumDescription(): EnumValueDescription2? {
            return (this@toDomain.valueDescription as? EnumValueDescription<*>)
                ?.toDomain()
        }

        override fun getSyncState(): SynchronizationState {
            return this@toDomain.state().get().toDomainSynchronizationState()
        }

        override fun observeAvailable(): Flow<Boolean> {
            return this@toDomain.available().observe().asFlow()
        }

        override fun observeAccess(): Flow<Access> {
            return this@toDomain.access().observe().asFlow().map { it.toDomainAccess() }
        }

        override fun observeValue(): Flow<Any> {
            // mapNotNull drops any emission whose converted value is null, so this Flow skips
            // missing values.
            return this@toDomain.value().observe().asFlow().mapNotNull { mapValue(it) }
        }

        /**
         * Nulls are filtered out before the !!, so that assertion never sees null. A description
         * that is not numeric gives Observable.empty(), which completes without emitting anything.
         */
        override fun <T : Number> observeNumericDescription(classType: KClass<T>): Observable<NumericValueDescription2<T>> =
            (this@toDomain.valueDescription as? NumericValueDescription<*>)
                ?.toDomainNumericRx(classType)?.filter { it != null }?.map { it!! }
                ?: Observable.empty()

        /**
         * A description that is not an enum gives an empty Observable that completes at once, so
         * subscribers never receive an enum description for it.
         */
        override fun observeEnumDescription(): Observable<EnumValueDescription2> =
            (this@toDomain.valueDescription as? EnumValueDescription<*>)
                ?.toDomainRx()
                ?: Observable.empty()

        override fun observeSyncState(): Flow<SynchronizationState> {
            return this@toDomain.state().observe().asFlow().map { it.toDomainSynchronizationState() }
        }

        /**
         * This stays an rx Observable rather than a Flow, and every emission passes through
         * mapValue. A property without a value (no selected program) emits null.
         */
        override fun observeValueStream(): Observable<Any?> {
            return this@toDomain.value().observe().map {
                mapValue(it)
            }
        }
    }
}
