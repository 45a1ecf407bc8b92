/*
 * Defines what each control item exposes: a stream of its model, a tap action, and a visibility
 * setter.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import rx.Observable

interface ControlItemVM<T> {
    fun buildModel(): Observable<T?>
    val tapAction: () -> Unit
    fun setVisible(visible: Boolean)
}
