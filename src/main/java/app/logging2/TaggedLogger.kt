/*
 * Wraps Timber with a tag fixed per class and offers verbose, debug, info, warn and error calls.
 * Every call sets the tag through Timber.tag just before logging, because Timber keeps an explicit
 * tag only for the next log call. Each level has a plain message form, forms with one or two
 * format arguments, a vararg form and throwable forms. The throwable forms swap the arguments,
 * since Timber takes the Throwable first.
 */
package app.logging2

import timber.log.Timber

class TaggedLogger(clazz: Class<out Any>) {

    /**
     * Fully qualified name from Class.name, such as app.logging2.TaggedLogger; nested classes keep
     * the dollar separator.
     */
    private val tag: String = clazz.name

    // Verbose implementations
    fun verbose(msg: String?) = Timber.tag(tag).v(msg)
    /**
     * Timber formats the message with arg as its only argument, so "count=%d" with 3 logs count=3.
     */
    fun verbose(format: String?, arg: Any?) = Timber.tag(tag).v(format, arg)
    fun verbose(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).v(format, arg1, arg2)
    /**
     * Same body as verbose(msg, t), under a distinct name.
     */
    fun logVerbose(msg: String?, t: Throwable?) = Timber.tag(tag).v(t, msg)
    /**
     * The spread passes each element as its own Timber argument; without it, the whole array would
     * be one format argument.
     */
    fun verbose(format: String?, vararg arguments: Any?) = Timber.tag(tag).v(format, *arguments)
    /**
     * A Throwable? second argument is more specific than Any?, so calls like error("failed", e)
     * bind to these overloads and Timber gets the throwable itself, stack trace included.
     */
    fun verbose(msg: String?, t: Throwable?) = Timber.tag(tag).v(t, msg)

    // Debug implementations
    fun debug(msg: String?) = Timber.tag(tag).d(msg)
    /**
     * Debug, info, warn and error below repeat the verbose pattern, each at its own Timber
     * priority.
     */
    fun debug(format: String?, arg: Any?) = Timber.tag(tag).d(format, arg)
    fun debug(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).d(format, arg1, arg2)
    fun logDebug(msg: String?, t: Throwable?) = Timber.tag(tag).d(t, msg)
    fun debug(format: String?, vararg arguments: Any?) = Timber.tag(tag).d(format, *arguments)
    fun debug(msg: String?, t: Throwable?) = Timber.tag(tag).d(t, msg)

    // Info implementations
    fun info(msg: String?) = Timber.tag(tag).i(msg)
    fun info(format: String?, arg: Any?) = Timber.tag(tag).i(format, arg)
    fun info(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).i(format, arg1, arg2)
    fun logInfo(msg: String?, t: Throwable?) = Timber.tag(tag).i(t, msg)
    fun info(format: String?, vararg arguments: Any?) = Timber.tag(tag).i(format, *arguments)
    fun info(msg: String?, t: Throwable?) = Timber.tag(tag).i(t, msg)

    // Warning implementations
    fun warn(msg: String?) = Timber.tag(tag).w(msg)
    fun warn(format: String?, arg: Any?) = Timber.tag(tag).w(format, arg)
    fun warn(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).w(format, arg1, arg2)
    fun logWarning(msg: String?, t: Throwable?) = Timber.tag(tag).w(t, msg)
    fun warn(format: String?, vararg arguments: Any?) = Timber.tag(tag).w(format, *arguments)
    fun warn(msg: String?, t: Throwable?) = Timber.tag(tag).w(t, msg)

    // Error implementations
    fun error(msg: String?) = Timber.tag(tag).e(msg)
    fun error(format: String?, arg: Any?) = Timber.tag(tag).e(format, arg)
    fun error(format: String?, arg1: Any?, arg2: Any?) = Timber.tag(tag).e(format, arg1, arg2)
    fun logError(msg: String?, t: Throwable?) = Timber.tag(tag).e(t, msg)
    fun error(format: String?, vararg arguments: Any?) = Timber.tag(tag).e(format, *arguments)
    fun error(msg: String?, t: Throwable?) = Timber.tag(tag).e(t, msg)
}
