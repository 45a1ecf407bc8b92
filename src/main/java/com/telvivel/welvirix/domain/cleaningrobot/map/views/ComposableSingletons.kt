package com.telvivel.welvirix.domain.cleaningrobot.map.views

import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import icons.Icons
import iconvectors.IsDemoApplianceUC

@Suppress("ktlint:standard:property-name")
internal object `ComposableSingletons$MapOverlayKt` {
    /**
     * The key 151229765 is repeated in the trace call below; change both together.
     */
    val iconLambda =
        ComposableLambdaKt.composableLambdaInstance(
            151229765,
            false,
        ) { composer: Composer, changed: Int ->
            // Skip when the inputs are unchanged and the composer allows skipping
            if ((changed and 0xB) == 2 && composer.n()) {
                composer.Q()
            } else {
                // Tracing runs only when ComposerKt.g0() returns true. The same check guards the
                // ComposerKt.v0() call after the icon, so both calls always happen together or not
                // at all.
                if (ComposerKt.g0()) {
                    ComposerKt.traceEventStart(
                        151229765,
                        changed,
                        -1,
                        "com.telvivel.welvirix.domain.cleaningrobot.map.views.ComposableSingletons$" +
                            "MapOverlayKt.lambda-1.<anonymous> (MapOverlay.kt:62)",
                    )
                }
                IconKt.c(
                    IsDemoApplianceUC.getVector(Icons.Variant.INSTANCE),
                    null,
                    null,
                    0L,
                    composer,
                    48,
                    12,
                )
                if (ComposerKt.g0()) {
                    ComposerKt.v0()
                }
            }
        }
}
