/*
 * Turns the server's demo-account list into DemoAccount entities for the currently selected
 * backend and stores them. Each entry is matched to a stored account by its hcId and updated field
 * by field. The stored accounts for that backend are then passed with the new list to syncList,
 * and the whole list is written in one transaction.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.DemoAccount;
import com.telvivel.welvirix.app.model.dao.DemoAccountDao;
import com.telvivel.welvirix.app.model.dao.DemoAccountQueries;
import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.telvivel.welvirix.app.util.DataChecks.getList;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class DemoAccountListMapper extends BaseMapper<List<DemoAccount>, Void> {

    private static final Logger logger = LoggerFactory.getLogger(DemoAccountListMapper.class);

    /**
     * This list is a field and is cleared at the start of each call to map.
     */
    private final List<DemoAccount> accounts = listOf();
    private final BackendSelector backendSelector;

    public DemoAccountListMapper(DatabaseManager databaseManager, BackendSelector backendSelector) {
        super(databaseManager);
        this.backendSelector = backendSelector;
    }

    @Override
    public List<DemoAccount> map(Object o, Void v) {
        // The returned list is this field, so a later call empties and refills the list a caller
        // received earlier.
        accounts.clear();
        // Read once per call, so every account in this batch gets the same region.
        BackendEnv backend = backendSelector.getBackend();
        List<Map<String, Object>> list = getList(logger, (Map<String, Object>) o);
        for (Map map : list) {
            // An unmatched hcId produces a fresh entity, which the field copying below fills in.
            DemoAccount demoAccount = component.getDaoSession().getDemoAccountDao().queryBuilder()
                    .where(DemoAccountDao.Properties.primaryKey.eq(map.get("hcId")))
                    .unique();

            if (demoAccount == null) {
                demoAccount = new DemoAccount();
            }

            // trackChange is applied to each field so that flushChanges below only fires when
            // some value actually differed.
            demoAccount.setAccountId((String) demoAccount.trackChange(demoAccount.getAccountId(), map.get("hcId")));
            demoAccount.setName((String) demoAccount.trackChange(demoAccount.getName(), map.get("accountName")));
            demoAccount.setToken((String) demoAccount.trackChange(demoAccount.getToken(), map.get("token")));
            // The backend goes into the column listByType queries (DemoAccountDao hcaBackend).
            demoAccount.setRegion(demoAccount.trackChange(demoAccount.getRegion(), backend.name()));

            demoAccount.flushChanges();

            accounts.add(demoAccount);
        }

        // syncList saves the stored accounts of this backend that are absent from the new list.
        List<DemoAccount> storedAccounts = DemoAccountQueries.listByType(component, backend);
        syncList(storedAccounts, accounts);

        if (!accounts.isEmpty()) {
            // An empty response writes nothing and returns an empty list; otherwise all entries go
            // in one transaction, replacing rows that have equal keys.
            daoSession.getDemoAccountDao().insertOrReplaceInTx(accounts);
        }

        return accounts;
    }
}
