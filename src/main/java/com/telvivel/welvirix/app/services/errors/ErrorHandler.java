/*
 * Turns selected service errors into UI reactions while allowing only one blocking screen at a
 * time. handle checks the composed error code under a static lock. Code 4611 builds the password
 * recovery screen, stores that screen's UUID as the blocker and posts it on the EventBus once the
 * lock is released. Codes 4606 to 4608 are passed on to the app's other error handler. While a
 * blocker is set, every incoming error is dropped until removeBlocker is called with the same
 * UUID.
 */
package com.telvivel.welvirix.app.services.errors;

import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.Param;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.PasswordRecoveryView;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorHandler {

    private static final Logger logger = LoggerFactory.getLogger(ErrorHandler.class);

    /**
     * Static, so one blocker and one lock are shared by every ErrorHandler in the process, not
     * held per instance.
     */
    private static final Object lock = new Object();
    private static UUID blockerId;

    private final EventBus eventBus;

    public ErrorHandler(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void handle(@NonNull Context context, @NonNull ServiceError serviceError) {
        Param newEvent = null;
        synchronized (lock) {
            if (blockerId == null) {
                logger.info("Handler not blocked, handling error {}", serviceError.getCode());
                switch (serviceError.getCode()) {
                    case 4611: // TOKEN_VALID_ONLY_FOR_CHANGE_PASSWORD
                        newEvent = PasswordRecoveryView.createScreen(context);
                        blockerId = ((ModalArg) newEvent).getUuid();
                        break;
                    // The composed code is cut to its cloud part, e.g. 4607 % 1000 = 607. No
                    // blocker is set and newEvent stays null, so nothing is posted here.
                    case 4606: // TOC_AND_DPT_NEED_ACCEPTANCE
                    case 4607: // TOC_NEED_ACCEPTANCE
                    case 4608: // DPT_NEED_ACCEPTANCE
                        // The newer handler opens the legal acceptance (AgreementPagerViewModel)
                        // and blocks its own repeats; the code is the cloud's, of the composed one.
                        AppBootstrapper.getInstance().getErrorHandler().handleError(context, Error.fromHcaDomain(
                                serviceError.getCode() % 1000, serviceError.getDetails(), AppBootstrapper.getInstance().getAppVersionProvider()));
                        break;
                }
            } else {
                logger.error("Handler blocked by {}, dropping error {}", blockerId, serviceError.getCode());
            }
        }

        // Posted outside the synchronized block so subscribers run without the lock held.
        if (newEvent != null) {
            logger.info("Posting event with blocker {} for error {}", blockerId, serviceError.getCode());
            this.eventBus.post(newEvent);
        }
    }

    /**
     * Only the UUID that set the blocker clears it; any other id, or a call while unblocked, only
     * logs.
     */
    public void removeBlocker(@NonNull UUID id) {
        synchronized (lock) {
            if (id.equals(blockerId)) {
                logger.info("Blocker removed {}", id);
                blockerId = null;
            } else {
                if (blockerId == null) {
                    logger.info("Tried to remove blocker {}, but was not blocked", id);
                } else {
                    logger.error("Tried to remove blocker {}, but is blocked by {}", id, blockerId);
                }
            }
        }
    }

    public boolean isBlocked() {
        synchronized (lock) {
            return blockerId != null;
        }
    }
}
