/*
 * Wraps a User as an Rx zero-argument function that reads the user's email on every call, so
 * callers get the value current at call time.
 */
package com.telvivel.welvirix.app.modules.content.settings.personaldata;

import com.telvivel.welvirix.app.model.dao.User;

import rx.functions.Func0;

final class EmailSupplier implements Func0 {

    private final User user;


    private EmailSupplier(User user) {
        this.user = user;
    }

    static Func0 of(User user) {
        return new EmailSupplier(user);
    }

    @Override
    public Object call() {
        return user.getEmail();
    }
}
