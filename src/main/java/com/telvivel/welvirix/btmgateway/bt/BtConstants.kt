/*
 * Declares file-private constants for a GATT error code and a retry limit.
 */
package com.telvivel.welvirix.btmgateway.bt

private const val GATT_ERROR_CODE = 517
private const val CONNECT_RETRY_LIMIT = 3
