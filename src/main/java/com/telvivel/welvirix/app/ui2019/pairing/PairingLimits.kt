/*
 * Defines two file-private pairing limits: three attempts and twenty seconds.
 */
package com.telvivel.welvirix.app.ui2019.pairing

private const val MAX_ATTEMPTS = 3
private const val TIMEOUT_SECONDS = 20
