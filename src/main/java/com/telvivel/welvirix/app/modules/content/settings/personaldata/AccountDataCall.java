/*
 * Wraps a User as an RxJava Func0 whose call returns that user's cell phone value, read from the
 * user at each call rather than at creation.
 */
package com.telvivel.welvirix.app.modules.content.settings.personaldata;

import com.telvivel.welvirix.app.model.dao.User;

import rx.functions.Func0;

final class AccountDataCall implements Func0 {
    private final User dao;

    private AccountDataCall(User dao) {
        this.dao = dao;
    }

    static Func0 create(User dao) {
        return new AccountDataCall(dao);
    }

    @Override
    public Object call() {
        return dao.getCellPhone();
    }
}
