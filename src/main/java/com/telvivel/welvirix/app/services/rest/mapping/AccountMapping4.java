/*
 * Turns an account payload into stored dishwasher tab-counter settings. The account is resolved
 * from the map, and the map's data list is handed to ApplianceSettingsMapping. The settings it
 * returns are saved in one transaction, and then the account itself is returned.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.List;
import java.util.Map;

public class AccountMapping4 extends BaseMapping<Account, Void> {
    private static final TaggedLogger log = LoggerKt2.loggerForClass(AccountMapping4.class);

    public AccountMapping4(DaoManager appContext) {
        super(appContext);
    }

    @Override
    public Account map(Object data, Void originDao) {
        Map<String, Object> dataMap = (Map<String, Object>) data;
        Account account = requireAccount(dataMap);
        // Each entry of this list describes one appliance's settings, which
        // ApplianceSettingsMapping matches by its haId value.
        List<Map<String, Object>> appliances = RequireUtils.getDataList(log, dataMap);
        ApplianceSettingsMapping applianceSettingsMapping = new ApplianceSettingsMapping(appContext);
        List<DishwasherTabCounterData> counterDataList = applianceSettingsMapping.map(appliances, account);
        daoSession.getDishwasherTabCounterDataDao().saveInTx(counterDataList);
        return account;
    }
}
