/*
 * Callback contract for delivering the current search text to a listener.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

interface SearchListener {
    fun onSearchTextChanged(text:String)
}
