/*
 * Checks that DeregisterHomeApplianceActionHandler, given an action map with "applianceId" set to
 * HA1, returns true and makes exactly one call to the ApplianceDiscoveryManager: removeAppliance
 * with HA1. The module manager answers getModuleByHaId with an anonymous controller for HA1 and
 * with null for any other id. The discovery manager is a reflection proxy that logs every call it
 * receives as the method name plus its first argument. The final assertion compares that log with
 * a one-entry list, so an extra call of any kind, or a call in the wrong form, fails the test.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.modules.manager.HomeApplianceModuleManager;
import app.toggles.FeatureToggleChecker;
import rx.Observable;

/** A "deregisterHomeAppliance" action removes the appliance it names from the appliance manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeregisterHomeApplianceActionHandlerTest {

    @Test
    public void deregisterRemovesTheAppliance() {
        HomeAppliance2 prilaBex = new HomeAppliance2();
        // The category is the same HA1 string that getModuleByHaId matches and that the action map
        // carries.
        prilaBex.setCategory("HA1");
        // The thirteen nulls fill every constructor argument; the anonymous subclass supplies only
        // the three overrides below plus the appliance.
        HomeApplianceController<HomeApplianceViewModel> module = new HomeApplianceController<HomeApplianceViewModel>(
                null, null, null, null, null, null, null, null, null, null, null, null, null) {
            {
                // An instance initializer runs after the superclass constructor, so this sets the
                // inherited field on a fully built controller; prilaBex is effectively final,
                // which lets the anonymous class capture it.
                homePrilaBex = prilaBex;
            }

            @Override
            public String[] maximallyAllowedOptionKeys() {
                // An empty array means the module reports no allowed option keys.
                return new String[0];
            }

            @Override
            public HomeApplianceGroup[] supportedGroups() {
                // An empty array means the module reports no supported groups.
                return new HomeApplianceGroup[0];
            }

            @Override
            protected HomeApplianceViewModel getViewModelInstance() {
                return null;
            }
        };
        // Both reads say disabled: isEnabled returns false, and observeToggle emits a single
        // false.
        FeatureToggleChecker toggles = new FeatureToggleChecker() {
            @Override
            public boolean isEnabled(FeatureToggle key) {
                return false;
            }

            @Override
            public Observable<Boolean> observeToggle(FeatureToggle key) {
                return Observable.just(false);
            }
        };
        // The toggle checker is the twelfth of fourteen arguments; all the others are null.
        HomeApplianceModuleManager moduleManager = new HomeApplianceModuleManager(
                null, null, null, null, null, null, null, null, null, null, null, toggles, null, null) {
            @Override
            public HomeApplianceController getModuleByHaId(String haId) {
                // The literal comes first, so a null haId gives null instead of throwing.
                return "HA1".equals(haId) ? module : null;
            }
        };
        List<String> calls = new ArrayList<>();
        // Proxy can only implement interfaces, so this works only while ApplianceDiscoveryManager
        // is an interface.
        ApplianceDiscoveryManager applianceManager = (ApplianceDiscoveryManager) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ApplianceDiscoveryManager.class},
                (proxy, method, args) -> {
                    // For example, removeAppliance("HA1") is logged as "removeAppliance HA1". A
                    // method with no parameters would pass null args, and this line would then
                    // throw.
                    calls.add(method.getName() + " " + args[0]);
                    // Returning null suits void and reference return types; for a method with a
                    // primitive return type the proxy throws NullPointerException.
                    return null;
                });

        // handle must return true for the action map below.
        assertTrue(new DeregisterHomeApplianceActionHandler(moduleManager, applianceManager)
                .handle(Collections.singletonMap("applianceId", "HA1")));
        assertEquals(Collections.singletonList("removeAppliance HA1"), calls);
    }
}
