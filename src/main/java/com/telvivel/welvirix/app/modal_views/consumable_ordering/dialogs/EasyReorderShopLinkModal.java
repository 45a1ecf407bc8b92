/*
 * Consumable-ordering modal whose direct link is the partner shop. It fetches the shop link for
 * the appliance setting's key and resolves a promise with a SettingsLinkResult that carries the
 * link plus an Authorization header built from the returned access token. Without an appliance
 * setting, the promise is rejected at once with REQUEST_FORBIDDEN. Only a close button on the
 * right is shown, and no URL is ever handled by the modal itself.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.generic.web.SettingsLinkResult;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceShopLinkData;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Requests the partner shop link, together with its access token, for the easy reorder service.
 */
public class EasyReorderShopLinkModal extends ConsumableOrderingModal {
    private static final Logger LOG = LoggerFactory.getLogger(EasyReorderShopLinkModal.class);

    public EasyReorderShopLinkModal(Context context, ResourceHelper resourceHelper,
                                    ServiceApi restService, ModuleManager moduleManager,
                                    EventBus eventBus, String applianceId, String consumableId) {
        super(context, resourceHelper, restService, moduleManager, eventBus,
                applianceId, consumableId);
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just((String) null);
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(this.resources.getString(R.string.easy_reordering_service_modal_close_button));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Promise<SettingsLinkResult, ServiceError, Float> requestDirectLink() {
        final Deferred<SettingsLinkResult, ServiceError, Float> resultDeferred = new DeferredObject<>();
        ServiceError directLinkError = null;

        // getApplianceSetting is called here and again for the key, so both calls must return a
        // non-null setting for getKey to succeed.
        if (null != getApplianceSetting()) {
            restService.fetchReorderShopLink(getApplianceSetting().getKey())
                    .done(new DoneCallback<EasyReorderServiceShopLinkData>() {
                        @Override
                        public void onDone(EasyReorderServiceShopLinkData result) {
                            String baseUrl = result.getShopLink();
                            // The header uses the Bearer scheme. For example, access token "abc"
                            // gives the value "Bearer abc".
                            Map<String, String> headers = MapUtils.mapOf("Authorization", "Bearer " + result.getAccessToken());
                            // The headers travel in the result next to the link, so whoever loads
                            // the link can send them with the request.
                            resultDeferred.resolve(new SettingsLinkResult(baseUrl, headers));
                        }
                    })
                    .fail(DeferredRejectCallback.forDeferred(resultDeferred));
        } else {
            LOG.error("Trying to query the partner shop link for direct order function but there was no paired partner for the consumable.");
            // The error message is taken from the modal's resources for the REQUEST_FORBIDDEN
            // code.
            directLinkError = ServiceError.fromErrorCode(ErrorCode.REQUEST_FORBIDDEN, resources);
        }

        // Only the missing-setting branch sets this error, so the asynchronous callbacks and this
        // synchronous rejection never both settle the deferred.
        if (null != directLinkError) {
            resultDeferred.reject(directLinkError);
        }

        return resultDeferred.promise();
    }

    @Override
    protected boolean handleUrl(@NonNull String url) {
        // Every URL is reported as unhandled, so this modal never intercepts navigation inside the
        // shop page.
        return false;
    }

}
