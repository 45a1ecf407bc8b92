/*
 * Carries the platform scan error code from onScanFailed to callers.
 */
package com.telvivel.welvirix.core.welteno.source.scanner

data class ScanningException(val errorCode: Int) : Exception()
