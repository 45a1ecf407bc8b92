// Stand-in for the logger types of Realm Kotlin (see io/realm/kotlin/Realm.kt): the levels with
// their documented priorities and the logger interface the app implements.
package io.realm.kotlin.log

enum class LogLevel(val priority: Int) { ALL(0), TRACE(1), DEBUG(2), INFO(3), WARN(4), ERROR(5), WTF(6), NONE(7) }

interface RealmLogger {
    val level: LogLevel
    val tag: String

    fun log(level: LogLevel, throwable: Throwable?, message: String?, vararg args: Any?)
}
