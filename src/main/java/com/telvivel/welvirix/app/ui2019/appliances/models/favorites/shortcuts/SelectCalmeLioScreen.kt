/*
 * Renders the shortcuts management screen and binds it to a ShortcutsViewModel supplied by Koin.
 * When the screen enters composition it calls onRetry, and it calls onBack when the screen leaves.
 * The observed uiState chooses between a loading overlay and a scaffold with a title bar and
 * content. Two flags in the state trigger side effects: close finishes the hosting Activity, and
 * popup shows a toast and then sends PopupDismissed back. A platform indicator view sits at the
 * bottom end in every state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.extensions.showFeedbackToast
import com.telvivel.welvirix.app.widgets.PlatformIndicatorLabel
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun SelectCalmeLioScreen(viewModel: ShortcutsViewModel = koinViewModel()) {
    // Keyed on viewModel, so onRetry runs once per view model instance that enters composition.
    // onBack runs when the screen leaves composition or the key changes.
    DisposableEffect(viewModel) {
        viewModel.onRetry()
        object : DisposableEffectResult {
            override fun dispose() {
                viewModel.onBack()
            }
        }
    }

    val context = LocalContext.current
    // The safe cast yields null for a non-Activity context, so the window, finish and toast calls
    // below are then skipped.
    val activity = context as? Activity
    // This assignment runs on every recomposition, not only on the first one.
    activity?.window?.statusBarColor = Color.Transparent.toArgb()
    // The default UIState is shown until the flow emits its first value.
    val state by viewModel.uiState.collectAsState(initial = ShortcutsViewModel.UIState())
    // finish is called again on each recomposition for as long as close stays true.
    if (state.close) {
        activity?.finish()
    }

    state.popup?.let {
        // Keyed on the popup value, so each distinct popup shows one toast. The dismissal event is
        // sent only after the toast call returns.
        LaunchedEffect(viewModel, it) {
            activity.showFeedbackToast(it.title, it.type)
            viewModel.sendEvent(ShortcutsViewModel.ShortcutEvent.PopupDismissed)
        }
    }

    Box(modifier = Modifier
        .fillMaxWidth()
        .background(AppTheme.colors.background)) {
        if (state.loading) {
            FavoritesLoadingOverlay(modifier = Modifier.align(Alignment.Center))
        } else {
            // The close button does not finish the screen directly. It sends PopupConfirmed and
            // leaves the outcome to the view model's state.
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                text = stringResource(id = R.string.shortcuts_management_title),
                                style = AppTheme.typography.heading
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = { viewModel.sendEvent(ShortcutsViewModel.ShortcutEvent.PopupConfirmed) }) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = null,
                                    tint = AppTheme.colors.onDisabled
                                )
                            }
                        },
                        backgroundColor = AppTheme.colors.background,
                        contentColor = AppTheme.colors.onBackground,
                        elevation = 0.dp
                    )
                },
                content = { contentPadding ->
                    Surface(
                        modifier = Modifier.padding(contentPadding),
                        color = AppTheme.colors.background
                    ) {
                        // Content events go through the same sendEvent as the top bar, so all user
                        // actions reach one view model.
                        SelectCalmeLioContent(state = state.content, onTriggerEvent = viewModel::sendEvent)
                    }
                },
            )
        }
        // This view is declared after the if/else inside the Box, so it draws on top of both the
        // overlay and the scaffold.
        AndroidView(
            modifier = Modifier.align(Alignment.BottomEnd),
            factory = { PlatformIndicatorLabel(it) }
        )
    }
}
