/*
 * Contract between a slider view and its model: the view sets the listeners and reports drags, and
 * the model owns the range and the value.
 */
package com.telvivel.welvirix.app.ui2019.widgets.slider

import rx.Observable

interface SliderViewModel {
    var valueListener: ((Float) -> Unit)?
    var rangeListener: ((Float) -> Unit)?
    val min: Float
    var max: Float
    var stepSize: Float
    val valueStream: Observable<Float>
    fun refresh()
    fun setValue(value: Float)
    fun publish(value: Float)
}
