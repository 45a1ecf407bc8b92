/*
 * Implements DiagnosticLogger by sending each message to Timber at the matching priority, with
 * trace as verbose and fatal as wtf. The tag is "BTMGW::" followed by the caller's tag, so the
 * default gives "BTMGW::BTM-GENERIC". Output goes to whatever Timber trees the app has planted.
 */
package com.telvivel.welvirix.btmgateway.diagnostic

import timber.log.Timber

internal class TimberLogger : DiagnosticLogger {

    private val tagPrefix = "BTMGW"

    override fun debug(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).d(msg)
    }

    override fun trace(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).v(msg)
    }

    override fun error(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).e(msg)
    }

    override fun warning(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).w(msg)
    }

    override fun info(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).i(msg)
    }

    override fun fatal(msg: String, tag: String) {
        val outTag = "$tagPrefix::$tag"
        Timber.tag(outTag).wtf(msg)
    }
}
