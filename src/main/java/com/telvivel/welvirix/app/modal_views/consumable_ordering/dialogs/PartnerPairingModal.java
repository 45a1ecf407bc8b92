/*
 * Handles the partner pairing step of consumable ordering. requestDirectLink asks the REST service
 * for a pairing link for the selected partner and resolves it as a SettingsLinkResult. When a
 * loaded URL matches the token redirect under the REST base URL, handleUrl calls that URL on the
 * backend, stores success or the error on the navigating view model, and advances it on the main
 * thread. The primary button is hidden.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.telvivel.welvirix.app.modal_views.generic.web.SettingsLinkResult;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.OrderingPartner;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Modal that lets the user pair with the selected ordering partner.
 */
public class PartnerPairingModal extends ConsumableOrderingModal {

    /**
     * Appended to ServiceApi.restBaseUrl to form the prefix that identifies the pairing redirect.
     */
    public static final String TOKEN_PATH = "/integratedServices/ers/auth/token";

    private static final Logger LOG = LoggerFactory.getLogger(PartnerPairingModal.class);

    public PartnerPairingModal(Context context, ResourceHelper resources, ServiceApi restService,
                               ModuleManager applianceManager, EventBus eventBus, String onBehalfOfId,
                               String orderId) {
        super(context, resources, restService, applianceManager, eventBus, onBehalfOfId, orderId);
    }

    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just((String) null);
    }

    @Override
    public Promise<SettingsLinkResult, ServiceError, Float> requestDirectLink() {

        // The promise from this deferred is returned at once. It is either rejected below, before
        // anyone can attach callbacks, or settled later by the REST call.
        Deferred<SettingsLinkResult, ServiceError, Float> deferred = new DeferredObject<>();
        ServiceError err = null;

        OrderingPartner partner = getPartner();
        if (partner != null) {
            // On success the response's pairing link is wrapped in a SettingsLinkResult. On
            // failure DeferredRejectCallback2 passes the ServiceError on unchanged.
            restService.deleteStringTriple(partner.getIdentifier(), applianceId, itemId)
                    .done(r -> deferred.resolve(new SettingsLinkResult(r.getParingLink())))
                    .fail(DeferredRejectCallback2.create(deferred));
        } else {
            LOG.error("Trying to query the partner register link for direct order function but there was no partner selected.");
            // Without a selected partner, the link request fails with a REQUEST_FORBIDDEN error
            // built from the error code.
            err = ServiceError.fromErrorCode(ErrorCode.REQUEST_FORBIDDEN, resources);
        }

        if (err != null) deferred.reject(err);

        return deferred.promise();
    }

    /**
     * Redirect handling: If an URL that was loaded has the path of the partner registration redirect,
     * initiate a call to the backend, report whether the pairing succeeded and run the navigator's
     * next action.
     */
    @Override
    protected boolean handleUrl(@NonNull String currentUrl) {
        // Returns true only when the URL is the pairing redirect and a view model is present. In
        // every other case it returns false.
        if (isPairingRedirect(currentUrl) && navigatorRef != null) {
            ConsumableOrderingModalViewModel vm = (ConsumableOrderingModalViewModel) navigatorRef.get();
            if (vm != null) {
                // Removing the base URL leaves the path and query, for example TOKEN_PATH followed
                // by its parameters, which is what requestForString is given.
                restService.requestForString(currentUrl.replace(ServiceApi.restBaseUrl.get(),""))
                        .always((status, result, err) -> {
                            // The callback runs on both outcomes. A rejection stores the error on
                            // the view model, and setEnabled receives true only on resolution.
                            boolean success = true;
                            if (status == Promise.State.REJECTED) {
                                success = false;
                                vm.setPairingError(err);
                                LOG.error("Calling redirect url for setting up partner service failed. Reason: {}", err.getMessage());
                            }

                            vm.setEnabled(success);

                            // Posted to the main looper so the next step runs on the UI thread,
                            // whichever thread delivered the callback.
                            new Handler(Looper.getMainLooper()).post(() -> vm.nextAction().execute());
                        });
                return true;
            }
        }
        return false;
    }

    private boolean isPairingRedirect(String currentUrl) {
        return !TextUtils.isEmpty(currentUrl) &&
                currentUrl.startsWith(ServiceApi.restBaseUrl.get() + TOKEN_PATH);
    }
}
