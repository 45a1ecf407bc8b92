/*
 * Converts between android.util.Log priority integers and upper-case level names, with the integer
 * 8 standing for the extra NONE level in both directions.
 */
package app.logging3

import android.util.Log

private const val VERBOSE_NAME = "VERBOSE"
private const val DEBUG_NAME = "DEBUG"
private const val INFO_NAME = "INFO"
private const val WARN_NAME = "WARN"
private const val ERROR_NAME = "ERROR"
private const val ASSERT_NAME = "ASSERT"
private const val NONE_NAME = "NONE"

private val allLevelNames = listOf(
    VERBOSE_NAME,
    DEBUG_NAME,
    INFO_NAME,
    WARN_NAME,
    ERROR_NAME,
    ASSERT_NAME,
    NONE_NAME
)

fun getAllLevelNames(): List<String> = allLevelNames

/**
 * Any integer outside the six Log priorities and 8 comes back as its own decimal text, for example
 * 42 gives "42", and null gives "null".
 */
fun toLevelName(logLevel: Int?): String {
    return when (logLevel) {
        Log.VERBOSE -> VERBOSE_NAME
        Log.DEBUG -> DEBUG_NAME
        Log.INFO -> INFO_NAME
        Log.WARN -> WARN_NAME
        Log.ERROR -> ERROR_NAME
        Log.ASSERT -> ASSERT_NAME
        // 8 stands for "no logging"
        8 -> NONE_NAME
        else -> logLevel.toString()
    }
}

/**
 * Any unknown name, including null, "NONE" or lower-case text, maps to 8, so toLevelName followed
 * by toLevelValue returns the starting number only for the seven named levels.
 */
fun toLevelValue(logLevel: String?): Int {
    return when (logLevel) {
        VERBOSE_NAME -> Log.VERBOSE
        DEBUG_NAME -> Log.DEBUG
        INFO_NAME -> Log.INFO
        WARN_NAME -> Log.WARN
        ERROR_NAME -> Log.ERROR
        ASSERT_NAME -> Log.ASSERT
        else -> 8
    }
}
