package app.logging2

import timber.log.Timber

/**
 * Timber.tag is called on every log, because a Timber tag applies only to the next log call.
 */
class TaggedLogger(clazz: Class<out Any>) {

    /**
     * This is the fully qualified name, for example "app.logging2.TaggedLogger", and nested
     * classes include "$".
     */
    private val tag: String = clazz.name

    // Verbose implementations
    fun verbose(msg: String?) = Timber.tag(tag).r(msg)
    fun verbose(format: String?, arg: Any?) = Timber.tag(tag).r(format, arg)
    fun verbose(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).r(format, arg1, arg2)
    /**
     * The Throwable comes second in this signature but is passed to Timber first, and the other
     * log* methods do the same.
     */
    fun logVerbose(msg: String?, t: Throwable?) = Timber.tag(tag).x(t, msg)
    /**
     * The spread operator passes the arguments as separate values rather than as one nested array.
     */
    fun verbose(format: String?, vararg arguments: Any?) = Timber.tag(tag).r(format, *arguments)

    // Debug implementations
    fun debug(msg: String?) = Timber.tag(tag).y(msg)
    fun debug(format: String?, arg: Any?) = Timber.tag(tag).y(format, arg)
    fun debug(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).y(format, arg1, arg2)
    fun logDebug(msg: String?, t: Throwable?) = Timber.tag(tag).A(t, msg)
    fun debug(format: String?, vararg arguments: Any?) = Timber.tag(tag).y(format, *arguments)

    // Info implementations
    fun info(msg: String?) = Timber.tag(tag).L(msg)
    fun info(format: String?, arg: Any?) = Timber.tag(tag).L(format, arg)
    fun info(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).L(format, arg1, arg2)
    fun logInfo(msg: String?, t: Throwable?) = Timber.tag(tag).O(t, msg)
    fun info(format: String?, vararg arguments: Any?) = Timber.tag(tag).L(format, *arguments)

    // Warning implementations
    fun warn(msg: String?) = Timber.tag(tag).u0(msg)
    fun warn(format: String?, arg: Any?) = Timber.tag(tag).u0(format, arg)
    fun warn(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).u0(format, arg1, arg2)
    fun logWarning(msg: String?, t: Throwable?) = Timber.tag(tag).J0(t, msg)
    fun warn(format: String?, vararg arguments: Any?) = Timber.tag(tag).u0(format, *arguments)

    // Error implementations
    fun error(msg: String?) = Timber.tag(tag).Q0(msg)
    fun error(format: String?, arg: Any?) = Timber.tag(tag).Q0(format, arg)
    fun error(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).Q0(format, arg1, arg2)
    fun logError(msg: String?, t: Throwable?) = Timber.tag(tag).j2(t, msg)
    fun error(format: String?, vararg arguments: Any?) = Timber.tag(tag).Q0(format, *arguments)
}
