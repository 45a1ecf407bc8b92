package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress

/**
 * A screen of the pairing flow that shows where the user is in it. By default the progress is
 * looked up by the screen's class name in the steps of PairingSteps.
 */
interface PairingProgressProvider {
    val pairingProgress: PairingProgress?
        get() = com.telvivel.welvirix.app.ui2019.pairing.utils.getPairingProgress(this::class.java.simpleName)
}

/**
 * Call form of PairingProgressProvider.pairingProgress.
 */
fun PairingProgressProvider.getPairingProgress(): PairingProgress? = pairingProgress
