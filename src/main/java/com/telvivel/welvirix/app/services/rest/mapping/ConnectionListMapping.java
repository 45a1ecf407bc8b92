/*
 * Maps a connection list response to its account and stores the list entries it carries. The
 * account is resolved from the map first. DataChecks.getList pulls the list out,
 * ApplianceListMapper turns its entries into DishwasherTabCounterData tied to that account, and
 * those rows are written in one transaction.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionListMapping extends BaseMapper<Account, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(ConnectionListMapping.class);

    public ConnectionListMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public Account map(Object o, Void nothing) {
        Map<String, Object> map = (Map<String, Object>) o;
        Account account = getAccountFromMap(map);
        // The account is resolved before this because ApplianceListMapper needs it to link each
        // mapped row.
        List<Map<String, Object>> envelope = DataChecks.getList(LOG, map);
        List<DishwasherTabCounterData> list = new ApplianceListMapper(component).map(envelope,account);
        // insertOrReplace overwrites a row with the same key, so mapping the same response twice
        // replaces the rows instead of adding duplicates.
        daoSession.getDishwasherTabCounterDataDao().insertOrReplaceInTx(list);
        return account;
    }



}
