/*
 * Declares one callback that receives a message as a string.
 */
package com.telvivel.welvirix.btmgateway.network

interface MessageHandler {
    fun onMessage(message: String)
}
