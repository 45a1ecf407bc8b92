package com.telvivel.welvirix.btmgateway.diagnostic

import timber.log.Timber

/**
 * Every tag is prefixed, so the default tag becomes "BTMGW::BTM-GENERIC".
 */
internal class TimberLogger : DiagnosticLogger {

    private val tagPrefix = "BTMGW"

    override fun debug(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).r(msg)
    }

    override fun trace(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).u0(msg)
    }

    override fun error(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).y(msg)
    }

    override fun warning(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).Q0(msg)
    }

    override fun info(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).L(msg)
    }

    override fun fatal(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).r2(msg)
    }
}
