/*
 * Describes a search setting item that exposes a listener for search-text changes and an array of
 * filter strings.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SearchListener

interface SettingSearchItemViewModel : SettingItem2 {

    val onSearchTextChangeListener: SearchListener
    val filterTexts: Array<String>
}
