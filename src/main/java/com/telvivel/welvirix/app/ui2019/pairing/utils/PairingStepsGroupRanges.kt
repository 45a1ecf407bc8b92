package com.telvivel.welvirix.app.ui2019.pairing.utils

import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps

/**
 * The highest progress of each group, as the progress bars scale it: the same values as
 * PAIRING_STEPS_GROUP_RANGES, worked out from PairingSteps alone. Every group but the last gets one
 * more than its highest step, so its bar is not full before the next group starts; a group without
 * any step that has a progress is left out.
 */
val pairingStepsGroupRanges: Map<PairingStepsGroup, Int> by lazy {
    val highest = mutableMapOf<PairingStepsGroup, Int>()
    PairingSteps.values().forEach { step ->
        val group = step.progressGroup ?: return@forEach
        val progress = step.progress ?: return@forEach
        highest[group] = maxOf(highest[group] ?: progress, progress)
    }
    val groups = PairingStepsGroup.values()
    groups.forEachIndexed { index, group ->
        if (index < groups.size - 1) highest[group]?.let { highest[group] = it + 1 }
    }
    highest
}
