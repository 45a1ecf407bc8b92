/*
 * Enumerates three navigation icon override modes: SHOW, HIDE and DO_NOTHING.
 */
package com.telvivel.welvirix.app.ui2019.navigation

enum class NavigationIconOverrideMode {
    SHOW,
    HIDE,
    DO_NOTHING
}
