/*
 * Pairs a format string with a list of typed numeric values.
 */
package app.model

data class LocaleString(
    val format: String,
    val values: List<LocaleStringValue>
)
