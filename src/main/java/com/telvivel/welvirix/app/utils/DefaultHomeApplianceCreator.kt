package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceConfiguration
import com.telvivel.welvirix.hcpservice.HomeApplianceFactory
import java.util.concurrent.ThreadPoolExecutor
import rx.functions.a_2
import rx.functions.o_2

object DefaultHomeApplianceCreator: HomeApplianceCreator {
    /**
     * Passes all arguments to HomeApplianceFactory unchanged and returns its result as is,
     * including null.
     */
    override fun createAppliance(threadPoolExecutor: ThreadPoolExecutor, runnableCreator: o_2<a_2, Runnable?>, configuration: HomeApplianceConfiguration): HomeAppliance? {
        return HomeApplianceFactory.createHomeAppliance(threadPoolExecutor, runnableCreator, configuration)
    }
}
