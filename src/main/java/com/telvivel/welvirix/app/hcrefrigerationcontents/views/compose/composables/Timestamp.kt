/*
 * Shows a time string as one caption line inside a rounded, slightly raised card in the theme's
 * surface color, sized with the app's radius and spacing values.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import app.theme.Dimens

@Composable
fun Timestamp(modifier: Modifier = Modifier, time: String) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimens.getRadiusS()),
        color = AppTheme.colors.surface,
        elevation = Dimens.getSpaceXS(),
    ) {
        // With maxLines = 1, a long time string is cut off rather than wrapped, so the card stays
        // one caption line tall.
        Text(
            modifier = Modifier.padding(Dimens.getSpaceXS()),
            text = time,
            style = AppTheme.typography.caption,
            color = AppTheme.colors.secondaryText,
            maxLines = 1
        )
    }
}
