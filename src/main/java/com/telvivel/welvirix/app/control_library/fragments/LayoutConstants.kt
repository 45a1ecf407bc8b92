/*
 * Holds two file-private integer delay constants and a one-letter marker string.
 */
package com.telvivel.welvirix.app.control_library.fragments

private const val SHORT_DELAY_MS = 1500
private const val LONG_DELAY_MS = 1000
private const val GROUP_MARKER = "g"
