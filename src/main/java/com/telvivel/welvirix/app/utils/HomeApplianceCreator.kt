/*
 * Declares how an appliance is built from an executor, a function turning Action0 into Runnable,
 * and a configuration; the result may be null.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceConfiguration
import java.util.concurrent.ThreadPoolExecutor
import rx.functions.Action0
import rx.functions.Func1

interface HomeApplianceCreator {
    fun createAppliance(threadPoolExecutor: ThreadPoolExecutor, runnableCreator: Func1<Action0, Runnable?>, configuration: HomeApplianceConfiguration): HomeAppliance?
}
