/*
 * Common contract for appliance controls: reactive streams for the value and its limits, plus
 * callbacks to write it.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

import rx.Observable

interface ControlModel<T> {

  /**
   * Built by plain concatenation, so "A" and "B" give "AB".
   */
  val id: String
    get() = haId+fmfKey
  val haId: String
  val fmfKey: String
  val currentValue: Observable<T>
  val possibleValues: Observable<List<T>>
  val writeable: Observable<Boolean>
  val setDefaultValue: (() -> Unit)?
  val changeValue: (Any) -> Unit
}
