/*
 * Supplies Android platform details for Realm: the OS version, the app files directory and a
 * logger factory that creates AndroidLogger.
 */
package app.realm

import android.os.Build
import io.realm.kotlin.internal.platform.appFilesDirectory
import io.realm.kotlin.log.LogLevel
import io.realm.kotlin.log.RealmLogger

val osVersion: String = Build.VERSION.RELEASE

private val platform: String = "Android"

/**
 * This is read anew on every access rather than stored.
 */
val filesDir: String
    get() = appFilesDirectory()

/**
 * With the default level NONE, the logger is created at that level unless the caller passes
 * another.
 */
fun createLogger(
    tag: String,
    logLevel: LogLevel = LogLevel.NONE,
): RealmLogger =
    AndroidLogger(
        tag = tag,
        level = logLevel,
    )

fun getPlatformName(): String = platform
