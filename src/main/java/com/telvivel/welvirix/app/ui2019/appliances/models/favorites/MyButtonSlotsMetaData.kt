/*
 * One slot's identifier, icon and label, each possibly null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import android.graphics.drawable.Drawable

data class MyButtonSlotsMetaData(
    val identifier: String?,
    val icon: Drawable?,
    val label: String?
)
