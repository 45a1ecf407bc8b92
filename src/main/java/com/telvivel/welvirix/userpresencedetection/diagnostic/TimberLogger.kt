/*
 * Adapts Logger2 to Timber: each level maps to a Timber priority (trace to verbose, fatal to wtf),
 * and every message gets a one-time tag built from the "UPD" prefix, two colons and the caller's
 * tag.
 */
package com.telvivel.welvirix.userpresencedetection.diagnostic

import timber.log.Timber

class TimberLogger : Logger2 {
    /**
     * With the default tag, the resulting Timber tag is "UPD::UPD-GENERIC".
     */
    private val tagPrefix = "UPD"
    override fun debug(msg: String, tag: String) {
        Timber.tag("${tagPrefix}::${tag}").d(msg)
    }

    override fun trace(msg: String, tag: String) {
        Timber.tag("${tagPrefix}::${tag}").v(msg)
    }

    override fun error(msg: String, tag: String) {
        Timber.tag("${tagPrefix}::${tag}").e(msg)
    }

    override fun warning(msg: String, tag: String) {
        Timber.tag("${tagPrefix}::${tag}").w(msg)
    }

    override fun info(msg: String, tag: String) {
        Timber.tag("${tagPrefix}::${tag}").i(msg)
    }

    override fun fatal(msg: String, tag: String) {
        Timber.tag("${tagPrefix}::${tag}").wtf(msg)
    }
}
