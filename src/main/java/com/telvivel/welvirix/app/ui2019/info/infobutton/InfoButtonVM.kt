/*
 * Exposes the info button's model and visibility as Rx streams.
 */
package com.telvivel.welvirix.app.ui2019.info.infobutton

import rx.Observable

interface InfoButtonVM {
    val model: Observable<InfoButtonModel>
    val isVisible: Observable<Boolean>
}
