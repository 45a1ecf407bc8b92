package brireno

import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Data class containing values for appliance status tile
 */

@RuntimeAnnotation
data class VCHBrireNoData(
    val programTitle: StringAppValue?,
    val value: StringAppValue?,
    val backgroundColor: ColorAppValue, // tile background color
    val description: StringAppValue
)
