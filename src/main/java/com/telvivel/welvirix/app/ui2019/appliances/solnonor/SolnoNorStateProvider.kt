package com.telvivel.welvirix.app.ui2019.appliances.solnonor

import rx.Observable

/**
 * Supplies bean identification states as an rx Observable of SolnoNorResult.
 */
interface SolnoNorStateProvider {
    fun observeState(): Observable<SolnoNorResult>
}
