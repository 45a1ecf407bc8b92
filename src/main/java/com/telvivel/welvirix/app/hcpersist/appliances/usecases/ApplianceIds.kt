package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import model.Appliance
import rx.Observable

/**
 * The ids of each emitted list of appliances, in list order.
 */
fun Observable<List<Appliance>>.mapToIds(): Observable<List<String>> = map { appliances -> appliances.map { it.haId } }
