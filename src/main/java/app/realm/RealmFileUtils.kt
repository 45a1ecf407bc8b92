/*
 * Provides small JVM helpers for Realm covering files, time and threads. Directory paths are
 * created on demand and returned as absolute paths. Times come from the system clock, and a few
 * generic helpers return their input or fixed values.
 */
package app.realm

import io.realm.kotlin.internal.RealmInstantImpl
import io.realm.kotlin.types.RealmInstant
import java.io.File
import java.time.Clock
import java.util.concurrent.TimeUnit
import kotlin.reflect.KType
import kotlin.reflect.KProperty1

fun <T> T.identity(): T = this

/**
 * Returns false for every receiver.
 */
fun <T> T.isFrozen(): Boolean = false

fun Any.requireNonNullReceiver() {
}

fun <K, V> returnTypeOf(field: KProperty1<K, V>): KType = field.returnType

val pathSeparator: String = File.separator

/**
 * If the path already exists as a regular file, mkdirs is skipped and the isFile check throws
 * instead.
 */
private fun ensureDirectoryExists(directoryPath: String) {
    with(File(directoryPath).absoluteFile) {
        if (!exists() && !this.mkdirs()) {
            throw IllegalStateException("Directories for Realm file could not be created: $directoryPath")
        }
        if (isFile) {
            throw IllegalArgumentException("Provided directory is a file: $directoryPath")
        }
    }
}

/**
 * Throws the same way ensureDirectoryExists does when the directory can't be made.
 */
fun resolveDirectory(directoryPath: String): String {
    ensureDirectoryExists(directoryPath)
    return File(directoryPath).absolutePath
}

fun resolveFile(
    directoryPath: String,
    filename: String,
): String {
    ensureDirectoryExists(directoryPath)
    // Only the directory is created; the file itself is neither created nor checked.
    return File(directoryPath, filename).absolutePath
}

fun isWritable(pathToCheck: String): Boolean {
    return File(pathToCheck).canWrite()
}

fun currentThreadId(): ULong = Thread.currentThread().id.toULong()

/**
 * Gives whole seconds since the epoch, truncated, so 1999 ms gives 1.
 */
fun currentSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

/**
 * Uses the UTC clock and keeps seconds and nanoseconds separately, so no precision below a second
 * is lost.
 */
fun currentInstant(): RealmInstant {
    val instant = Clock.systemUTC().instant()
    return RealmInstantImpl(instant.epochSecond, instant.nano)
}

val platformName: String = "JVM"

fun isExistingDirectory(path: String) =
    File(path)
        .let { it.exists() && it.isDirectory }

fun isExistingFile(path: String) =
    File(path)
        .let { it.exists() && it.isFile }
