/*
 * Resolves the account from a settings response and hands the nested data to HouseholdMapper to
 * update it, returning the same account.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

public class AccountSettingsMapping extends BaseMapping<Account, Void> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(AccountSettingsMapping.class);

    public AccountSettingsMapping(DaoManager appContext) {
        super(appContext);
    }

    @Override
    public Account map(Object data, Void input) {
        Map<String, Object> accountData = (Map<String, Object>) data;

        // The account is resolved from the outer map before accountData is replaced by its nested
        // data map, so these two lines cannot be swapped.
        Account account = requireAccount(accountData);

        accountData = RequireUtils.getDataMap(log, accountData);

        // The mapper's return value is discarded; it works through the account passed to it.
        new HouseholdMapper(appContext).map(accountData, account);

        return account;
    }
}
