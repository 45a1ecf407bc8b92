/*
 * Declares a single parameterless callback, onEvent, that implementers provide.
 */
package com.telvivel.welvirix.btmgateway.network

interface WebsocketCallback {
    fun onEvent()
}
