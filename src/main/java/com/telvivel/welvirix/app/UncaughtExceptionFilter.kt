package com.telvivel.welvirix.app

import app.logging2.loggerOf

/**
 * Ignores a CannotDeliverBroadcastException and passes every other uncaught exception
 * on to the wrapped handler.
 */
class UncaughtExceptionFilter(
    private val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler,
) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // Matches on the simple class name alone, so subclasses with other names still reach the
        // wrapped handler.
        if (exception::class.simpleName == "CannotDeliverBroadcastException") {
            loggerOf(this).warn("Ignoring CannotDeliverBroadcastException from ${thread.name} as a workaround of Google issue $exception")
            // Returns without delegating, so this exception never reaches the wrapped handler.
            return
        }
        uncaughtExceptionHandler.uncaughtException(thread, exception)
    }
}
