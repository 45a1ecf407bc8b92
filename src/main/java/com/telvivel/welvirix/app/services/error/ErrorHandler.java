package com.telvivel.welvirix.app.services.error;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.AgreementPagerViewModel;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.PasswordRecoveryView;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.ErrorCodeUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.properties.BaseProperty;

/**
 * Handles the errors that reach the screens through a HandleErrorEvent (see BaseActivity): a cloud
 * error asking for the legal texts to be accepted, or for the password to be changed, opens that
 * modal flow; any other error is shown in the error alert dialog.
 * Written from its callers (AppBootstrapper builds it, BaseActivity calls handleError).
 */
public class ErrorHandler {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(ErrorHandler.class);

    private final Object lock = new Object();

    /**
     * The modal that a blocking error opened. While it is set, further acceptance errors are
     * dropped, so the same flow is not stacked twice.
     */
    @Nullable
    private UUID blockerId;

    @NonNull
    private final EventBus eventBus;
    @NonNull
    private final SecureKeyValueStore accountStore;
    @NonNull
    private final TrackPageUC trackPageUC;
    @NonNull
    private final TrackActionUC trackActionUC;
    @NonNull
    private final TrackStateUC trackStateUC;
    @NonNull
    private final ResourceHelper resourceHelper;
    @NonNull
    private final RestClient restClient;
    @NonNull
    private final Localization localization;
    @NonNull
    private final FileManager fileManager;
    @NonNull
    private final DaoManager database;
    @NonNull
    private final BaseProperty<Account> accountProperty;

    public ErrorHandler(@NonNull EventBus eventBus,
                        @NonNull SecureKeyValueStore accountStore,
                        @NonNull TrackPageUC trackPageUC,
                        @NonNull TrackActionUC trackActionUC,
                        @NonNull TrackStateUC trackStateUC,
                        @NonNull ResourceHelper resourceHelper,
                        @NonNull RestClient restClient,
                        @NonNull Localization localization,
                        @NonNull FileManager fileManager,
                        @NonNull DaoManager database,
                        @NonNull BaseProperty<Account> accountProperty) {
        this.eventBus = eventBus;
        this.accountStore = accountStore;
        this.trackPageUC = trackPageUC;
        this.trackActionUC = trackActionUC;
        this.trackStateUC = trackStateUC;
        this.resourceHelper = resourceHelper;
        this.restClient = restClient;
        this.localization = localization;
        this.fileManager = fileManager;
        this.database = database;
        this.accountProperty = accountProperty;
    }

    /**
     * Called off the main thread (BaseActivity subscribes in ASYNC mode); everything it shows goes
     * through the event bus, whose subscribers show it on the main thread.
     */
    public void handleError(@Nullable Context context, @Nullable Error error) {
        if (context == null || error == null) {
            return;
        }
        final int code = error.getErrorCode();
        if (ErrorCodeUtils.isAcceptanceRequired(error)) {
            Object modal = null;
            synchronized (lock) {
                if (blockerId != null) {
                    logger.info("Handler blocked by %s, dropping error %s", blockerId, code);
                    return;
                }
                if (code == CloudErrorCode.TOKEN_VALID_ONLY_FOR_CHANGE_PASSWORD.getCode()) {
                    modal = PasswordRecoveryView.createScreen(context);
                    blockerId = ((ModalArg) modal).getUuid();
                } else {
                    modal = AgreementPagerViewModel.create(context, accountStore, trackPageUC, trackActionUC, trackStateUC,
                            resourceHelper, eventBus, restClient, database, localization, fileManager, accountProperty, code);
                    blockerId = ((ShowModalViewEvent) modal).getViewModelIdentifier();
                }
            }
            logger.info("Posting modal %s for error %s", blockerId, code);
            eventBus.post(modal);
            return;
        }
        logger.debug("Showing error alert for error %s", code);
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    /**
     * Clears the block set by a modal flow; only the id of that modal clears it.
     */
    public void removeBlocker(@NonNull UUID id) {
        synchronized (lock) {
            if (id.equals(blockerId)) {
                blockerId = null;
            }
        }
    }

    public boolean isBlocked() {
        synchronized (lock) {
            return blockerId != null;
        }
    }
}
