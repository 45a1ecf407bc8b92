/*
 * Display form of a plant tip, with text wrapped as app values and no end day or icon.
 */
package app.tips

import android.net.Uri
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class PlantTipDetails(
    val tipId: String,
    val title: String,
    val description: SpannedAppValueHtml?,
    val fireDay: StringAppValue,
    val type: StringAppValue?,
    val uri: Uri?,
)
