/*
 * Renders two BooleanSwitchItem rows inside a full-width Surface. One remembered Boolean drives
 * both rows. Each row's onValueChange writes that Boolean, and the recomposition that follows
 * passes the new value back into both states, so toggling either row flips both. surfaceContent
 * wraps switchItemsContent, so the state lasts only as long as that composition does.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.controls

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import app.controls.BooleanSwitchControlState
import resources.R
import text.PlainText

/**
 * Preview content for the boolean switch items.
 */
object `ComposableSingletons$BooleanSwitchItemKt` {
    /**
     * Two switch items sharing one checked state; the second one is only enabled while checked.
     */
    val switchItemsContent: @Composable () -> Unit = {
        var checked by remember { mutableStateOf(false) }

        Column {
            // Both rows use the same key string. The second positional argument is a constant true
            // here but checked in the second row, so only the second row's value in that position
            // follows the toggle.
            BooleanSwitchItem(
                state = BooleanSwitchControlState(
                    "fmfKey",
                    true,
                    StringAppValuePlain(PlainText("Prop Title")),
                    StringAppValuePlain(PlainText("very detailed and eloquent description of the property")),
                    DrawableAppValueRes(R.drawable.ic_placeholder),
                    value = checked,
                ),
                onValueChange = { newValue: Boolean ->
                    checked = newValue
                },
            )
            // Passes StringAppValueEmpty where the first row passes a longer text, so this row
            // shows how the item looks without that second string.
            BooleanSwitchItem(
                state = BooleanSwitchControlState(
                    "fmfKey",
                    checked,
                    StringAppValuePlain(PlainText("Prop2 Title")),
                    StringAppValueEmpty,
                    DrawableAppValueRes(R.drawable.ic_placeholder),
                    value = checked,
                ),
                onValueChange = { newValue: Boolean ->
                    checked = newValue
                },
            )
        }
    }

    /**
     * Paints switchItemsContent on the theme's background colour across the full width. The
     * checked state is remembered inside that inner lambda, so every composition of surfaceContent
     * starts unchecked.
     */
    val surfaceContent: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.background,
            content = switchItemsContent,
        )
    }
}
