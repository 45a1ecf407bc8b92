/*
 * Turns each submitted ScaleProperties into a ScaleViewState holding the capacity, the target, a
 * clamped fill ratio and an optional overload text. submitProperties pushes into a
 * BehaviorSubject, and getViewState returns the single mapped stream built in init. Every
 * subscriber therefore gets the latest submitted properties, and nothing is emitted before the
 * first submit.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels

import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.ScaleViewState
import rx.Observable
import rx.subjects.BehaviorSubject
import app.scale.ScaleProperties

private const val MIN_FILL_RATIO = 0.0f
private const val MAX_FILL_RATIO = 1.0f
private const val OVERFILL_RATIO = 1.2f

class ScaleVMImpl : ScaleViewModel {

    private val scaleProperties: BehaviorSubject<ScaleProperties> = BehaviorSubject.create()
    private val viewState: Observable<ScaleViewState>

    init {
        // Consecutive equal states are dropped, so resubmitting unchanged properties emits
        // nothing.
        viewState = scaleProperties
            .map { properties ->
                ScaleViewState(
                    capacity = properties.capacity,
                    fillingLevel = calculateFillRatio(properties),
                    targetValue = properties.targetValue,
                    overloadValueText = formatDifference(properties)
                )
            }.distinctUntilChanged()
    }

    override fun submitProperties(properties: ScaleProperties) {
        scaleProperties.onNext(properties)
    }

    override fun getViewState(): Observable<ScaleViewState> = viewState

    // Relative to the target value if set (may overfill), otherwise relative to the capacity
    private fun calculateFillRatio(properties: ScaleProperties): Float {
        val target = properties.targetValue
        // For example, current 650 against target 500 gives 1.3, which is clamped to 1.2. Without
        // a target, 750 out of capacity 1500 gives 0.5.
        return if (target != null) {
            (properties.currentValue.toFloat() / target).coerceIn(
                MIN_FILL_RATIO,
                OVERFILL_RATIO
            )
        } else {
            (properties.currentValue.toFloat() / properties.capacity).coerceIn(
                MIN_FILL_RATIO,
                MAX_FILL_RATIO
            )
        }
    }

    // Text for the amount by which the current value reaches or exceeds the target value
    private fun formatDifference(properties: ScaleProperties): String? {
        val target = properties.targetValue
        // When the value is below the target, or there is no target, there is no overload text.
        val difference = if (target != null && properties.currentValue >= target) {
            properties.currentValue - target
        } else {
            null
        }
        return when {
            // For example, current 650, target 500 and unitText g give "+ 150 g".
            difference != null && properties.unitText != null -> "+ $difference ${properties.unitText}"
            difference != null -> "+ $difference"
            else -> null
        }
    }
}
