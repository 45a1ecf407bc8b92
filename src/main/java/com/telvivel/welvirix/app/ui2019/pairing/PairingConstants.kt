/*
 * Declares two file-private constants: a JSON settings path and a millisecond timeout.
 */
package com.telvivel.welvirix.app.ui2019.pairing

private const val FIRST_SETTINGS_PATH = "settings/FirstSettings.json"
private const val TIMEOUT_MILLIS = 20000
