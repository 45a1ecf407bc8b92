package com.telvivel.welvirix.app.utils.extensions

import android.content.res.TypedArray
import android.util.TypedValue

/**
 * Converts a TypedArray to an array of typed Values.
 *
 * @return An array of TypedValues referring to the same data.
 */
fun TypedArray.toTypedValues(): Array<TypedValue> = (0 until this.length()).map {
    // One fresh TypedValue per index from 0 until length(), in order.
    TypedValue().also { value -> this.getValue(it, value) }
}.toTypedArray()
