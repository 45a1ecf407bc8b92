package com.telvivel.welvirix.app.ui2019.pairing.error

/**
 * Internal, so the error solution builders of this package can use it.
 */
internal enum class HaErrorAction {
    CLOSE,
    RESTART,
    RETRY,
    HOTLINE,
    NONE,
}
