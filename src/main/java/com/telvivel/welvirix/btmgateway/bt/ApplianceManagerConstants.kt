/*
 * Declares a file-private log tag constant, usable only inside this file.
 */
package com.telvivel.welvirix.btmgateway.bt

private const val logTag = "ApplianceManager"
