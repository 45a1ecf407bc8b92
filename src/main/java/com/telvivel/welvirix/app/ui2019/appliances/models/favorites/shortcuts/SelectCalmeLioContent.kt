/*
 * Renders the screen for choosing a favorite as a shortcut, driven entirely by the FavoritesState
 * passed in. SelectCalmeLioContent always shows the intro text and divider first, then branches on
 * the state. It shows a list of selection tiles for favorites, a centered fallback with an icon
 * and optional texts when there are none, or nothing more while loading. A tapped tile reports its
 * favorite through the onTriggerEvent callback, and the content keeps no state of its own.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts.ShortcutsViewModel.ShortcutEvent
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTile

/**
 * Emits its three children straight into the caller's Column, so the caller's spacing also applies
 * between the text, spacer and divider.
 */
@Composable
@UiComposable
private fun IntroText() {
    Text(
        text = stringResource(R.string.select_favorite_shortcut_description),
        style = AppTheme.typography.body,
        color = AppTheme.colors.primaryText,
    )
    Spacer(modifier = Modifier.size(Dimens.getSpaceL()))
    Divider(
        color = AppTheme.colors.accent,
    )
}

@Composable
@UiComposable
private fun NoFavIcon() {
    // Box centers both children on top of each other, so the "?" is drawn over the favorite icon;
    // the icon's null contentDescription leaves it out of accessibility descriptions.
    Box(
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.common_favourite_icon_active),
            contentDescription = null,
            tint = AppTheme.colors.accent
        )
        Text(
            text = "?",
            style = AppTheme.typography.body,
            color = AppTheme.colors.placeholderText,
        )
    }

}

@Composable
@UiComposable
private fun Fallback(
    modifier: Modifier = Modifier,
    title: String?,
    subTitle: String?,
) {
    Column(
        modifier = modifier.fillMaxWidth(0.66f),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
    ) {
        // Pushes the icon down a fixed 57dp from the top of the fallback.
        Spacer(modifier = Modifier.size(57.dp))
        NoFavIcon()
        // A null title or subtitle emits no Text at all, and spacedBy adds gaps only between
        // children that are present.
        title?.let {
            Text(
                text = title,
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typography.body,
            )
        }
        subTitle?.let {
            Text(
                text = subTitle,
                color = AppTheme.colors.secondaryText,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        }
    }
}

@Composable
@UiComposable
fun SelectCalmeLioContent(
    modifier: Modifier = Modifier,
    state: FavoritesState,
    onTriggerEvent: (ShortcutEvent) -> Unit,

    ) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimens.getSpaceM()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceS()),
    ) {
        IntroText()
        // Read once here because the texts of the NoFavorites state need a Context to be
        // extracted.
        val context = LocalContext.current
        when (state) {
            is FavoritesState.Favorites -> {

                Text(
                    text = stringResource(id = R.string.select_favorite_shortcut_favorites_header),
                    style = AppTheme.typography.title,
                    color = AppTheme.colors.primaryText,
                )
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceS()),
                ) {
                    val favorites = state.favorites
                    // Each favorite serves both as the tile's model and as the payload of the
                    // event sent when that tile is clicked.
                    items(favorites) { favorite ->
                        SelectionTile(itemModel = favorite) {
                            onTriggerEvent(ShortcutEvent.FavoriteSelected(favorite))
                        }
                    }
                }

            }
            is FavoritesState.NoFavorites -> {
                // Overrides the parent Column's Start alignment for this child only, centering the
                // fallback horizontally.
                Fallback(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    title = state.title.extract(context),
                    subTitle = state.description.extract(context),
                )
            }
            // Loading adds nothing, so only the intro text and divider are visible until the state
            // changes.
            FavoritesState.Loading -> {
            }
        }
    }
}
