/*
 * Builds the ordered step list for a recipe. Each step entry is matched to a stored RecipeStep by
 * a key made from its position and the recipe id, or a step is created and inserted at once. The
 * step then gets its text, position, recipe and optional alternative setting. A step's "settings"
 * list is mapped to ProgramInstruction rows, compared with the step's stored instructions, and the
 * step is queued in settingPairs with its change flag. After the loop all collected instructions
 * are saved in one transaction, and only then are the queued steps reset and notified or flushed,
 * so notifications follow the write.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.core.util.Pair;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.AlternativeSetting;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.model.dao.RecipeStepDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class RecipeStepMapper extends BaseMapping<List<RecipeStep>, Recipe> {

    private static final String TEXT_KEY = "text";
    private static final String SETTINGS_KEY = "settings";
    private static final String ALTERNATIVE_SETTING_KEY = "alternative_setting";

    /**
     * Collects the instructions from every step of the current call for the single batch write in
     * saveSettings.
     */
    private List<ProgramInstruction> settings = CollectionUtils.listOf(new ProgramInstruction[0]);
    /**
     * Pairs each step with whether its instructions changed; steps without settings are queued
     * with false and end up flushed.
     */
    private final List<Pair<RecipeStep, Boolean>> settingPairs = CollectionUtils.listOf(new Pair[0]);

    public RecipeStepMapper(DaoManager appScope) {
        super(appScope);
    }

    private RecipeStep findStepByText(String text) {
        return daoSession.getRecipeStepDao()
                .queryBuilder()
                .where(RecipeStepDao.Properties.primaryKey.eq(text))
                .unique();
    }

    /**
     * A new step is inserted right away rather than in a batch, so it has a stored row before its
     * alternative setting and instructions are written.
     */
    private RecipeStep getOrCreateStep(String primaryKey, Recipe recipe) {
        RecipeStep recipeStep = findStepByText(primaryKey);
        if (recipeStep == null) {
            recipeStep = new RecipeStep(primaryKey);
            recipeStep.setRecipeId(recipe.getRecipeId());
            daoSession.getRecipeStepDao().insertOrReplace(recipeStep);
        }

        return recipeStep;
    }

    private void applySettingPairs() {
        for (Pair<RecipeStep, Boolean> pair : settingPairs) {
            RecipeStep step = pair.first;
            Boolean datachanged = pair.second;

            // The reset runs after saveSettings, for every queued step.
            step.resetProgramInstructions();

            if (datachanged) {
                step.notifyChange();
            } else {
                step.flushChanges();
            }
        }
    }

    private void saveSettings() {
        if (!settings.isEmpty()) {
            daoSession.getProgramInstructionDao().insertOrReplaceInTx(settings);
        }
    }


    @Override
    public List<RecipeStep> map(Object object, Recipe recipeData) {
        List<Map> elementsCollection = (List<Map>) object;
        List<RecipeStep> elementCollection = CollectionUtils.listOf(new RecipeStep[0]);

        int counter = 0;
        // counter is the zero-based position used both in the key and as the stored position, e.g.
        // the second entry gets position 1.
        for (Map entry : elementsCollection) {
            String key = RecipeStep.buildPrimaryKey(counter, recipeData.getRecipeId());
            RecipeStep recipeStep = getOrCreateStep(key, recipeData);

            recipeStep.setText((String) entry.get(TEXT_KEY));
            recipeStep.setPosition(counter);
            recipeStep.setContent(recipeData);

            Object alternativeSettingObject = entry.get(ALTERNATIVE_SETTING_KEY);
            // When the entry has no alternative setting, null is set, which replaces any setting
            // the stored step had.
            AlternativeSetting alternativeSetting = null;
            if (alternativeSettingObject != null) {
                alternativeSetting = new AlternativeSettingMapping(appContext).map(alternativeSettingObject, recipeStep);
                daoSession.getAlternativeSettingDao().insertOrReplace(alternativeSetting);
            }
            recipeStep.setAlternativeSetting(alternativeSetting);

            List<ProgramInstruction> oldRelations;
            boolean datachanged = false;
            List<Map> settingsCollection = (List<Map>) entry.get(SETTINGS_KEY);
            // A missing or empty settings list skips the comparison entirely, so the step's stored
            // instructions are left as they were and the step is not marked changed.
            if (settingsCollection != null && !settingsCollection.isEmpty()) {
                List<ProgramInstruction> settingsData = new ProgramInstructionMapping(appContext).map(settingsCollection, recipeStep);
                // A DaoException while loading stored instructions falls back to an empty list for
                // the comparison.
                try {
                    oldRelations = recipeStep.getProgramInstructions();
                } catch (DaoException e) {
                    oldRelations = CollectionUtils.listOf(new ProgramInstruction[0]);
                }

                datachanged = syncRelations(oldRelations, settingsData);

                settings.addAll(settingsData);
            }

            settingPairs.add(new Pair<>(recipeStep, datachanged));

            elementCollection.add(recipeStep);
            counter++;
        }

        saveSettings();
        applySettingPairs();

        return elementCollection;
    }
}
