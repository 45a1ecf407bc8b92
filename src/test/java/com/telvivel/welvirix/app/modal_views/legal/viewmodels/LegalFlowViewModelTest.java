/*
 * Tests LegalFlowViewModel with a proxied RestClient and a single proxied ModalView page, under
 * Robolectric with a plain Application. The first test resolves every call and checks that one
 * next() past the page sends updateLegalAgreements with the country and the major and minor
 * versions, then updateAccount, then clearCache, and that pairingResults emits once. The second
 * test rejects updateAccount and checks that the flow stops there: no clearCache call, no
 * emission, and one ShowAlertDialogEvent posted to a recording EventBus. Every proxied call
 * returns an already settled DeferredObject, so the whole chain runs within next().
 */
package com.telvivel.welvirix.app.modal_views.legal.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.services.rest.RestClient;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.jdeferred.impl.DeferredObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Changing the country in the account settings: past the last legal page the flow sends the new
 * country with the accepted agreement versions, then the consents, and ends once both are stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LegalFlowViewModelTest {

    @Test
    public void submittingSendsTheNewCountryWithTheAcceptedVersions() {
        final List<String> calls = new ArrayList<>();
        RestClient rest = (RestClient) Proxy.newProxyInstance(RestClient.class.getClassLoader(),
                new Class<?>[]{RestClient.class}, (proxy, method, args) -> {
                    // Only updateLegalAgreements records its arguments, formatted by Arrays.asList
                    // as a bracketed list such as [FR, 3, 2].
                    calls.add(method.getName() + (method.getName().equals("updateLegalAgreements") ? " " + Arrays.asList(args) : ""));
                    // An already resolved promise runs its done callbacks immediately in the
                    // calling thread, so every step completes before next() returns.
                    return new DeferredObject<>().resolve(null);
                });
        // equals compares identity and hashCode returns 0, so the flow can find the page in its
        // list; all other methods return null.
        ModalView page = (ModalView) Proxy.newProxyInstance(ModalView.class.getClassLoader(),
                new Class<?>[]{ModalView.class}, (proxy, method, args) ->
                        method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : null);
        // No EventBus is passed here, since this case expects no error to be posted.
        LegalFlowViewModel flow = new LegalFlowViewModel(new ArrayList<>(Collections.singletonList(page)), "FR", null, null, rest, null);
        final List<Object> ended = new ArrayList<>();
        flow.pairingResults().subscribe(event -> ended.add(event));
        // Major 3 and minor 2 reappear after the country in the expected updateLegalAgreements
        // arguments.
        flow.getMajorVersion().set(3);
        flow.getMinorVersion().set(2);

        flow.start();
        flow.next().defaultState();

        // The order is fixed: the agreements go first, then the consents, and the cache is cleared
        // only after both succeed.
        assertEquals(Arrays.asList("updateLegalAgreements [FR, 3, 2]", "updateAccount", "clearCache"), calls);
        assertEquals(1, ended.size());
    }

    @Test
    public void aFailedConsentUpdateShowsTheErrorAndNeitherEndsNorClearsTheCache() {
        final List<String> calls = new ArrayList<>();
        RestClient rest = (RestClient) Proxy.newProxyInstance(RestClient.class.getClassLoader(),
                new Class<?>[]{RestClient.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Only updateAccount fails, so updateLegalAgreements succeeds first and the
                    // failure hits the consent step.
                    return method.getName().equals("updateAccount")
                            ? new DeferredObject<>().reject(null) : new DeferredObject<>().resolve(null);
                });
        final List<Object> dialogs = new ArrayList<>();
        // Overriding post records each event in dialogs instead of delivering it.
        EventBus eventBus = new EventBus() {
            @Override
            public void post(Object event) {
                dialogs.add(event);
            }
        };
        ModalView page = (ModalView) Proxy.newProxyInstance(ModalView.class.getClassLoader(),
                new Class<?>[]{ModalView.class}, (proxy, method, args) ->
                        method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : null);
        LegalFlowViewModel flow = new LegalFlowViewModel(new ArrayList<>(Collections.singletonList(page)), "FR", null, null, rest, eventBus);
        final List<Object> ended = new ArrayList<>();
        flow.pairingResults().subscribe(event -> ended.add(event));
        flow.getTrackingEnabled().set(true);

        flow.start();
        flow.next().defaultState();

        // clearCache is missing from the calls, so a failed consent update leaves the cache
        // untouched.
        assertEquals(Arrays.asList("updateLegalAgreements", "updateAccount"), calls);
        assertEquals(0, ended.size());
        // Exactly one error is shown, and it is posted as a ShowAlertDialogEvent.
        assertEquals(1, dialogs.size());
        assertTrue(dialogs.get(0) instanceof ShowAlertDialogEvent);
    }
}
