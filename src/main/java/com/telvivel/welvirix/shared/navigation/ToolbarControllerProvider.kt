package com.telvivel.welvirix.shared.navigation

/**
 * Extension for fragment activities that want to control toolbar and search functions
 */
interface ToolbarControllerProvider {
    /**
     * ComposeFragment reads this and hides the toolbar whenever its view is created.
     */
    val toolbarController: ToolbarController
}
