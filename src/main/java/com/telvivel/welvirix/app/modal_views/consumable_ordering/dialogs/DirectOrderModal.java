package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewNavigator;
import com.telvivel.welvirix.app.modal_views.generic.web.SettingsLinkResult;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Map;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal for the direct order step. It only shows the partner's settings page, so back and cancel
 * are turned off and the primary button closes it.
 */
public class DirectOrderModal extends ConsumableOrderingModal {
    private static final Logger logger = LoggerFactory.getLogger(DirectOrderModal.class);

    /**
     * Direct order modal shows the settings link of the partner inside the easy reordering modal.
     *
     * @param context    Contains the current app context.
     * @param resources  The resources wrapper to get localized strings.
     * @param restService The rest service to perform server requests.
     */
    public DirectOrderModal(Context context, ResourceHelper resources, ServiceApi restService, ModuleManager moduleManager, EventBus eventBus, String partnerId, String haId) {
        super(context, resources, restService, moduleManager, eventBus, partnerId, haId);
    }

    /**
     * No back button is shown.
     *
     * @return Returns null.
     */
    @Override
    public rx.Observable<String> leftButtonText() {
        return rx.Observable.just(null);
    }

    /**
     * The back button is disabled.
     *
     * @return Always disabled.
     */
    @Override
    public rx.Observable<Boolean> leftButtonVisible() {
        return rx.Observable.just(false);
    }

    @Override
    public rx.Observable<String> rightButtonText() {
        // The primary button is labelled as the close button, and its action is the close action
        // below.
        return rx.Observable.just(resources.getString(R.string.easy_reordering_service_modal_close_button));
    }

    /**
     * Gets the information whether the close (i.e. primary) button shall be enabled or not.
     *
     * @return Defines if the close (i.e. primary) button shall be enabled or not.
     */
    @Override
    public rx.Observable<Boolean> rightButtonVisible() {
        return rx.Observable.just(true);
    }

    /**
     * Creates an action calling previous view action on modal close.
     *
     * @return Returns the close action to close easy reordering module.
     */
    @Override
    public Command rightButtonCommand() {
        // Closing goes back through the navigator's previous action. If the navigator reference is
        // unset or already cleared, the command does nothing.
        return new ActionCommand(() -> {
            if (navigatorRef != null) {
                ModalViewNavigator navigator = navigatorRef.get();
                if (navigator != null) {
                    navigator.previousAction().execute();
                }
            }
            return null;
        });
    }

    /**
     * Loads the settings link of the partner to show in the partner's own modal view.
     *
     * @return Deferred settings link with proper authorization header to have the access on the partner service or error while fetching it.
     */
    @Override
    public Promise<SettingsLinkResult, ServiceError, Float> requestDirectLink() {
        // The settings link is fetched asynchronously, so a deferred is returned at once and
        // settled later by the service callbacks or by the error below.
        Deferred<SettingsLinkResult, ServiceError, Float> deferred = new DeferredObject<>();
        ServiceError error = null;

        if (getPartner() != null) {
            // The partner id comes from the paired ordering partner, which is looked up twice;
            // both lookups must return the same partner.
            restService.fetchReorderSettingsLink(getPartner().getId())
                    .done(result -> {
                        String settingsLink = result.getSettingsLink();
                        // The access token from the same response is passed on as a Bearer
                        // Authorization header, so the partner page opens already authorized.
                        Map<String, String> header = MapUtils.mapOf("Authorization", "Bearer " + result.getAccessToken());
                        deferred.resolve(new SettingsLinkResult(settingsLink, header));
                    })
                    .fail(deferred::reject);
        } else {
            logger.error("Trying to query the partner settings link for direct order function but there was no paired partner for the consumable.");
            // With no paired partner the request is never sent and the promise is rejected with a
            // forbidden error instead.
            error = ServiceError.fromErrorCode(ErrorCode.REQUEST_FORBIDDEN, resources);
        }

        // Set only on the no-partner branch, so a deferred already handed to the service callbacks
        // is never rejected here.
        if (error != null) {
            deferred.reject(error);
        }
        return deferred.promise();
    }

    /**
     * This modal view cannot be cancelled.
     */
    protected boolean isCancellable(@NonNull String partnerId) {
        return false;
    }
}
