package com.telvivel.welvirix.hcpservice;

import java.util.concurrent.ThreadPoolExecutor;

import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Allows you to create instances of HomeAppliance and HomeApplianceTesting. It allows you to
 * provide the executor to run all the jobs related to the HomeApplianceLibrary in.
 */
public class HomeApplianceFactory {

    /**
     * Instantiates a HomeAppliance object, that can be used to communicate with physical
     * HomeAppliances.
     *
     * @param executorService
     *            The executor that processes the work of this component.
     * @param dualModelUseCase
     *            Wraps an action into the Runnable handed to the executor.
     * @param configuration
     *            The configuration of the HomeAppliance.
     * @return The HomeAppliance instance
     */
    public static HomeAppliance createHomeAppliance(final ThreadPoolExecutor executorService,
            final Func1<Action0, Runnable> dualModelUseCase,
            final HomeApplianceConfiguration configuration) {

        // The executor, wrapper and configuration are handed on unchanged and are not checked
        // here. The returned instance queues its own initialisation work on this executor.
        return new HomeApplianceImpl(executorService, dualModelUseCase, configuration);
    }

    /**
     * Instantiates a HomeApplianceTesting object, that can be used to test the environment.
     *
     * @param executorService
     *            The executor that processes the work of this component.
     * @param dualModelUseCase
     *            Wraps an action into the Runnable handed to the executor.
     * @param configuration
     *            The configuration of the HomeAppliance.
     * @return The HomeApplianceTesting object that will be returned.
     */
    public static HomeApplianceTesting createHomeApplianceTesting(final ThreadPoolExecutor executorService,
            final Func1<Action0, Runnable> dualModelUseCase,
            final HomeApplianceConfiguration configuration) {

        // This mirrors createHomeAppliance, so both kinds of instance take the same three
        // arguments and the same threading contract.
        return new HomeApplianceTestingImpl(executorService, dualModelUseCase, configuration);
    }
}
