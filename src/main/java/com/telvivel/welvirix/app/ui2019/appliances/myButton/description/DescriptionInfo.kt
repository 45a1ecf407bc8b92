/*
 * Holds one description entry's title, text and optional icon.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.description

import android.graphics.drawable.Drawable

data class DescriptionInfo(
    val title: String,
    val description: String,
    val icon: Drawable?
)
