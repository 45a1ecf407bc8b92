package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.AlternativeSetting;
import com.telvivel.welvirix.app.model.dao.AlternativeSettingDao;
import com.telvivel.welvirix.app.model.dao.RecipeStep;

import java.util.Map;

/**
 * Maps the {@link AlternativeSetting} to its DAO
 * representation.
 */
public class AlternativeSettingMapper extends BaseMapper<AlternativeSetting, RecipeStep> {

    private static final String TEXT_KEY = "text";

    private static final String TARGET_APPLIANCE_KEY = "target_appliance";

    public AlternativeSettingMapper(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Override
    public AlternativeSetting map(Object input, RecipeStep arg) {
        Map<String, String> extensionData = (Map<String, String>) input;

        // The setting key is derived from the recipe step, so each step has at most one
        // alternative setting.
        AlternativeSetting alternativeSetting = findOrCreate(
                AlternativeSetting.createPrimaryKey(arg.getId()),
                arg
        );

        // The "text" entry is stored as the text and the target appliance as the unit (the
        // TEXT and TARGET_APPLIANCE columns); both go through trackChange so only real changes
        // mark the setting dirty.
        alternativeSetting.setText(alternativeSetting.trackChange(
                alternativeSetting.getText(),
                extensionData.get(TEXT_KEY)
        ));

        alternativeSetting.setUnit(alternativeSetting.trackChange(
                alternativeSetting.getUnit(),
                extensionData.get(TARGET_APPLIANCE_KEY)
        ));

        return alternativeSetting;
    }

    /**
     * Checks whether an alternative setting is already stored in the current database. If so, it
     * returns the stored domain object. Otherwise a new domain object, which
     * is not yet persisted, is returned.
     * @param primaryKey The primary key used to check for an already persisted alternative setting.
     * @return The domain object holding the requested alternative setting.
     */
    private AlternativeSetting findOrCreate(String primaryKey, RecipeStep recipeStep) {
        AlternativeSetting alternativeSetting = findAccount(primaryKey);
        if (alternativeSetting == null) {
            // A new setting is bound to the step only on creation; an existing one keeps its
            // stored step.
            alternativeSetting = new AlternativeSetting(primaryKey);
            alternativeSetting.setSettingValue(recipeStep);
        }

        return alternativeSetting;
    }

    /**
     * Loads the alternative setting with the given primary key from the current database.
     * @param primaryKey The primary key of the alternative setting.
     * @return The found domain object, or null.
     */
    private AlternativeSetting findAccount(String primaryKey) {
        AlternativeSetting account;

        // Uses a query on the primary key property instead of a key load; the name findAccount
        // does not match what it loads.
        account = daoSession.getAlternativeSettingDao().queryBuilder().where(
                AlternativeSettingDao.Properties.primaryKey.eq((Object) primaryKey)).unique();

        return account;
    }
}
