/*
 * Wraps a User as an Rx zero-argument function that reads the user's first name on every call,
 * giving the value current at call time.
 */
package com.telvivel.welvirix.app.modules.content.settings.personaldata;

import com.telvivel.welvirix.app.model.dao.User;

import rx.functions.Func0;

final class FirstNameSupplier implements Func0 {

    private final User user;


    private FirstNameSupplier(User user) {
        this.user = user;
    }

    static Func0 of(User user) {
        return new FirstNameSupplier(user);
    }

    @Override
    public Object call() {
        return user.getFirstName();
    }
}
