/*
 * Draws a centred placeholder with a tinted icon above a line of text, both taken from resource
 * ids supplied by the caller. A preview shows it with the no-image title and a disabled status
 * icon.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import app.theme.Dimens
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme

/**
 * A text with an icon on top, as an image placeholder
 */
@Composable
fun NoImagePlaceholder(
    textResource: Int,
    textStyle: TextStyle,
    textColor: Color,
    iconResource: Int,
    iconColor: Color
) {
    // fillMaxWidth and fillMaxHeight take the whole parent, then wrapContentSize shrinks the
    // column to its content and centres it in that space; Arrangement.Top only orders the icon and
    // text inside the wrapped column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription leaves the icon out of accessibility, so the text below is
        // what gets read; width and height share the default icon size, giving a square.
        Icon(
            painter = painterResource(iconResource),
            contentDescription = null,
            modifier = Modifier
                .width(Dimens.getDefaultIconSize())
                .height(Dimens.getDefaultIconSize()),
            tint = iconColor
        )
        // The small spacing token separates the text from the icon above it.
        Text(
            text = stringResource(textResource),
            modifier = Modifier.padding(top = Dimens.getSpaceS()),
            color = textColor,
            style = textStyle
        )
    }
}

/**
 * The preview uses onSurface for both the text and the icon colour.
 */
@Composable
@Preview
private fun NoImagePlaceholderPreview() {
    NoImagePlaceholder(
        R.string.fridgefreezer_content_no_image_available_title,
        AppTheme.typography.body1,
        AppTheme.colors.onSurface,
        R.drawable.image_status_icon_disabled,
        AppTheme.colors.onSurface
    )
}
