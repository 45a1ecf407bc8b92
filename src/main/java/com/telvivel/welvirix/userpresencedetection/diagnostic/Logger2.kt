package com.telvivel.welvirix.userpresencedetection.diagnostic

/**
 * Injectable logging interface. Implementations should output or forward the supplied information in
 * their own, preferred way, using the identification tag in any way they can (eg. filtering).
 *
 * Tags are used in UPD library to further distinguish logging messages added by different
 * services - for use with Log and Timber those should be 23 or less characters long.
 */

interface Logger2 {

    /**
     * Every method defaults to DEFAULT_TAG, so callers may omit the tag.
     */
    fun debug(msg: String, tag: String = DEFAULT_TAG)
    fun trace(msg: String, tag: String = DEFAULT_TAG)
    fun error(msg: String, tag: String = DEFAULT_TAG)
    fun warning(msg: String, tag: String = DEFAULT_TAG)
    fun info(msg: String, tag: String = DEFAULT_TAG)
    fun fatal(msg: String, tag: String = DEFAULT_TAG)

    /**
     * A named companion makes the constant reachable as Logger2.DEFAULT_TAG or
     * LoggerDefaults.DEFAULT_TAG.
     */
    companion object LoggerDefaults {
        const val DEFAULT_TAG = "UPD-GENERIC"
    }
}
