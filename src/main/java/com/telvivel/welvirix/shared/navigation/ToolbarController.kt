package com.telvivel.welvirix.shared.navigation

/**
 * Controller for toolbar content visibility and buttons.
 */
interface ToolbarController {

    var isBackEnabled: Boolean

    /**
     * False if the whole toolbar should be hidden.
     */
    var isToolbarVisible: Boolean

    /**
     * False if the title of the toolbar should be hidden.
     */
    var isTitleVisible: Boolean

    var isSearchEnabled: Boolean

    var isHomeEnabled: Boolean

    /**
     * False if the menu button should be hidden.
     */
    var isMenuVisible: Boolean
}
