/*
 * Shows the outcome of pairing with an easy reordering partner as a modal step. Every piece of
 * state is read on demand from the navigator held in navigatorRef, and only when that navigator is
 * a ConsumableOrderingModalViewModel: its ordering partner supplies the name, its isEnabled flag
 * counts as success, and its pairing error supplies the failure text. Each getter wraps a value
 * computed at call time in Observable.just, so later changes on the navigator are not pushed to
 * views already subscribed. On success, dismissAfterDelay moves to the next step. On failure, the
 * cancel button stays visible and the previous action fires the navigator's dismiss signal.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewNavigator;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.data.OrderingPartner;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the pairing result for the easy reordering service.
 */
public class PairingResultModal extends AbstractModalViewModel implements PairingResultView {
    private static final Logger logger = LoggerFactory.getLogger(PairingResultModal.class);

    public PairingResultModal(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    public rx.Observable<String> getTitle() {
        // Stays null when no partner can be read, so the observable then emits null instead of a
        // headline.
        String title = null;
        OrderingPartner selectedPartner = getPartner();

        if (selectedPartner != null) {
            title = resources.getFormattedString(R.string.easy_reordering_service_modal_setup_partner_headline, new Object[]{selectedPartner.getName()});
        } else {
            logger.error("Partner registration was finished but no selected partner is found in the view model. Could not create a header title.");
        }
        return rx.Observable.just(title);
    }

    @Override
    public rx.Observable<Drawable> getImage() {
        // When the navigator is missing or of another type, isSetupSuccessful returns false, so
        // the failed graphic is chosen.
        int id = isSetupSuccessful() ? R.drawable.integrated_service_pairing_successful_graphic : R.drawable.integrated_service_pairing_failed_graphic;
        return rx.Observable.just(resources.getDrawableById(id));
    }

    @Override
    public rx.Observable<String> getDescription() {
        String desc = null;
        OrderingPartner selectedPartner = getPartner();
        boolean successful = isSetupSuccessful();

        if (selectedPartner != null) {
            if (successful) {
                desc = resources.getFormattedString(R.string.easy_reordering_service_modal_setup_partner_successful_description, new Object[]{selectedPartner.getName()});
            } else {
                // The failure is fetched before the description is formatted, but it is only used
                // when it is not null.
                ServiceError error = getFailureResult();
                desc = resources.getFormattedString(R.string.easy_reordering_service_modal_setup_partner_failed_description, new Object[]{selectedPartner.getName()});
                if (error != null) {
                    // The formatted failure text is set as the error's description, and whatever
                    // getMessage then returns is shown in its place. The object changed here is
                    // the one returned by getPairingError.
                    error.setDescription(desc);
                    desc = error.getMessage();
                }
            }
        } else {
            logger.error("Partner registration was finished but no selected partner is found in the view model. Could not create a description.");
        }
        return rx.Observable.just(desc);
    }

    @Override
    public void dismissAfterDelay() {
        // Only a successful setup schedules automatic navigation. A failed setup leaves the modal
        // open for the user to cancel.
        if (isSetupSuccessful()) {
            // If partner registration was successful, go on to the next step after 2 seconds.
            Handler handler = new Handler(Looper.getMainLooper());

            // The callback runs on the main thread 2000 ms later. Each call posts its own
            // callback, so calling this twice runs nextAction twice.
            handler.postDelayed(() -> {
                ModalViewNavigator navigator = navigatorRef.get();
                // The navigator is checked again at run time because get() can return null by
                // then.
                if (navigator != null) {
                    navigator.nextAction().execute();
                }
            }, 2000);
        }
    }

    @Override
    public rx.Observable<Boolean> isNavigationBarShown() {
        return rx.Observable.just(true);
    }

    /**
     * On this view, the back button shows the cancel label.
     *
     * @return The cancel label.
     */
    @Override
    public rx.Observable<String> leftButtonText() {
        return rx.Observable.just(resources.getString(R.string.easy_reordering_service_modal_cancel_button));
    }

    /**
     * Defines whether the back button shall be enabled or not.
     *
     * @return Enabled only if the setup was not successful.
     */
    @Override
    public rx.Observable<Boolean> leftButtonVisible() {
        // Cancel is offered only after a failed setup, which matches the auto-advance that
        // dismissAfterDelay performs on success.
        return rx.Observable.just(!isSetupSuccessful());
    }

    /**
     * Gets the title of the easy reordering modal.
     *
     * @return The modal title.
     */
    @Override
    public rx.Observable<String> title() {
        return rx.Observable.just(resources.getString(R.string.easy_reordering_service_modal_title));
    }

    /**
     * On this view, the primary button has no text.
     *
     * @return Returns null.
     */
    @Override
    public rx.Observable<String> rightButtonText() {
        return rx.Observable.just(null);
    }

    /**
     * On this view, the primary button is not enabled.
     *
     * @return Always disabled.
     */
    @Override
    public rx.Observable<Boolean> rightButtonVisible() {
        return rx.Observable.just(false);
    }

    /**
     * Defines whether the button bar is shown or not.
     *
     * @return Shown on tablets only.
     */
    @Override
    protected rx.Observable<Boolean> isButtonsBarShown() {
        // On phones the button bar is hidden, so the left button settings take effect only on
        // tablets.
        return rx.Observable.just(DeviceInfo.isTablet(context));
    }

    /**
     * Creates an action passing this view model to the navigator's dismiss signal.
     *
     * @return Returns the previous action.
     */
    @NonNull
    @Override
    protected Command createPreviousAction() {
        return new ActionCommand(() -> {
            if (navigatorRef != null) {
                ModalViewNavigator navigator = navigatorRef.get();
                // When the navigator is not a ConsumableOrderingModalViewModel, the command does
                // nothing and returns null.
                if (navigator instanceof ConsumableOrderingModalViewModel) {
                    navigator.getDismissSignal().fire(PairingResultModal.this);
                }
            }
            return null;
        });
    }

    @NonNull
    @Override
    public rx.Observable<String> getPrimaryTextFallback() {
        return rx.Observable.just(resources.getString(R.string.easy_reordering_service_modal_cancel_button));
    }

    @NonNull
    @Override
    public rx.Observable<Boolean> isPrimaryVisibleFallback() {
        // Mirrors leftButtonVisible, so the fallback primary button is shown only after a failed
        // setup.
        return rx.Observable.just(!isSetupSuccessful());
    }

    @NonNull
    public rx.Observable<String> getSecondaryLabelAlt() {
        return rx.Observable.just(null);
    }

    @NonNull
    public rx.Observable<Boolean> isSecondaryVisible() {
        return rx.Observable.just(false);
    }

    @Override
    public rx.Observable<Boolean> contentVisible() {
        // Returns false, which hides the content area.
        return rx.Observable.just(false);
    }

    @Nullable
    private OrderingPartner getPartner() {
        // Returns null when navigatorRef is unset, when get() yields nothing, or when the
        // navigator is of another type. getTitle and getDescription then log an error.
        OrderingPartner partner = null;

        if (navigatorRef != null) {
            ModalViewNavigator navigator = navigatorRef.get();
            if (navigator instanceof ConsumableOrderingModalViewModel) {
                partner = ((ConsumableOrderingModalViewModel) navigator).getOrderingPartner();
            }
        }
        return partner;
    }

    private boolean isSetupSuccessful() {
        // Defaults to false in the same missing-navigator cases, so those cases count as a
        // failure.
        boolean successful = false;

        if (navigatorRef != null) {
            ModalViewNavigator navigator = navigatorRef.get();
            if (navigator instanceof ConsumableOrderingModalViewModel) {
                successful = ((ConsumableOrderingModalViewModel) navigator).isEnabled();
            }
        }
        return successful;
    }

    @Nullable
    private ServiceError getFailureResult() {
        // Null means no error details are available, and getDescription then falls back to the
        // plain formatted failure text.
        ServiceError result = null;

        if (navigatorRef != null) {
            ModalViewNavigator navigator = navigatorRef.get();
            if (navigator instanceof ConsumableOrderingModalViewModel) {
                // The failure is read from getPairingError on the ordering view model and may be
                // null.
                result = ((ConsumableOrderingModalViewModel) navigator).getPairingError();
            }
        }
        return result;
    }

}
