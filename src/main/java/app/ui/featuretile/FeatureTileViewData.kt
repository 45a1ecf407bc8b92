/*
 * Holds what a feature tile shows, an optional image, title and description, plus the handler that
 * runs with the clicked view.
 */
package app.ui.featuretile

import android.graphics.drawable.Drawable
import android.view.View

data class FeatureTileViewData(
    val backgroundImage: Drawable?,
    val title: String?,
    val description: String?,
    val clickAction: (View) -> Unit,
)
