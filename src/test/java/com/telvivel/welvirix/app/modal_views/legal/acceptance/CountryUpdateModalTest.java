/*
 * Tests CountryUpdateModal with a dynamic-proxy ServiceApi, in which requestWithPairs is rejected
 * and every other call resolves, and an EventBus subclass that records posts instead of delivering
 * them. After nextAction().execute(), the test checks the order of the REST calls, that the
 * dismiss signal emitted nothing, and that exactly one DialogConfig was posted.
 */
package com.telvivel.welvirix.app.modal_views.legal.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.jdeferred.impl.DeferredObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Changing the country from the settings: the modal sends the country, then the permissions, and
 * closes only once both are stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountryUpdateModalTest {

    @Test
    public void aFailedPermissionUpdateShowsTheErrorAndKeepsTheModalOpen() {
        final List<String> calls = new ArrayList<>();
        // The proxy records each method name in call order; requestWithPairs returns a rejected
        // DeferredObject, and every other method returns one resolved with null.
        ServiceApi rest = (ServiceApi) Proxy.newProxyInstance(ServiceApi.class.getClassLoader(),
                new Class<?>[]{ServiceApi.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getName().equals("requestWithPairs")
                            ? new DeferredObject<>().reject(null) : new DeferredObject<>().resolve(null);
                });
        final List<Object> dialogs = new ArrayList<>();
        // Overriding post captures events at once in dialogs, with no subscriber registration
        // involved.
        EventBus eventBus = new EventBus() {
            @Override
            public void post(Object event) {
                dialogs.add(event);
            }
        };
        // Only the application context is given; the other three constructor arguments are null.
        ResourceHelper resources = new ResourceHelper(RuntimeEnvironment.getApplication(), null, null, null);
        CountryUpdateModal modal = new CountryUpdateModal(new ArrayList<>(), "FR", null, resources, rest, eventBus);
        final List<Object> dismissed = new ArrayList<>();
        modal.getDismissSignal().subscribe(dismissed::add);
        modal.getTrackingEnabled().set(true);

        modal.nextAction().execute();

        // requestStringInts runs first and succeeds; the rejected requestWithPairs is the last
        // call, so nothing runs after it.
        assertEquals(Arrays.asList("requestStringInts", "requestWithPairs"), calls);
        // A failed second step must not dismiss the modal: the dismiss signal has not emitted.
        assertEquals(0, dismissed.size());
        assertEquals(1, dialogs.size());
        assertTrue(dialogs.get(0) instanceof DialogConfig);
    }
}
