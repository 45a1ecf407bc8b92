/*
 * Gives any object an SLF4J logger named for its runtime class.
 */
package com.telvivel.welvirix.app.extensions

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Each access asks LoggerFactory again instead of caching the logger.
 */
inline val Any.log: Logger
    get() = LoggerFactory.getLogger(this::class.java)
