/*
 * Builds one composable lambda that stacks three Hint previews in a padded, horizontally centered
 * column with equal spacing between them. All three use the same placeholder icon, the same
 * "Settings" button label and an empty click action. Only the title text differs between them.
 */
package com.telvivel.welvirix.core.uicomponents.views.hint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.android.release.R
import app.theme.Dimens

object ComposableSingletonsHintKt {
    // Sample hints with short, medium and long titles, stacked in a column.
    val hintComposable: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(Dimens.getSpaceM()),
            verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The empty lambdas make each button press do nothing.
            Hint(
                hintModel = HintModel(
                    StringAppValuePlain("One line"),
                    DrawableAppValueRes(R.drawable.ic_placeholder),
                    StringAppValuePlain("Settings"),
                    {},
                ),
            )
            Hint(
                hintModel = HintModel(
                    StringAppValuePlain("Please enable the camera in the settings."),
                    DrawableAppValueRes(R.drawable.ic_placeholder),
                    StringAppValuePlain("Settings"),
                    {},
                ),
            )
            // Modifier and the model are passed by position here, so this call depends on Hint
            // taking the modifier first and the model second.
            Hint(
                Modifier,
                HintModel(
                    StringAppValuePlain("Please enable the camera in the settings. By pressing the settings button to the right you will be navigated to the camera settings."),
                    DrawableAppValueRes(R.drawable.ic_placeholder),
                    StringAppValuePlain("Settings"),
                    {},
                ),
            )
        }
    }
}
