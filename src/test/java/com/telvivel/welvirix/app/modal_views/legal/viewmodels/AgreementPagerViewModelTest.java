/*
 * Tests AgreementPagerViewModel with a RestClient proxy that returns a new unsettled
 * DeferredObject for every call and keeps it in answers, so the test settles each request by hand.
 * A single proxied ModalView serves as the pager's only page, and major version 2 is set before
 * start. The test checks that pairingResults emits nothing while the first request is pending or
 * after it is rejected, and emits once after a second next() whose request resolves.
 */
package com.telvivel.welvirix.app.modal_views.legal.viewmodels;

import static org.junit.Assert.assertEquals;

import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.services.rest.RestClient;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.jdeferred.impl.DeferredObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * New terms at login: confirming the last page sends the acceptance, and the pager closes only
 * once the cloud has recorded it; a refused acceptance keeps it open for another try.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgreementPagerViewModelTest {

    @Test
    public void closesOnlyOnceTheAcceptanceIsRecorded() {
        // Whatever method is called, it gets a fresh pending promise; answers.get(n) is the
        // promise of the n-th call.
        final List<DeferredObject<Object, Object, Object>> answers = new ArrayList<>();
        RestClient rest = (RestClient) Proxy.newProxyInstance(RestClient.class.getClassLoader(),
                new Class<?>[]{RestClient.class}, (proxy, method, args) -> {
                    DeferredObject<Object, Object, Object> answer = new DeferredObject<>();
                    answers.add(answer);
                    return answer;
                });
        // equals compares identity and hashCode returns 0, so the page can be found in the list;
        // every other method returns null.
        ModalView page = (ModalView) Proxy.newProxyInstance(ModalView.class.getClassLoader(),
                new Class<?>[]{ModalView.class}, (proxy, method, args) ->
                        method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : null);
        AgreementPagerViewModel pager = new AgreementPagerViewModel(new ArrayList<>(Collections.singletonList(page)), rest, null);
        final List<Object> ended = new ArrayList<>();
        pager.pairingResults().subscribe(event -> ended.add(event));
        pager.getMajorVersion().set(2);

        pager.start();
        // With only one page, next() goes past the last page and sends the acceptance, which
        // creates answers.get(0).
        pager.next().defaultState();
        assertEquals(0, ended.size());

        // A rejected acceptance leaves the pager open, so still no event.
        answers.get(0).reject(null);
        assertEquals(0, ended.size());

        // A second next() sends a new request, answers.get(1), and resolving it ends the pager
        // exactly once.
        pager.next().defaultState();
        answers.get(1).resolve(null);
        assertEquals(1, ended.size());
    }
}
