/*
 * Data for the trailing row showing one string resource. Every instance shares one fixed id.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

data class ListControlTailingListItemModel(
    val tailingTextId: Int
) : ListItemModel("tailingItemId")
