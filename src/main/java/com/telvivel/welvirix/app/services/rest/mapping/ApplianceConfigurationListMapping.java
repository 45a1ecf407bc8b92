package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.model.dao.PushConfigurationDao;
import com.telvivel.welvirix.app.model.dao.PushConfiguration;
import com.telvivel.welvirix.app.model.dao.PushKey;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * For each entry in "configurations", finds the account's appliance and syncs its push
 * configuration and feature keys.
 */
public class ApplianceConfigurationListMapping extends BaseMapper<Object, Void> {

    private static final Logger logger = LoggerFactory.getLogger(ApplianceConfigurationListMapping.class);

    private final List<PushConfiguration> configurations = CollectionUtils.listOf();

    public ApplianceConfigurationListMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<PushConfiguration> map(Object data, Void context) {
        Map<String, Object> map = (Map<String, Object>) data;
        // The input is assumed to hold "configurations"; a missing list fails the loop.
        List<Map<String, Object>> values = (List<Map<String, Object>>) DataChecks.getMap(logger, map).get("configurations");
        Account account = getAccountFromMap(map);

        for (Map<String, Object> value : values) {
            // The appliance is looked up by haId plus auth token; an unknown appliance is skipped.
            HomeAppliance2 homeAppliance = findAccount(value.get("haId") + account.getAccountId());
            if (homeAppliance == null) {
                continue;
            }
            PushConfiguration dbConfig = null;
            try {
                dbConfig = daoSession.getPushConfigurationDao().queryBuilder()
                        .where(PushConfigurationDao.Properties.homePrilaBexPK.eq(homeAppliance.getApplianceKey())).limit(1).unique();
            } catch (DaoException ignore) {
            }

            // A new configuration uses the haId as both push token and key and is saved together
            // with the appliance link.
            if (dbConfig == null) {
                dbConfig = new PushConfiguration();
                String haId = (String) value.get("haId");
                dbConfig.setPushToken(haId);
                dbConfig.setConfigKey(haId);
                dbConfig.setService(homeAppliance);
                daoSession.insertOrReplace(homeAppliance);
                daoSession.insertOrReplace(dbConfig);
            }

            Object featureKeys = value.get("featureKeys");
            List<PushKey> keyList = new FeatureKeyListMapping(component).map(featureKeys, dbConfig);
            // Sync runs before saving so the change flag compares against stored keys.
            boolean changedFeatureKeys = syncList(dbConfig.getPushKeys(), keyList);
            if (!keyList.isEmpty()) {
                daoSession.getPushKeyDao().saveInTx(keyList);
            }
            dbConfig.resetPushKeys();
            // Changed keys force an update even when the configuration row itself is clean.
            if (changedFeatureKeys) {
                dbConfig.publishUpdate();
            } else {
                dbConfig.publishIfDirty();
            }
            configurations.add(dbConfig);
        }
        saveConfigurations();

        return configurations;
    }

    private HomeAppliance2 findAccount(String primaryKey) {
        return daoSession.getHomePrilaBexDao()
                .queryBuilder()
                .where(HomePrilaBexDao.Properties.primaryKey.eq(primaryKey))
                .unique();
    }


    private void saveConfigurations() {
        if (!configurations.isEmpty()) {
            daoSession.getPushConfigurationDao().saveInTx(configurations);
        }
    }
}
