/*
 * Declares a file-private SSID placeholder constant that is visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.pairing

private const val UNKNOWN_SSID = "<unknown ssid>"
