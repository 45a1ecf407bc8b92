package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress

/**
 * A screen of the pairing flow that shows where the user is in it. By default the progress is
 * looked up by the screen's class name in the steps of PairingSteps, the same lookup as
 * getPairingProgress(className) in PairingUtilsKt.
 */
interface PairingProgressProvider {
    val pairingProgress: PairingProgress?
        get() = this::class.java.simpleName.let { className ->
            // As in PAIRING_STEPS_MAP, a class named by two steps takes the later one.
            PairingSteps.values().lastOrNull { className in it.classNames }?.let { step ->
                val group = step.progressGroup
                val progress = step.progress
                if (group != null && progress != null) PairingProgress(group, progress) else null
            }
        }
}

/**
 * Call form of PairingProgressProvider.pairingProgress.
 */
fun PairingProgressProvider.getPairingProgress(): PairingProgress? = pairingProgress
