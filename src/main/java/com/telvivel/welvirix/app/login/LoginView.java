package com.telvivel.welvirix.app.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.properties.BaseProperty;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.error.Error;

import rx.Observable;

/**
 * Contract between the login logic and the screen that shows the account, progress and errors.
 */
public interface LoginView {

    BaseProperty<Account> getAccountObservable();

    Observable<Error> getErrorObservable();

    void handleError(Error error, LoginTokenStore tokenStore);

    /**
     * May return null.
     */
    @Nullable
    Account getAccount();

    /**
     * account must not be null.
     */
    void setAccount(@NonNull Account account, boolean fromReauth);

    boolean isLoggedIn();

    boolean isPairingAllowed();

    void onLoginStarted();

    void onLoginFinished();

    void showProgress();

    void hideProgress();

    void showAccount(@NonNull Account account);

    void showError(Error error);

    /**
     * Ends the session of the signed-in account; while nobody is logged in, a login error since the
     * last sign-in has the login offered again.
     */
    void logout();
}
