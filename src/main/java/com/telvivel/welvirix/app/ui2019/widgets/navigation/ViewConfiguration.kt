/*
 * Display variants for a NavigationItemModel; DEFAULT is its default.
 */
package com.telvivel.welvirix.app.ui2019.widgets.navigation

enum class ViewConfiguration {
    DEFAULT,
    DISCOVER
}
