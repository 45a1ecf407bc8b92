/*
 * Holds two file-private Long interval constants, 20 and 10.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

private const val INTERVAL_LONG: Long = 20
private const val INTERVAL_SHORT: Long = 10
