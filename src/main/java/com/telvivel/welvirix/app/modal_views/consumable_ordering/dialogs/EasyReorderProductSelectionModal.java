/*
 * Consumable-ordering modal that asks the REST service for the selected ordering partner's product
 * selection link and returns it through a promise, wrapped in a SettingsLinkResult. It then
 * watches loaded URLs, and when one starts with the product-selection finished address, it tells
 * the hosting ordering view model to run its next action. Without a selected partner, the promise
 * is rejected at once with a REQUEST_FORBIDDEN error. The progress indicator is fixed to hidden
 * and the subtitle to null.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.telvivel.welvirix.app.modal_views.generic.web.SettingsLinkResult;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceProductSelectionLinkData;
import com.telvivel.welvirix.app.services.rest.data.OrderingPartner;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Requests the product selection link of the selected partner and returns to the ordering dashboard once the selection is finished.
 */
public class EasyReorderProductSelectionModal extends ConsumableOrderingModal {
    private static final Logger LOG = LoggerFactory.getLogger(EasyReorderProductSelectionModal.class);

    /**
     * This value is built once, when the class loads, from what restBaseUrl holds at that moment.
     * A base URL changed later is not reflected here.
     */
    public static final String PRODUCT_SELECTION_URL = ServiceApi.restBaseUrl.get() + "/integratedServices/ers/productSelection/finished";

    public EasyReorderProductSelectionModal(Context context, ResourceHelper resourceHelper,
                                            ServiceApi restService, ModuleManager moduleManager,
                                            EventBus eventBus, String applianceId, String consumableId) {
        super(context, resourceHelper, restService, moduleManager, eventBus,
                applianceId, consumableId);
    }

    @Override
    public Observable<Boolean> isProgressShown() {
        // The progress indicator is always hidden, emitted as a single false.
        return Observable.just(false);
    }

    @Override
    public Observable<String> getSubtitle() {
        // The subtitle emits one null item rather than completing empty, so subscribers must
        // accept a null subtitle.
        return Observable.just((String) null);
    }

    @Override
    public Promise<SettingsLinkResult, ServiceError, Float> requestDirectLink() {
        // The promise is returned at once. It settles later from the REST callbacks, or before
        // this method returns when no partner is selected.
        final Deferred<SettingsLinkResult, ServiceError, Float> resultDeferred = new DeferredObject<>();
        // This stays null on the request path and is set only when no partner exists, so exactly
        // one of the two branches settles the deferred.
        ServiceError directLinkError = null;

        OrderingPartner currentPartner = getPartner();
        if (null != currentPartner) {
            // The request sends the partner identifier, the appliance, the item and the finished
            // URL. On success, only the product selection link from the response is kept.
            restService.requestStringQuad(currentPartner.getIdentifier(), applianceId, itemId, PRODUCT_SELECTION_URL)
                    .done(new DoneCallback<EasyReorderServiceProductSelectionLinkData>() {
                        @Override
                        public void onDone(EasyReorderServiceProductSelectionLinkData result) {
                            String directLink = result.getProductSelectionLink();
                            resultDeferred.resolve(new SettingsLinkResult(directLink));
                        }
                    })
                    .fail(RejectOnFail.create(resultDeferred));
        } else {
            LOG.error("Trying to query the product selection link for direct order function but there was no partner selected.");
            // The error text is resolved from the modal's resources for the REQUEST_FORBIDDEN
            // code.
            directLinkError = ServiceError.fromErrorCode(ErrorCode.REQUEST_FORBIDDEN, resources);
        }

        // This rejection happens synchronously, so callers see a promise that has already failed.
        if (null != directLinkError) {
            resultDeferred.reject(directLinkError);
        }

        return resultDeferred.promise();
    }

    @Override
    protected boolean handleUrl(@NonNull String url) {
        // A null reference, or a reference that yields null, leaves the URL unconsumed and returns
        // false.
        if (isProductSelectionUrl(url) && navigatorRef != null) {
            ConsumableOrderingModalViewModel activityModal = (ConsumableOrderingModalViewModel) navigatorRef.get();
            if (null != activityModal) {
                // Finishing the product selection moves the ordering flow on to its next page.
                activityModal.nextAction().execute();
                // The method returns true only after the next action has been executed.
                return true;
            }
        }
        return false;
    }

    private boolean isProductSelectionUrl(String url) {
        // Null or empty URLs are rejected before startsWith. For example, PRODUCT_SELECTION_URL +
        // "?status=ok" matches, while a URL that contains it further along does not.
        return !TextUtils.isEmpty(url) && url.startsWith(PRODUCT_SELECTION_URL);
    }
}
