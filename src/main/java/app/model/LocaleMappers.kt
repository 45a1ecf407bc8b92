/*
 * Copies a LocaleString and each of its values into new instances. The aliased source types are
 * the same app.model types as the results.
 */
package app.model

import app.model.LocaleString as HcpLocaleString
import app.model.LocaleStringValue as HcpLocaleStringValue

internal fun HcpLocaleString.toLocaleString() = app.model.LocaleString(
    format,
    values.map { it.toLocaleStringValue() }
)

internal fun HcpLocaleStringValue.toLocaleStringValue() = app.model.LocaleStringValue(
    type,
    value
)
