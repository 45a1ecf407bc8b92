package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import appliance.Appliance
import rx.Observable

interface GetAppliancesUC {
    fun getAppliances(): List<Appliance>
    fun observeAppliances(): Observable<List<Appliance>>
}
