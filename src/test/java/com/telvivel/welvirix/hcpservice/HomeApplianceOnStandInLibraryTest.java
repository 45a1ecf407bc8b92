/*
 * A dishwasher with one boolean read-write setting is registered in StandInAppliances. Its feature
 * mapping and device description go into a HomeApplianceConfiguration, and HomeApplianceFactory
 * builds the appliance on a one-thread executor. The test polls until the service reaches
 * INITIALIZED, then connects and polls for CONNECTED. It reads the setting as false, changes it to
 * true and waits until the observed value follows. tearDown stops the executor and clears the
 * registry that the tests share.
 */
package com.telvivel.welvirix.hcpservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's appliance core (HomeApplianceFactory / HomeApplianceImpl) on the stand-in native
 * library: it builds the data model the library reports, connects, and a setting it changes is
 * what it reads back once the library confirms it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {
        ShadowLibraryCommunicator.class,
        ShadowCommunicationProxyLibraryCommunicator.class,
        ShadowMappingUtilitiesLibraryCommunicator.class,
        ShadowHomeApplianceLibraryCommunicator.class})
public class HomeApplianceOnStandInLibraryTest {

    private static final String HA_ID = "standin-ha-0001";
    private static final String KEY = "Standin.Setting.Lock";

    // One core thread, at most one thread and an unbounded queue: submitted tasks run one after
    // another on a single worker.
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    @After
    public void tearDown() {
        executor.shutdownNow();
        StandInAppliances.clear();
    }

    // Polls every 10 ms for up to 5000 ms. A condition that is still false after that fails the
    // test with an AssertionError naming what was awaited, for example "timed out waiting for
    // connection".
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void connectsAndReadsBackTheSettingItChanged() throws Exception {
        StandInAppliances.Appliance device = StandInAppliances.add("user@example.org", HA_ID, "Kitchen", HomeApplianceGroup.DISHWASHER, ProductBrand.WELVIRIX)
                .property(KEY, ValueType.BOOLEAN, Access.READWRITE, false);

        // The library builds the data model from the appliance's description, as the app hands it over.
        HomeApplianceConfiguration configuration = new HomeApplianceConfiguration(
                new EndDeviceContext("test", "client-1", "1.0"),
                new HomeApplianceContext(HA_ID, device.featureMapping(), device.deviceDescription(), HomeApplianceGroup.DISHWASHER,
                        Scenario.REMOTE_OPERATION, Collections.emptyList(), Collections.emptyList()),
                null);
        HomeAppliance appliance = HomeApplianceFactory.createHomeAppliance(executor, action -> action::call, configuration);

        await("data model", () -> appliance.serviceState().get() == ServiceState.INITIALIZED);
        appliance.connect();
        await("connection", () -> appliance.connectionState().get() == ConnectionState.CONNECTED);
        GenericProperty<Boolean> lock = appliance.getHomeApplianceDescription().getProperty(KEY);
        assertEquals(Boolean.FALSE, lock.value().get());

        // A true result only says the change was accepted; the value itself changes later, hence
        // the wait below.
        assertTrue(appliance.changeProperty(KEY, true));
        await("changed value", () -> Boolean.TRUE.equals(lock.value().get()));
        // A fresh lookup must also return the new value, not only the instance observed above.
        GenericProperty<Boolean> readBack = appliance.getHomeApplianceDescription().getProperty(KEY);
        assertEquals(Boolean.TRUE, readBack.value().get());
        assertEquals(HA_ID, appliance.comInfo().get().getIdentifier());
    }
}
