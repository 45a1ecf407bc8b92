/*
 * Declares one Long constant, 10000, visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

private const val timeoutMillis = 10000L
