/*
 * A numeric value tagged with a free-form type string.
 */
package app.model

data class LocaleStringValue(
    val type: String,
    val value: Number
)
