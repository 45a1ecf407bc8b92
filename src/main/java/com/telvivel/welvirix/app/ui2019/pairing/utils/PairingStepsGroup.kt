package com.telvivel.welvirix.app.ui2019.pairing.utils

/**
 * The stretches of the pairing flow, one progress bar each, in the order they are shown.
 */
enum class PairingStepsGroup {
    PREPARATION,
    CONNECTION,
    COMPLETION
}

