/*
 * Holds one appliance row's display data and the action run when its add button is tapped.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import android.graphics.drawable.Drawable

data class ApplianceListItem(
        val identifier: String,
        val title: String,
        val description: String,
        val icon: Drawable?,
        val action: () -> Unit
)
