package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlin.reflect.KClass
import kotlin.reflect.safeCast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.logging2.loggerOf
import programdata.OptionFlagSource
import programdata.OptionValueSource
import programdata.TypedOptionSource
import app.homeappliance.data.ApplianceTypedReader

/**
 * Returns the Option Value for a particular appliance.
 *
 * If the haId does not have a program depending on this option, we try to use the global value if available.
 * This function returns null either if the option is not available or if the value is null.
 */
internal class GetProgramOptionValueUCImpl(
    private val getProgramOptionUC: OptionValueSource,
    private val supportsReferencingOptionLocallyUC: OptionFlagSource,
    private val propertyValueUC: ApplianceTypedReader,
) : TypedOptionSource {
    private fun isOptionReferencedLocally(haId: String, optionKey: String): Boolean {
        val referesOptionLocally = supportsReferencingOptionLocallyUC.isOptionFlag(haId, optionKey)
        if (!referesOptionLocally) {
            loggerOf(this).debug("HaId $haId does not have option $optionKey referenced in any of the program - assuming global option value should be used")
        }
        return referesOptionLocally
    }

    /**
     * flatMapLatest cancels the previous inner flow whenever the flag changes, so the output
     * switches between global and program-scoped values without mixing them.
     */
    override fun <T : Any> observeTypedOption(haId: String, programKey: String, optionKey: String, classType: KClass<T>): Flow<T?> =
        supportsReferencingOptionLocallyUC.observeOptionFlag(haId, optionKey).flatMapLatest { referencedLocally ->
            // if the program, option value is not referenced locally, then we return the global value
            if (!referencedLocally) {
                loggerOf(this).debug("HaId $haId does not have option $optionKey referenced in any of the program - assuming global option value should be used")
                propertyValueUC.observeFlow(haId, optionKey, classType).distinctUntilChanged()
            } else {
                // Emits null when the option is missing or unavailable; the trailing
                // distinctUntilChanged drops repeated nulls and equal values from any inner stage.
                getProgramOptionUC.observeOptionValue(haId, programKey, optionKey).flatMapLatest { option ->
                    if (option == null) {
                        flowOf(null)
                    } else {
                        // we need to observe also the value of the option (to return null if it is not available)
                        option.observeAvailable().flatMapLatest { available ->
                            if (!available) {
                                flowOf(null)
                            } else {
                                // safeCast yields null when the value is not a T, so a type
                                // mismatch reads as no value instead of throwing.
                                option.referencedProperty.observeValueStream().asFlow().map {
                                    classType.safeCast(it)
                                }
                            }
                        }
                    }
                }.distinctUntilChanged()
            }
        }

    /**
     * Snapshot counterpart of observeOptionValue with the same fallback and null rules.
     */
    override fun <T : Any> getTypedOptionValue(haId: String, programKey: String, optionKey: String, classType: KClass<T>): T? {
        if (!isOptionReferencedLocally(haId, optionKey)) {
            return propertyValueUC.get(haId, optionKey, classType)
        }

        val option = getProgramOptionUC.getOptionValue(haId, programKey, optionKey)

        // An unavailable option returns null even if its property holds a value.
        return if (option != null && option.available) {
            classType.safeCast(option.referencedProperty.value)
        } else {
            null
        }
    }
}
