/*
 * Groups three app values, a title, an HTML spanned description and a button label, as one
 * immutable state.
 */
package app.demo.state

import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class LocationPermissionFragmentState(
    val locationTitleText: StringAppValue,
    val locationDescriptionText: SpannedAppValueHtml,
    val locationButtonText: StringAppValue
)
