/*
 * Holds one appliance row's data. A null title, description or icon leaves that part blank or
 * hidden, and itemClickAction runs on each row click.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.graphics.drawable.Drawable
import rx.functions.Action0

data class ListControlApplianceListItemModel(
    override val itemId: String,
    val title: String? = null,
    val description: String? = null,
    val icon: Drawable? = null,
    val enabled: Boolean,
    val itemClickAction: Action0) : ListItemModel(itemId)
