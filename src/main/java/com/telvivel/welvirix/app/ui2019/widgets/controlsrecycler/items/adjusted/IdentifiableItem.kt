/*
 * A contract for entries in an adjusted row's items list: each entry exposes a string id.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted

interface IdentifiableItem {
    val id: String
}
