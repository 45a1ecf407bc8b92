/*
 * Reads the new-notifications flag from a response and stores it on the account. map() unwraps the
 * data map and requires the flag key. It resolves the account from the outer response, records the
 * flag as the account's enabled state with trackChange, saves the account and only then flushes
 * its change state.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class NotificationStatusMapper extends BaseMapping<Account, Void>
{
    private static final TaggedLogger log = LoggerKt2.loggerForClass(NotificationStatusMapper.class);
    private static final String NEW_NOTIFICATIONS_KEY = "newNotificationsAvailable";

    private Account account;

    public NotificationStatusMapper(DaoManager daoManager)
    {
        super(daoManager);
    }

    private static Boolean containsNewNotifications(Map data) {
        return data.containsKey(NEW_NOTIFICATIONS_KEY);
    }

    private void saveAccount()
    {
        daoSession.getAccountDao().insertOrReplace(account);
    }

    @Override
    public Account map(Object o, Void paramsUnused)
    {
        final Map<String, Object> data = (Map<String, Object>) o;

        // find payload data
        final Map<String, Object> payload = RequireUtils.getDataMap(log, data);

        // Only the key's presence is checked; a null value still passes the Boolean cast below and
        // is stored.
        RequireUtils.checkCondition(log, () -> containsNewNotifications(payload), true, "Expected \"" + NEW_NOTIFICATIONS_KEY + "\" key but it wasn't included in the response");

        // find account
        account = requireAccount(data);
        account.setEnabled(account.trackChange(account.getEnabled(), (Boolean) payload.get(NEW_NOTIFICATIONS_KEY)));

        saveAccount();

        account.flushChanges();
        return account;
    }
}
