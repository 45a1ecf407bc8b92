/*
 * Handles errors that RxJava could not deliver to any subscriber, logging them by type and
 * rethrowing just NullPointerException and IllegalArgumentException.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.logger.getLogger
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import java.io.IOException
import java.net.SocketException

class UndeliverableErrorHandler : Consumer<Throwable?> {

    /**
     * Entries are logged under CommunicationProxy's logger name, not this class.
     */
    private val logger = getLogger(CommunicationProxy::class.java)

    override fun accept(e: Throwable?) {
        // UndeliverableException extends IllegalStateException, so after this log it ends in the
        // ignored branch, and its cause is never checked.
        if (e is UndeliverableException) {
            logger.error("Undeliverable error: " + e.stackTraceToString())
        }
        // A null e matches no branch and is dropped.
        when (e) {
            is IOException, is SocketException -> {
                logger.debug("Undeliverable network interruption or API error: " + e.stackTraceToString())
            }

            is InterruptedException -> {
                logger.debug("Blocking code was interrupted by a dispose call on Rx thread: " + e.stackTraceToString())
            }

            is NullPointerException, is IllegalArgumentException -> {
                // rethrown instead of being swallowed
                throw e
            }

            is IllegalStateException -> {
                // ignored
            }
        }
    }
}
