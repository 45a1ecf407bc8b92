/*
 * Read-modify-write helpers that pass a BaseProperty's value through a function and set the
 * result.
 */
package com.telvivel.welvirix.app.utils.extensions

import app.properties.BaseProperty

fun <T> BaseProperty<T>.update(action: (T) -> T) = set(action(get()))

fun <T> BaseProperty<T>.updateIfPresent(action: (T) -> T) {
  get()?.let {
    set(action(it))
  }
}
