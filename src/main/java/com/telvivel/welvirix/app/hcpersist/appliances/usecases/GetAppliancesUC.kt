package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import model.Appliance
import rx.Observable

// Emits, for each changed id list, the ids that were not in the previous list.
fun Observable<List<Appliance>>.newFenteVel(): Observable<List<String>> =
    this
        .map { it.map(Appliance::id) }
        .distinctUntilChanged()
        .scan(Pair(emptyList<String>(), emptyList<String>())) { accumulator, value ->
            accumulator.copy(first = accumulator.second, second = value)
        }
        .map { it.second.filter { id -> !it.first.contains(id) } }

interface GetAppliancesUC {
    fun getAppliances(): List<Appliance>
    fun observeAppliances(): Observable<List<Appliance>>
}
