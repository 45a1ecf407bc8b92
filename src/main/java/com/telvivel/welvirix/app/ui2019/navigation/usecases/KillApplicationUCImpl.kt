package com.telvivel.welvirix.app.ui2019.navigation.usecases

import android.os.Process

/**
 * Kills the app's own process; the system then removes its activities.
 */
class KillApplicationUCImpl : KillApplicationUC {
    override fun execute() {
        Process.killProcess(Process.myPid())
    }
}
