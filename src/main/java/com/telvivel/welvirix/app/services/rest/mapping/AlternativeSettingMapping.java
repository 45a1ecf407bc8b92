/*
 * Updates the AlternativeSetting belonging to a recipe step from a source map: the key comes from
 * the step id, an existing row is reused or a new object is created, and text and unit are set
 * through trackChange. Nothing is saved here, and daoSession is used as set by the base class.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.AlternativeSetting;
import com.telvivel.welvirix.app.model.dao.AlternativeSettingDao;
import com.telvivel.welvirix.app.model.dao.RecipeStep;

import java.util.Map;

public class AlternativeSettingMapping extends BaseMapping<AlternativeSetting, RecipeStep> {

    private static final String TEXT_KEY = "text";

    private static final String TARGET_APPLIANCE_KEY = "target_appliance";

    public AlternativeSettingMapping(DaoManager appContext) {
        super(appContext);
    }

    /**
     * Only a newly created setting gets the step attached through setSettingValue; a setting found
     * in the store keeps whatever it already holds.
     */
    private AlternativeSetting findOrCreateSetting(String key, RecipeStep step) {
        AlternativeSetting alternativeSetting = findSetting(key);
        if (alternativeSetting == null)
            alternativeSetting = newWrapper(key, step);
        return alternativeSetting;
    }

    private AlternativeSetting findSetting(String key) {
        // greenDAO's unique() returns null when no row matches, which leads to creation, and
        // throws DaoException if more than one row matches.
        return (AlternativeSetting) daoSession.getAlternativeSettingDao().queryBuilder()
                .where(AlternativeSettingDao.Properties.primaryKey.eq(key)).unique();
    }

    private AlternativeSetting newWrapper(String key, RecipeStep step) {
        AlternativeSetting alternativeSetting = new AlternativeSetting(key);
        alternativeSetting.setSettingValue(step);
        return alternativeSetting;
    }

    @Override
    public AlternativeSetting map(Object sources, RecipeStep recipeStep) {
        Map<String, Object> alternativeSetting = (Map<String, Object>) sources;

        String primaryKey = AlternativeSetting.createPrimaryKey(recipeStep.getId());
        AlternativeSetting wrapper = findOrCreateSetting(primaryKey, recipeStep);

        wrapper.setText(wrapper.trackChange(wrapper.getText(), (String) alternativeSetting.get(TEXT_KEY)));
        // The unit is read from the "target_appliance" entry; a missing entry gives null, which is
        // passed to trackChange like any other value.
        wrapper.setUnit(wrapper.trackChange(wrapper.getUnit(), (String) alternativeSetting.get(TARGET_APPLIANCE_KEY)));
        return wrapper;
    }
}
