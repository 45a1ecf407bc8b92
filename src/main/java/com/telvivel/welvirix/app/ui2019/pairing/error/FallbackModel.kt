/*
 * Describes one pairing fallback screen as its failure reason plus Android resource ids for its
 * layout, image, title, description and positive button label.
 */
package com.telvivel.welvirix.app.ui2019.pairing.error

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

data class FallbackModel(
    val reason: Reason,
    @LayoutRes val layout: Int,
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val positiveButtonText: Int,
)
