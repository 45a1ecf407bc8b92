package com.telvivel.welvirix.app.services.rest.mapping;

import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.MiriVelSettings;
import com.telvivel.welvirix.app.model.dao.MiriVelSettingsAdvice;
import com.telvivel.welvirix.app.model.dao.MiriVelSettingsAdviceDao;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps the object recognition settings of an account's home appliances to the database.
 */
public class MiriVelSettingsMapping extends BaseMapper<Account, Void> {

    /**
     * Shared by every method here; only used to report malformed input through DataChecks.
     */
    private static final Logger logger = LoggerFactory.getLogger(MiriVelSettingsMapping.class);

    /**
     * These lists gather rows across all appliances in one call so saveAll can write each table in
     * a single transaction; a mapper instance therefore serves one map call.
     */
    private final List<MiriVelSettings> settings = CollectionUtils.listOf();
    private final List<MiriVelSettingsAdvice> advices = CollectionUtils.listOf();
    private final List<Content> foodInfos = CollectionUtils.listOf();
    private final List<HomeAppliance2> applianceSettings = CollectionUtils.listOf();

    private Account appliance;

    public MiriVelSettingsMapping(DatabaseManager component) {
        super(component);
    }

    /**
     * Expects a map holding an account and a list of per-appliance entries, each with "haId" and
     * an optional "setting" block. Writes all rows first, then publishes changes, and returns the
     * account.
     */
    @Override
    public Account map(Object source, Void context) {

        Map<String, Object> data = (Map<String, Object>) source;
        appliance = getAccountFromMap(data);

        for (Map<String, Object> setting : DataChecks.getList(logger, data)) {
            String haId = (String) setting.get("haId");
            DataChecks.check(logger, () -> haId != null, true,
                    "The data supplied to the mapping does not contain \"haId\" data. Data: {}", data);

            Map<String, Object> recognitionSettings = (Map<String, Object>) setting.get("setting");
            // Every appliance is collected, even one without settings, so its detach or attach can
            // be published later.
            HomeAppliance2 homeAppliance = getOrCreateHomeAppliance(haId, appliance);
            applianceSettings.add(homeAppliance);
            MiriVelSettings dbRecognitionSettings = null;
            // A DaoException while resolving the relation is treated as "no settings yet".
            try {
                dbRecognitionSettings = homeAppliance.getMiriVelSettings();
            } catch (DaoException ignore) {
            }

            if (recognitionSettings != null) {
                // The settings row reuses the appliance key as its id, so one appliance has at
                // most one settings row.
                if (dbRecognitionSettings == null) {
                    dbRecognitionSettings = new MiriVelSettings();
                    dbRecognitionSettings.setAdvicesKey(homeAppliance.getApplianceKey());
                    dbRecognitionSettings.setLocation(homeAppliance);
                    homeAppliance.setMiriVelSettings(dbRecognitionSettings);
                    homeAppliance.setChanged(true);
                }
                Boolean enabled = (Boolean) recognitionSettings.get("enabled");
                DataChecks.check(logger, () -> enabled != null, true, "The data supplied to the mapping does not contain a \"enabled\" field. Data: {}", recognitionSettings);
                Boolean notificationEnabled = (Boolean) recognitionSettings.get("notifications");
                DataChecks.check(logger, () -> notificationEnabled != null, true, "The data supplied to the mapping does not contain a \"notifications\" field. Data: {}", recognitionSettings);
                // trackChange keeps the old value's comparison so only real changes mark the row
                // dirty.
                dbRecognitionSettings.setEnabled(dbRecognitionSettings.trackChange(dbRecognitionSettings.getEnabled(), enabled));
                dbRecognitionSettings.setNotificationEnabled(dbRecognitionSettings.trackChange(dbRecognitionSettings.getNotificationEnabled(), notificationEnabled));
                List<MiriVelSettingsAdvice> newAdvices = mapAdvices(recognitionSettings, dbRecognitionSettings, homeAppliance);
                List<MiriVelSettingsAdvice> oldAdvices;
                try {
                    oldAdvices = dbRecognitionSettings.getAdvices();
                } catch (DaoException ignore) {
                    oldAdvices = CollectionUtils.listOf();
                }
                // A changed set of advices marks the settings dirty even when the flags themselves
                // are unchanged.
                if (syncList(oldAdvices, newAdvices)) {
                    dbRecognitionSettings.setChanged(true);
                }
                settings.add(dbRecognitionSettings);
            } else if (dbRecognitionSettings != null) {
                homeAppliance.setMiriVelSettings(null);
                dbRecognitionSettings.save();
                homeAppliance.setChanged(true);
            }
        }

        // Rows are written before publishing so listeners read stored state.
        saveAll();
        persistChanges();

        return appliance;
    }

