/*
 * Wraps Timber so that each log call is tagged with the canonical name of the class given at
 * construction. Every method forwards straight to Timber's matching priority method, with trace
 * mapping to verbose. The Timber trees planted elsewhere decide where output goes, and nothing is
 * printed if none is planted.
 */
package com.telvivel.welvirix.hcpservice.logger

import timber.log.Timber

class Logger constructor(clazz: Class<out Any>) {
    /**
     * Computed once per Logger. Timber.tag applies only to the next log call, which is why every
     * method tags again before logging.
     */
    private val className = clazz.canonicalName

    fun debug(msg: String?) {
        Timber.tag(className).d(msg)
    }

    fun error(msg: String?) {
        Timber.tag(className).e(msg)
    }

    fun info(msg: String?) {
        Timber.tag(className).i(msg)
    }

    /**
     * priority is an android.util.Log level constant such as Log.WARN, passed through unchanged.
     */
    fun log(priority: Int, message: String?) {
        Timber.tag(className).log(priority, message)
    }

    fun trace(msg: String?) {
        Timber.tag(className).v(msg)
    }

    fun warn(msg: String?) {
        Timber.tag(className).w(msg)
    }

    /**
     * Timber formats the message with String.format, so debug("id=%s", 7) logs "id=7".
     */
    fun debug(format: String?, arg: Any?) {
        Timber.tag(className).d(format, arg)
    }

    fun error(format: String?, arg: Any?) {
        Timber.tag(className).e(format, arg)
    }

    fun info(format: String?, arg: Any?) {
        Timber.tag(className).i(format, arg)
    }

    fun trace(format: String?, arg: Any?) {
        Timber.tag(className).v(format, arg)
    }

    fun warn(format: String?, arg: Any?) {
        Timber.tag(className).w(format, arg)
    }

    fun debug(format: String?, arg1: Any?, arg2: Any?) {
        Timber.tag(className).d(format, arg1, arg2)
    }

    fun error(format: String?, arg1: Any?, arg2: Any?) {
        Timber.tag(className).e(format, arg1, arg2)
    }

    fun info(format: String?, arg1: Any?, arg2: Any?) {
        Timber.tag(className).i(format, arg1, arg2)
    }

    fun trace(format: String?, arg1: Any?, arg2: Any?) {
        Timber.tag(className).v(format, arg1, arg2)
    }

    fun warn(format: String?, arg1: Any?, arg2: Any?) {
        Timber.tag(className).w(format, arg1, arg2)
    }

    /**
     * The spread operator passes the array's elements as Timber's varargs, rather than the array
     * as one argument.
     */
    fun debug(format: String?, vararg arguments: Any?) {
        Timber.tag(className).d(format, *arguments)
    }

    fun error(format: String?, vararg arguments: Any?) {
        Timber.tag(className).e(format, *arguments)
    }

    fun info(format: String?, vararg arguments: Any?) {
        Timber.tag(className).i(format, *arguments)
    }

    fun trace(format: String?, vararg arguments: Any?) {
        Timber.tag(className).v(format, *arguments)
    }

    fun warn(format: String?, vararg arguments: Any?) {
        Timber.tag(className).w(format, *arguments)
    }

    /**
     * Timber takes the Throwable first, so these overloads swap the order. Passing a Throwable
     * picks this overload over the (format, arg) one, because Throwable? is more specific than
     * Any?.
     */
    fun debug(msg: String?, t: Throwable?) {
        Timber.tag(className).d(t, msg)
    }

    fun error(msg: String?, t: Throwable?) {
        Timber.tag(className).e(t, msg)
    }

    fun info(msg: String?, t: Throwable?) {
        Timber.tag(className).i(t, msg)
    }

    fun trace(msg: String?, t: Throwable?) {
        Timber.tag(className).v(t, msg)
    }

    fun warn(msg: String?, t: Throwable?) {
        Timber.tag(className).w(t, msg)
    }
}
