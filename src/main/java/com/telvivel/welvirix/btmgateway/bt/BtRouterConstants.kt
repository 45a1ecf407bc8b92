package com.telvivel.welvirix.btmgateway.bt

// Contains all constants for BtRouter class
private const val TAG = "BtRouter"
/**
 * Timeout in milliseconds, per the suffix.
 */
const val TIMEOUT_MS = 678
const val RETRY_COUNT = 6
