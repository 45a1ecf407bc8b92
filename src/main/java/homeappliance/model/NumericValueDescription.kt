package homeappliance.model

/**
 * Described numeric settings/property values.
 */
data class NumericValueDescription<T : Number>(
        val min: T,
        val max: T,
        val stepSize: T?
)
