package com.telvivel.welvirix.app.ui2019.pairing.utils

/**
 * The highest progress of each group, as the progress bars scale it (see PAIRING_STEPS_GROUP_RANGES).
 */
val pairingStepsGroupRanges: Map<PairingStepsGroup, Int>
    get() = PAIRING_STEPS_GROUP_RANGES
