/*
 * Declares a single string constant that is visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

private const val logFileName = "logFile"
