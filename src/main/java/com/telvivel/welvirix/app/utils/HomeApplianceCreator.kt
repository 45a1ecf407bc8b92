package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceConfiguration
import java.util.concurrent.ThreadPoolExecutor
import rx.functions.a_2
import rx.functions.o_2

interface HomeApplianceCreator {
    /**
     * May return null, so callers must handle a missing appliance.
     */
    fun createAppliance(threadPoolExecutor: ThreadPoolExecutor, runnableCreator: o_2<a_2, Runnable?>, configuration: HomeApplianceConfiguration): HomeAppliance?
}
