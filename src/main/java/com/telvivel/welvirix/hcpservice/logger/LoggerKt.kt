/*
 * Builds class-tagged Loggers; the log extension creates a new one per access.
 */
@file:JvmName("LoggerKt")

package com.telvivel.welvirix.hcpservice.logger

fun getLogger(clazz: Class<out Any>): Logger {
    return Logger(clazz)
}

inline val Any.log: Logger
    get() = getLogger(javaClass)