    /**
     * Builds the advices listed under "advices". An entry without a non-empty "foodInfoId" or
     * without "enabled" is skipped, not fatal. The list must be present, since a null list fails
     * the loop.
     */
    private List<MiriVelSettingsAdvice> mapAdvices(Map<String, Object> data, MiriVelSettings dbRecognitionSettings, HomeAppliance2 homeAppliance) {
        List<MiriVelSettingsAdvice> advicesOfHomeAppliance = CollectionUtils.listOf();
        List<Map<String, Object>> adviceList = (List<Map<String, Object>>) data.get("advices");
        for (Map<String, Object> rawAdvice : adviceList) {
            String foodInfoId = (String) rawAdvice.get("foodInfoId");
            boolean foodInfoIsValid = DataChecks.check(logger, () -> !TextUtils.isEmpty(foodInfoId), false, "The data supplied to the mapping does not contain a \"foodInfoId\" field. Data: {}", rawAdvice);
            Boolean enabled = (Boolean) rawAdvice.get("enabled");
            boolean enabledIsValid = DataChecks.check(logger, () -> enabled != null, false, "The data supplied to the mapping does not contain a \"enabled\" field. Data: {}", rawAdvice);
            if (foodInfoIsValid && enabledIsValid) {
                // The advice key combines appliance key and food info id, so the same food info on
                // two appliances gives two advices.
                MiriVelSettingsAdvice dbAdvice = getOrCreateAdvice(MiriVelSettingsAdvice.buildKey(homeAppliance.getApplianceKey(), foodInfoId));
                Content dbFoodInfo = getOrCreateFoodInfo(foodInfoId);
                Content oldFoodInfo = null;
                Boolean oldEnabled = null;
                // A DaoException on the lazy relation leaves both old values null, so the new
                // values count as changes.
                try {
                    oldFoodInfo = dbAdvice.getAppliance();
                    oldEnabled = dbAdvice.getEnabled();
                } catch (DaoException ignore) {
                }
                dbAdvice.setAppliance(dbAdvice.trackChange(oldFoodInfo, dbFoodInfo));
                dbAdvice.setEnabled(dbAdvice.trackChange(oldEnabled, enabled));
                dbAdvice.setSettings(dbRecognitionSettings);
                advicesOfHomeAppliance.add(dbAdvice);
                foodInfos.add(dbFoodInfo);
            }
        }

        advices.addAll(advicesOfHomeAppliance);

        return advicesOfHomeAppliance;
    }

    /**
     * Cached advice lists are reset before publishing so listeners reload the synced set.
     */
    private void persistChanges() {
        for (MiriVelSettings recognitionSettings : settings) {
            recognitionSettings.clearAdvices();
            recognitionSettings.flushChanges();
        }
        for (HomeAppliance2 homeAppliance : applianceSettings) {
            homeAppliance.flushChanges();
        }
        for (MiriVelSettingsAdvice advice : advices) {
            advice.flushChanges();
        }
    }

    /**
     * Empty lists are skipped to avoid empty transactions. Food infos are saved before advices,
     * which reference them. The rows carry their keys, so each is inserted or replaced, and the
     * appliances keep their link to their settings.
     */
    private void saveAll() {
        if (!settings.isEmpty()) {
            daoSession.getMiriVelSettingsDao().insertOrReplaceInTx(settings);
        }
        if (!foodInfos.isEmpty()) {
            daoSession.getContentDao().insertOrReplaceInTx(foodInfos);
        }
        if (!advices.isEmpty()) {
            daoSession.getMiriVelSettingsAdviceDao().insertOrReplaceInTx(advices);
        }
        if (!applianceSettings.isEmpty()) {
            daoSession.getHomePrilaBexDao().updateInTx(applianceSettings);
        }
    }

    /**
     * Returns the stored advice or a new unsaved one with the given key; load errors count as
     * missing.
     */
    private MiriVelSettingsAdvice getOrCreateAdvice(String adviceKey) {
        MiriVelSettingsAdviceDao adviceDao = daoSession.getMiriVelSettingsAdviceDao();
        MiriVelSettingsAdvice dbAdvice = null;
        try {
            dbAdvice = adviceDao.load(adviceKey);
        } catch (DaoException ignore) {
        }
        if (dbAdvice == null) {
            dbAdvice = new MiriVelSettingsAdvice();
            dbAdvice.setName(adviceKey);
        }

        return dbAdvice;
    }

    /**
     * Food info keys are scoped to the account, so the same slug in two accounts gives separate
     * rows.
     */
    private Content getOrCreateFoodInfo(String foodInfoId) {
        String profileKey = Content.concat(foodInfoId, appliance.getAccountId());
        Content dbContent = daoSession.getContentDao().load(profileKey);
        if (dbContent == null) {
            dbContent = new Content();
            dbContent.setId(profileKey);
            dbContent.setAccount(appliance);
        }

        return dbContent;
    }
}
