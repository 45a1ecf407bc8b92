/*
 * Groups an optional title, description and icon, any of which may be null.
 */
package infomodel

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class InfoModel(
    val title: StringAppValue?,
    val description: StringAppValue?,
    val icon: DrawableAppValue?
)
