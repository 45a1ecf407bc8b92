/*
 * Holds a single composable lambda that lays out four infoTile calls in a padded, evenly spaced
 * Column, each fed a hand-built InfoModelExtracted. The models cover the cases the tile has to
 * handle: an icon with short text, a null icon, and two long titles with a long description.
 * Together they show icon and no-icon layouts and how long text wraps or truncates. The drawable
 * is looked up from LocalContext.current, so the lambda only works inside a composition.
 */
package com.telvivel.welvirix.app.ui2019.info.views.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.theme.Dimens
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted

@Suppress("ClassName")
internal object `ComposableSingletons$InfoTileKt` {
    /**
     * Start alignment and a spacing equal to the padding keep the sample tiles stacked flush left
     * with uniform gaps.
     */
    @Suppress("PropertyName")
    val `lambda-1`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(Dimens.getSpaceM()),
            verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
            horizontalAlignment = Alignment.Start
        ) {
            // ContextCompat.getDrawable has a nullable return, so icon may still be null here even
            // though a resource id is given.
            infoTile(
                infoModel = InfoModelExtracted(
                    title = "Title",
                    description = "Description",
                    icon = ContextCompat.getDrawable(
                        LocalContext.current,
                        R.drawable.temperature_value_icon
                    )
                )
            )
            // Passing null for the icon shows how the tile lays out with no image beside the text.
            infoTile(
                infoModel = InfoModelExtracted(
                    title = "Title no icon",
                    description = "Description",
                    icon = null
                )
            )
            // These titles and descriptions are longer than one line, which shows how
            // InfoTileTitle cuts off the title and how the description wraps.
            infoTile(
                infoModel = InfoModelExtracted(
                    title = "Long long long long long long long title",
                    description = "Long long long long long long long long long long long long long long long long long long long description",
                    icon = ContextCompat.getDrawable(
                        LocalContext.current,
                        R.drawable.temperature_value_icon
                    )
                )
            )
            // The longer title here pushes further past the one-line limit for comparison with the
            // tile above.
            infoTile(
                infoModel = InfoModelExtracted(
                    title = "Long long long long long long long long long long long long long title",
                    description = "Long long long long long long long long long long long long long long long long long long long description",
                    icon = ContextCompat.getDrawable(
                        LocalContext.current,
                        R.drawable.temperature_value_icon
                    )
                )
            )
        }
    }
}
