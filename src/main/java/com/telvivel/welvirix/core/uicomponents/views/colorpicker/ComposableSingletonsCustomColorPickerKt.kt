/*
 * Previews CustomColorPicker inside a padded, centered column that shares one remembered ARGB int
 * between the picker and a text label. The picker's onColorChange callback overwrites that state,
 * which recomposes the label with the new value.
 */
package com.telvivel.welvirix.core.uicomponents.views.colorpicker

import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Dimens

internal object ComposableSingletonsCustomColorPickerKt {

    /**
     * remember runs parseColor only on first composition and keeps the state across
     * recompositions, so the picker's updates are not reset by later recompositions.
     */
    internal var lambda1: @Composable () -> Unit = {
        var color by remember { mutableStateOf(Color.parseColor("#FFAA5891")) }

        Column(
            modifier = Modifier
                .padding(Dimens.getSpaceM()),
            verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The picker's initialColor is parsed separately from the state seed above; if the two
            // strings ever differ, the label disagrees with the picker until the first change.
            CustomColorPicker(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                initialColor = Color.parseColor("#FFAA5891"),
                favoriteColor = Color.parseColor("#FF5DC6FF"),
                onColorChange = { newColor -> color = newColor },
            )


            // Shows initialColor until the picker first reports a change, because the state is seeded
            // from it. toHexString prints the ARGB int unsigned, so 0xFFAA5891 appears
            // as "ffaa5891".
            Text(text = "Selected Color: 0x${Integer.toHexString(color)}")
        }
    }

}
