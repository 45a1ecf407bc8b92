/*
 * Reads the "autoDownload" string from a response map, unwrapping a "data" envelope when present,
 * and passes it through trackChange into the given Account's setLocale. It then persists the
 * account with insertOrReplace and calls flushChanges, and returns the same instance.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplianceAutoDownloadMapper extends BaseMapper<Account, Account> {
    private static final Logger LOG = LoggerFactory.getLogger(ApplianceAutoDownloadMapper.class);

    public ApplianceAutoDownloadMapper(DatabaseManager component) {
        super(component);
    }

    @Override
    public Account map(Object orig, Account target) {
        Map<String, Object> in = (Map<String, Object>) orig;

        // When a "data" key is present, the map DataChecks.getMap extracts replaces the input;
        // otherwise the input map itself must hold "autoDownload".
        if (in.containsKey("data")) {
            in = DataChecks.getMap(LOG, in);
        }

        String newVal = (String) in.get("autoDownload");
        // Stored as the account's firmware update preference.
        target.setLocale(target.trackChange(target.locale(), newVal));

        daoSession.getAccountDao()
                .insertOrReplace(target);

        target.flushChanges();

        return target;
    }
}
