@file:JvmName("SafeCallKt")

package com.telvivel.welvirix.app.utils

import app.logging2.loggerOf

// Returns the action's result, or defaultValue after logging the exception when errorMessage is not blank
fun <T> Any.runOrLog(defaultValue: T, errorMessage: String?, action: () -> T): T =
    try {
        action()
    } catch (e: Exception) {
        // A null or blank message only skips logging. The exception is still swallowed.
        if (!errorMessage.isNullOrBlank()) loggerOf(this).error(errorMessage, e)
        defaultValue
    }

/**
 * runCatching catches every Throwable, not only Exception as runOrLog does.
 */
inline fun <T> runOrDefault(defaultValue: T, action: () -> T): T = runCatching(action).getOrDefault(defaultValue)

fun <T> Any.runOrLogNull(errorMessage: String?, action: () -> T): T? =
    runOrLog<T?>(null, errorMessage, action)

inline fun <T> runOrNull(action: () -> T) = runOrDefault<T?>(null, action)
