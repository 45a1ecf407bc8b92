/*
 * Shows a loading hint in Compose by wrapping the view-based ActivityHintView. The view gets one
 * message for normal loading and another for when loading runs past its timeout.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintView
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import java.util.UUID

@Composable
fun FavoritesLoadingOverlay(
    modifier: Modifier = Modifier,
) {
    // The factory builds the view from the Android context supplied by AndroidView, and update
    // then fills it with data.
    AndroidView(
        factory = {
            ActivityHintView(
                it,
            )
        },
        modifier = modifier,
        update = {
            it.setData(
                ActivityHintData(
                    UUID.randomUUID(),
                    message = StringAppValueRes(
                        R.string.select_favorite_shortcut_loading_message,
                    ),
                    timeoutMessage = StringAppValueRes(
                        R.string.select_favorite_shortcut_loading_timeout_message,
                    ),
                ),
            )
        },
    )
}
