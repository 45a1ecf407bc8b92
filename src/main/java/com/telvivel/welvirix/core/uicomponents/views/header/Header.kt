/*
 * Renders a screen header: a full-width, vertically centred row on the theme background that holds
 * one themed line of title text. The title is passed in as a StringAppValue and turned into text
 * by resolveValue, using the current Android context. The private preview draws a short title and
 * an overflowing title one above the other.
 */
package com.telvivel.welvirix.core.uicomponents.views.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import app.theme.Dimens
import resolver.resolveValue

/**
 * A null from resolveValue shows an empty row. The caller's modifier comes first in the chain, and
 * fillMaxWidth and the background are added after it.
 */
@Composable
fun Header(
    modifier: Modifier = Modifier,
    title: StringAppValue,
) {
    Row(
        modifier = modifier.fillMaxWidth().background(color = AppTheme.colors.background),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Single line; overflowing titles are handled by the overflow mode
        Text(
            text = resolveValue(LocalContext.current, title) ?: "",
            style = AppTheme.typography.headlineBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = AppTheme.colors.onSurface
        )
    }
}

@Composable
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = 32, name = "Dark mode")
private fun HeaderPreview() {
    Surface(
        color = AppTheme.colors.background,
    ) {
        Column(
            modifier =
                Modifier
                    .padding(Dimens.getSpaceM()),
            verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Header(
                title = StringAppValuePlain("Title"),
            )
            // The long title tests the one-line ellipsis path, so the preview shows the title cut
            // short rather than wrapped.
            Header(
                title = StringAppValuePlain("A long long title that goes outside the boundaries"),
            )
        }
    }
}
