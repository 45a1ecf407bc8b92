/*
 * Holds a slider value in absolute units and turns it into an offset from min for the view.
 * setValue clamps the value into [min, max], gives the offset to valueListener and pushes the
 * argument onto valueStream. Changes to max or stepSize report the span max - min through
 * rangeListener. Listeners run synchronously on the calling thread.
 */
package com.telvivel.welvirix.app.ui2019.widgets.slider

import rx.Observable
import rx.subjects.BehaviorSubject

class DefaultSliderViewModel : SliderViewModel {

    override var valueListener: ((Float) -> Unit)? = null
    override var rangeListener: ((Float) -> Unit)? = null

    /**
     * Distance from min: with min 1, max 100 and value 40, this is 39.
     */
    private var offset = 0F
    private var clampedValue = 0F
    /**
     * Replays its latest value to each new subscriber of valueStream.
     */
    private val valueSubject: BehaviorSubject<Float> = BehaviorSubject.create()

    override var min: Float = 1F
        private set
    /**
     * A max below min pulls min down to it, then the stored value is clamped again into the new
     * range.
     */
    override var max: Float = 100F
        set(value) {
            if (value < min) {
                min = value
            }
            field = value
            if (clampedValue > max) {
                clampValue(clampedValue)
            } else {
                clampValue(clampedValue)
            }
            rangeListener?.invoke(max - min)
        }

    override var stepSize: Float = 1F
        set(value) {
            field = value
            rangeListener?.invoke(max - min)
        }

    override val valueStream: Observable<Float>
        get() = valueSubject

    // Keeps the value within [min, max] and reports the resulting slider position
    private fun clampValue(value: Float) {
        when {
            value < min -> {
                clampedValue = min
                offset = 0F
            }
            value > max -> {
                clampedValue = max
                offset = max - min
            }
            else -> {
                clampedValue = value
                offset = value - min
            }
        }
        valueListener?.invoke(offset)
    }

    override fun refresh() {
        setValue(clampedValue)
    }

    override fun publish(value: Float) {
        valueSubject.onNext(value)
    }

    override fun setValue(value: Float) {
        clampValue(value)
        // The stream receives the argument as passed, while listeners get only the clamped offset.
        publish(value)
    }
}
