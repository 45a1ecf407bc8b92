/*
 * Reuses the change-password flow for password recovery: the first field takes the temporary
 * password, the form is locked and a description is shown. The constructor records the persistent
 * connection state and switches the connection off. shutdown() restores that state and clears the
 * REST cache. The left button logs out, which clears the user, forgets the recorded state so the
 * connection stays off, and dismisses. createScreen builds the view model from AppContainer and
 * wraps it as a single-step modal sequence.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.Param;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

/**
 * View model related to the password recovery modal
 */
public class PasswordRecoveryView extends ChangePasswordView {

    private final LoginController loginManager;

    /**
     * Persistent connection state at construction time, restored in shutdown(); the logout action
     * sets it to false, so after a logout the connection stays off.
     */
    private boolean wasPersistentConnection;

    public PasswordRecoveryView(Context uiContext,
                                ResourceHelper resources,
                                ServiceApi restService,
                                LoginController loginManager) {
        super(uiContext, resources, restService);

        this.loginManager = loginManager;
        // Because the connection is switched off here, keepConnection in the inherited submit is
        // false, so the submit does not toggle it again.
        this.wasPersistentConnection = CommunicationProxy.getInstance()
            .isPersistentHCAConnection();

        // persistent connection stays off while this modal is shown, restored in shutdown()
        CommunicationProxy.getInstance().setPersistentHCAConnection(false);
    }

    // -------------------------------------------------------------------------------------------
    // modal layout states
    // ---------

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.passwordrecovery_logout_button));
    }

    @NonNull
    @Override
    public Observable<String> getCancelContentDescription() {
        return Observable.just(resources.getString(R.string.passwordrecovery_logout_button));
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void shutdown() {
        super.shutdown();

        // restore persistent connection
        CommunicationProxy.getInstance().setPersistentHCAConnection(wasPersistentConnection);

        // Clears the REST cache whenever the modal shuts down, in addition to the clear after a
        // successful change.
        restService.clearCache();
    }

    @NonNull
    @Override
    protected Command createPreviousAction() {
        return new ActionCommand(() -> {
            // Set to false first, so that the later shutdown() does not turn the persistent
            // connection back on after logout.
            wasPersistentConnection = false;

            // Clearing the user logs out before the modal reports its dismissal.
            loginManager.setUser((Account) null);
            reportDismissal();
            return Observable.empty();
        });
    }

    @NonNull
    @Override
    protected Observable<Boolean> isFormLocked() {
        // Returns true so the base constructor combines a locked form with the field flag for the
        // title item.
        return Observable.just(true);
    }

    @NonNull
    @Override
    protected Observable<String> getDescriptionText() {
        return Observable.just(resources.getString(R.string.passwordrecovery_description_label));
    }

    @NonNull
    @Override
    protected Observable<String> getOldPasswordTitle() {
        return Observable.just(resources.getString(R.string.password_change_modal_view_temporary_password_title));
    }

    @Override
    protected void onPasswordChanged() {
        super.onPasswordChanged();

        // Clears the cached REST data after the base class has shown success and moved to SENT.
        restService.clearCache();
    }

    @Override
    public Observable<Boolean> contentVisible() {
        // The form content follows the base modal's visibility.
        return super.contentVisible();
    }

    /**
     * Creates and initializes password recovery view model
     *
     * @param uiContext    current application UI context
     * @return initialized container
     */
    public static Param createScreen(Context uiContext) {
        // All dependencies come from the AppContainer singleton; the view model is then wrapped in
        // a one-element ModalViewModelSequence inside a ModalArg.
        AppContainer appContainer = AppContainer.getInstance();

        ResourceHelper resources = appContainer.getResourceHelper();
        ServiceApi restService = appContainer.getRestService();
        LoginController loginManager = appContainer.getLoginController();

        PasswordRecoveryView passwordRecoveryView =
            new PasswordRecoveryView(uiContext, resources, restService, loginManager);

        return new ModalArg(new ModalViewModelSequence(listOf(passwordRecoveryView)));
    }
}
