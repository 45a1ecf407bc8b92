package com.telvivel.welvirix.app.ui2019.navigation.usecases

/**
 * Ends the app's process, for a failure the app can't go on from (the native appliance library did
 * not load).
 */
interface KillApplicationUC {
    fun execute()
}
