package com.telvivel.welvirix.app

import app.logging2.loggerOf

/**
 * A Runnable for executors that must not die on a failing task: the block runs, and anything it
 * throws is logged instead of propagating to the executing thread.
 */
class SafeRunnable(private val block: () -> Unit) : Runnable {
    override fun run() {
        try {
            block()
        } catch (e: Exception) {
            loggerOf(this).logError("Task failed", e)
        }
    }
}
