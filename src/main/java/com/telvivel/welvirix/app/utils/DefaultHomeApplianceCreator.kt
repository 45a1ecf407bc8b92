/*
 * Provides the default HomeApplianceCreator as a stateless singleton. It passes the executor, the
 * runnable factory and the configuration unchanged to HomeApplianceFactory.createHomeAppliance and
 * returns its possibly null appliance.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceConfiguration
import com.telvivel.welvirix.hcpservice.HomeApplianceFactory
import java.util.concurrent.ThreadPoolExecutor
import rx.functions.Action0
import rx.functions.Func1

object DefaultHomeApplianceCreator: HomeApplianceCreator {
    override fun createAppliance(threadPoolExecutor: ThreadPoolExecutor, runnableCreator: Func1<Action0, Runnable?>, configuration: HomeApplianceConfiguration): HomeAppliance? {
        return HomeApplianceFactory.createHomeAppliance(threadPoolExecutor, runnableCreator, configuration)
    }
}
