/*
 * Maps a quick action's state to its display text, its content color and whether a bottom
 * indicator is shown. Each case fixes all three values when it is constructed, and callers read
 * them through the shared properties.
 */
package drareria

import app.appvalues.format
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlural
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

sealed class DrareriaQuickActionState(
    val stateText: StringAppValue,
    val contentColor: ColorAppValue,
    private val showBottomIndicator: Boolean,
) {
    /**
     * Empty text in the normal background color, with no indicator.
     */
    object EmptyState : DrareriaQuickActionState(
        StringAppValueEmpty,
        ColorAppValueAttr(R.attr.onBackgroundColor1),
        false,
    )

    /**
     * daysRemaining is used twice: it picks the plural form and is passed to format as the
     * argument. For example, 3 selects the plural for 3 and also supplies 3 to it.
     */
    data class Ok(private val daysRemaining: Int) : DrareriaQuickActionState(
        format(
            StringAppValuePlural(R.plurals.dalnomex_drareria_quick_action_description_in_x_days, daysRemaining),
            daysRemaining,
        ),
        ColorAppValueAttr(R.attr.onBackgroundColor1),
        false,
    )

    /**
     * Same text as Ok, but in the warning color and with the bottom indicator shown.
     */
    data class Soon(private val daysRemaining: Int) : DrareriaQuickActionState(
        format(
            StringAppValuePlural(R.plurals.dalnomex_drareria_quick_action_description_in_x_days, daysRemaining),
            daysRemaining,
        ),
        ColorAppValueAttr(R.attr.warningColor),
        true,
    )

    /**
     * A fixed string with no count, in the error color, with the indicator shown.
     */
    object PendingState : DrareriaQuickActionState(
        StringAppValueRes(R.string.dalnomex_drareria_quick_action_description_pending),
        ColorAppValueAttr(R.attr.errorColor),
        true,
    )

    /**
     * Public read-only view of the private constructor flag.
     */
    val isBottomIndicatorShown: Boolean
        get() = showBottomIndicator
}
