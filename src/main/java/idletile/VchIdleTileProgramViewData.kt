package idletile

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * One program of a handstick vacuum cleaner's idle tile (auto, eco or turbo): the runtime that is
 * left for it, its name and the colour its label is tinted with.
 */
data class VchIdleTileProgramViewData(
    val remainingRuntimeAppValue: StringAppValue,
    val programNameValue: String?,
    val colorAppValue: ColorAppValue
)
