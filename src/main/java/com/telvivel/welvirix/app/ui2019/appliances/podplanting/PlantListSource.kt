/*
 * Contract for a stream of plant categories and a call that asks for a reload.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import rx.Observable

interface PlantListSource {
    val plantList: Observable<List<PlantCategory>>
    fun refresh()
}
