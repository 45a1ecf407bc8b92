package com.telvivel.welvirix.app.ui2019.pairing.error

/**
 * The fallback screen shown for this reason.
 */
fun Reason.fallbackFor(): FallbackModel = fallbackModel(this)
