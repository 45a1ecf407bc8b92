/*
 * Pairs the title property with an RxJava Observable of title strings.
 */
package com.telvivel.welvirix.app.ui2019.base

import rx.Observable

interface TitledViewModel : Titled {
    fun observeTitle(): Observable<String>
}
