/*
 * Turns hcpservice enum and numeric value descriptions into homeappliance.model descriptions. Each
 * can be read once as a snapshot through get(), or as an Rx stream built from each field's
 * observe(). Both numeric paths share createNumericRange, so the snapshot and the stream apply the
 * same type check.
 */
package com.telvivel.welvirix.core.homeappliance.maptodomain

import com.telvivel.welvirix.hcpservice.EnumValueDescription
import com.telvivel.welvirix.hcpservice.NumericValueDescription
import homeappliance.model.EnumValueDescription as EnumValueDescription2
import homeappliance.model.NumericValueDescription as NumericValueDescription2
import kotlin.reflect.KClass
import rx.Observable

// Returns null unless min and max are of classType; a stepSize of another type is dropped.
private fun <T : Number> createNumericRange(
    classType: KClass<T>,
    min: Any?,
    max: Any?,
    stepSize: Any?,
): NumericValueDescription2<T>? {
    // The runtime class must equal classType exactly, with no widening. For Int::class, a min of 0
    // and a max of 100 give a range, while a Long min or a Double max gives null.
    return if (min != null && max != null && min::class == classType && max::class == classType) {
        NumericValueDescription2(min as T, max as T, if (stepSize != null && stepSize::class == classType) stepSize as T else null)
    } else null
}

fun EnumValueDescription<*>.toDomain(): EnumValueDescription2 = EnumValueDescription2(
    validMembers().get() as List<String>,
    members().get() as List<String>,
    getAllMembers(),

)

fun <T : Number> NumericValueDescription<*>.toDomainNumeric(classType: KClass<T>): NumericValueDescription2<T>? = createNumericRange(
    classType,
    min().get(),
    max().get(),
    stepSize().get(),
)

/**
 * combineLatest emits nothing until both member lists have emitted once, then emits again on every
 * change of either list. getAllMembers is read again on each emission.
 */
fun EnumValueDescription<*>.toDomainRx(): Observable<EnumValueDescription2> = Observable.combineLatest(
    validMembers().observe(),
    members().observe(),
) { validMembers, members ->
    EnumValueDescription2(
        validMembers,
        members,
        getAllMembers(),
    )
}

/**
 * Emits null instead of failing when min or max is missing or of another type, and the stream
 * keeps emitting later values.
 */
fun <T : Number> NumericValueDescription<*>.toDomainNumericRx(classType: KClass<T>): Observable<NumericValueDescription2<T>?> = Observable.combineLatest(
    min().observe(),
    max().observe(),
    stepSize().observe(),
) { min, max, stepSize ->
    createNumericRange(classType, min, max, stepSize)
}
