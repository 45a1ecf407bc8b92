/*
 * Maps an account response into the stored Account and its related user, appliances and smart
 * devices, then saves them and signals the change. map runs a fixed sequence over shared instance
 * fields: mapSubEntities fills user, homeAppliances and smartDevices, hasChanges compares them
 * with the account's current relations, and saveSubEntities writes them. Because those fields
 * carry state between the steps, the helper methods only make sense when called from map in that
 * order. At the end, the account either notifies its observers or only flushes its tracked
 * changes, depending on the sync result.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.SmartDevice;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.List;
import java.util.Map;

public class AccountMapping extends BaseMapping<Account, Void> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(AccountMapping.class);
    private List<HomeAppliance2> homeAppliances = CollectionUtils.listOf();
    private List<SmartDevice> smartDevices = CollectionUtils.listOf();
    private final SecureKeyValueStore dataStore;
    private Account account;
    private User user;

    public AccountMapping(DaoManager appContext, SecureKeyValueStore dataStore) {
        super(appContext);
        this.dataStore = dataStore;
    }

    /**
     * Both syncRelations calls always run, because each result is stored before the two are
     * combined; the method returns true if either call returned true.
     */
    private boolean hasChanges() {
        boolean homeAppliancesUnchanged = syncRelations(account.homeAppliances(),
                homeAppliances);
        boolean smartDevicesUnchanged = syncRelations(account.smartDevices(),
                smartDevices);
        return homeAppliancesUnchanged || smartDevicesUnchanged;
    }

    /**
     * Each sub-entity comes from its own mapper, which is given the account as parent; the results
     * replace the fields that saveSubEntities writes later.
     */
    private void mapSubEntities(Map<String, Object> data, Account account) {
        user = new UserMapping2(appContext).map(data.get("user"), account);
        homeAppliances = new ApplianceListMapping(appContext, dataStore)
                .map(data.get("homeAppliances"), account);
        smartDevices = new PushRegistrationMapper(appContext)
                .map(data.get("smartDevices"), account);
    }

    /**
     * Writes the user first, then the appliances, the smart devices and finally the account; null
     * checks skip an absent user, appliance list or account.
     */
    private void saveSubEntities() {
        if (user != null) {
            daoSession.getUserDao().insertOrReplace(user);
            user.flushChanges();
        }
        if (homeAppliances != null)
            daoSession.getHomePrilaBexDao().insertOrReplaceInTx(homeAppliances);
        if (!smartDevices.isEmpty())
            daoSession.getSmartDeviceDao().insertOrReplaceInTx(smartDevices);
        if (account != null)
            daoSession.getAccountDao().insertOrReplace(account);
    }


    @Override
    public Account map(Object data, Void input) {
        // The session is fetched again from appContext on each call, before any helper uses
        // daoSession.
        daoSession = appContext.getDaoSession();
        Map<String, Object> accountData = (Map<String, Object>) data;

        Map<String, Object> dataMap = RequireUtils.getDataMap(log, accountData);

        // requireAccount receives the outer response map, while the sub-entities and loginType are
        // read from the nested data map.
        account = requireAccount(accountData);

        mapSubEntities(dataMap, account);

        account.setUser(account.trackChange(account.user(), user));

        // Login type changes only when the key is present; the match is case-insensitive, and a
        // string that matches no LoginType value leaves loginType null, which is then passed to
        // trackChange.
        if (dataMap.containsKey("loginType")) {
            String loginTypeString = (String) dataMap.get("loginType");
            Account.LoginType loginType = null;
            for (Account.LoginType type : Account.LoginType.values()) {
                if (type.value.equalsIgnoreCase(loginTypeString)) {
                    loginType = type;
                    break;
                }
            }
            account.setLoginType(account.trackChange(account.loginType(), loginType));
        }

        // The change flag is taken from the relation sync before anything is written, and is used
        // only at the end to choose between notifying and flushing.
        boolean hasChanges = hasChanges();

        saveSubEntities();
        // The appliances' own changes (a new name...) reach their observers once they are stored.
        for (HomeAppliance2 appliance : homeAppliances) {
            appliance.flushChanges();
        }

        // The relation lists are cleared only after they have been synced and saved.
        account.clearHomeAppliances();
        account.clearSmartDevices();

        // A true result from hasChanges leads to notifyChange; otherwise the account only flushes
        // its tracked field changes.
        if (hasChanges) {
            account.notifyChange();
        } else {
            account.flushChanges();
        }

        return account;
    }
}
