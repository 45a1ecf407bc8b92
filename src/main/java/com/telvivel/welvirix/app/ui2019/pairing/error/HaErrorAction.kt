package com.telvivel.welvirix.app.ui2019.pairing.error

/**
 * Private, so no other file in this package can use it.
 */
private enum class HaErrorAction {
    CLOSE,
    RESTART,
    RETRY,
    HOTLINE,
    NONE,
}
