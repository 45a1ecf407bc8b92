/*
 * Builds a CustomerPermissionStateImpl over a user with e-mail opt-in on and tracking off. Its
 * ServiceApi is a dynamic proxy that accepts only requestWithPairs and records that call's first
 * argument. After switching data collection on and executing the next action, the test expects a
 * single request and a single dismiss signal. The request's pairs array must hold null in slots 0
 * and 2 and a dataCollection=true pair in slot 1.
 */
package com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.core.util.Pair;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.jdeferred.impl.DeferredObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Changing consents: finishing the permission modal sends only the consents the user changed
 * (unchanged ones go as null) and closes the modal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerPermissionStateImplTest {

    @Test
    public void finishingSendsOnlyChangedConsents() {
        final List<Object[]> sent = new ArrayList<>();
        // Every other method, toString and equals on the proxy included, throws AssertionError, so
        // any unexpected call fails the test.
        ServiceApi rest = (ServiceApi) Proxy.newProxyInstance(ServiceApi.class.getClassLoader(),
                new Class<?>[]{ServiceApi.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("requestWithPairs")) {
                        throw new AssertionError("unexpected call " + method.getName());
                    }
                    sent.add((Object[]) args[0]);
                    // The returned promise is never resolved, so no code that waits for the
                    // request to finish runs here; only the sending itself is checked.
                    return new DeferredObject<>().promise();
                });
        User user = new User("user");
        user.setEmailOptIn(true);
        user.setTrackingEnabled(false);
        CustomerPermissionStateImpl state = new CustomerPermissionStateImpl(new ArrayList<>(), user, null, rest);
        final List<Object> dismissed = new ArrayList<>();
        state.getDismissSignal().subscribe(dismissed::add);

        // Only data collection changes, while e-mail opt-in and tracking keep the user's values,
        // which is why their slots are expected to be null.
        state.getDataCollectionSubject().set(true);
        state.nextAction().execute();

        assertEquals(1, sent.size());
        Object[] pairs = sent.get(0);
        assertNull(pairs[0]);
        assertEquals("dataCollection", ((Pair<?, ?>) pairs[1]).first);
        assertEquals(true, ((Pair<?, ?>) pairs[1]).second);
        assertNull(pairs[2]);
        assertEquals(1, dismissed.size());
    }
}
