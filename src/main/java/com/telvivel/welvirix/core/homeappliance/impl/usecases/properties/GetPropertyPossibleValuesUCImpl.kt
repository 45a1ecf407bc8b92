/*
 * Lists the values that a referenced property may take on one appliance, either once or as an Rx
 * stream. The given key is first resolved through getReferencedPropertyKeyUC to another property
 * key, and that property is then loaded from propertyRepo. Its value type decides how values are
 * built: numeric descriptions are expanded into stepped ranges, enumerations give their valid
 * members, booleans give true and false, and UID lists are read as that property's current value.
 * The blocking and Rx paths mirror each other branch by branch, so a change to one type's handling
 * needs the same change in the other.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.api.data.ValueType
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import homeappliance.model.NumericValueDescription as NumericValueDescription2
import homeappliance.model.Property2
import rx.Observable
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ListValueReader
import app.homeappliance.data.StringValueReader

internal class GetPropertyPossibleValuesUCImpl(
        private val propertyRepo: PropertyRepo,
        private val getReferencedPropertyKeyUC: StringValueReader,
        private val getPropertyValueUC: ApplianceTypedReader
) : ListValueReader {

    /**
     * Null elements are dropped, and a missing value gives an empty list rather than null.
     */
    private fun getListValues(haId: String, key: String): List<Any> =
            getPropertyValueUC.get(haId, key, List::class)
                    ?.filterNotNull()
                    ?: listOf()

    private fun getListValuesRx(haId: String, key: String): Observable<List<Any>> =
            getPropertyValueUC.observe(haId, key, List::class)
                    .map { it?.filterNotNull() ?: listOf() }

    /**
     * Temperatures and percentages are read as Double descriptions, TIME_SPAN as Int, and any
     * unlisted value type gives no values.
     */
    private fun getPossibleValues(property: Property2<Any>, haId: String): List<Any> =
            when (property.valueType) {
                ValueType.TEMPERATURE_FAHRENHEIT,
                ValueType.TEMPERATURE_CELSIUS,
                ValueType.PERCENT ->
                    property.getNumericDescription(Double::class).toDoubleValues()

                ValueType.ENUMERATION ->
                    property.getEnumDescription()?.validMembers as List<Any>? ?: emptyList()

                ValueType.BOOLEAN ->
                    listOf(true, false)

                ValueType.UID_LIST ->
                    getListValues(haId, property.key)

                ValueType.TIME_SPAN ->
                    property.getNumericDescription(Int::class)
                            .toIntegerValues()

                else -> emptyList()
            }

    /**
     * Rx twin of getPossibleValues: BOOLEAN and unlisted types emit one fixed list, while the
     * other branches re-emit whenever the description or list value changes.
     */
    private fun resolvePossibleValuesRx(property: Property2<Any>, haId: String): Observable<List<Any>> =
            when (property.valueType) {
                ValueType.TEMPERATURE_FAHRENHEIT,
                ValueType.TEMPERATURE_CELSIUS,
                ValueType.PERCENT ->
                    property.observeNumericDescription(Double::class)
                            .map { it.toDoubleValues() }

                ValueType.ENUMERATION ->
                    property.observeEnumDescription()
                            .map { it?.validMembers }

                ValueType.BOOLEAN ->
                    Observable.just(listOf(true, false))

                ValueType.UID_LIST ->
                    getListValuesRx(haId, property.key)

                ValueType.TIME_SPAN ->
                    property.observeNumericDescription(Int::class)
                            .map { it.toIntegerValues() }

                else -> Observable.just(listOf())
            }

    private fun NumericValueDescription2<Double>?.toDoubleValues(): List<Double> {
        if (this == null) return emptyList()

        // Scale so that one step becomes 1, count up, then scale back.
        val factor = 1 / (stepSize ?: 1.0)

        // Counting in whole units keeps each value at an exact multiple of the step instead of
        // adding the step repeatedly. For example, min 0, max 1 and step 0.25 give factor 4, count
        // 0 to 4, and scale back to 0, 0.25, 0.5, 0.75 and 1.0.
        val doubleValues = generateSequence(min * factor) { n: Double ->
                    n + 1
                }
                .takeWhile { it <= max * factor }
                .toList()

        return doubleValues.map { it / factor }
    }

    private fun NumericValueDescription2<Int>?.toIntegerValues(): List<Int> {
        if (this == null) return listOf()
        // The last value may fall short of max: min 0, max 10 and step 3 give 0, 3, 6 and 9. A
        // step of zero makes fromClosedRange throw.
        return IntProgression.fromClosedRange(min, max, stepSize ?: 1).toList()
    }

    /**
     * Each referenced key that is emitted starts observing that property, and a null property
     * emits an empty list.
     */
    override fun observeList(haId: String, key: String): Observable<List<Any>> = getReferencedPropertyKeyUC.observeString(haId, key)
            .flatMap { referencedPropertyKey ->
                propertyRepo.observeProperty(haId, referencedPropertyKey)
                        .asObservableWithDefaults()
                        .flatMap { property: Property2<Any>? ->
                            property?.let { resolvePossibleValuesRx(it, haId) } ?: Observable.just(listOf())
                        }
            }

    /**
     * A missing property yields an empty list.
     */
    override fun getList(haId: String, key: String): List<Any> =
            propertyRepo.getProperty(haId, getReferencedPropertyKeyUC.getString(haId, key))
                    ?.let { getPossibleValues(it, haId) }
                    ?: emptyList()

}
