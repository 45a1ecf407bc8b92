/*
 * Slot kinds, each carrying the fixed string key it stands for.
 */
package com.telvivel.welvirix.app.services.rest.data

enum class SlotsType(val key: String) {
    FAVORITES("Favorites"), MY_BUTTON("MyButton"), NONE("None")
}
