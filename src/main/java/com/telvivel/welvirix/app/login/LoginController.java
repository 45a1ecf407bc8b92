/*
 * Defines the login state the activity relies on: the current account and username, either of
 * which may be null, a stream of service errors, and the init, reset and cancel calls.
 */
package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.errors.ServiceError;

import rx.Observable;

public interface LoginController {

    void setUser(final Account user);

    void reportError(final ServiceError error);

    Observable<ServiceError> getErrors();

    @androidx.annotation.Nullable
    Account getUser();

    @androidx.annotation.Nullable
    String getUsername();

    boolean isLoggedIn();

    void init();

    boolean isAutoLoginPending();

    void reset();

    void cancel();
}
