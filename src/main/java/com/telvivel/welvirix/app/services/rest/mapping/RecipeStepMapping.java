/*
 * Maps the steps array of a recipe response into RecipeStep rows, one per array entry, in order.
 * For each entry it finds or creates the step keyed by position and recipe id, and sets its text,
 * position and recipe. It then maps an optional alternative setting and the program instructions,
 * and records whether those instructions changed. After the loop, all collected instructions are
 * written at once. Each step's cached instructions are then reset before it either notifies a
 * change or flushes. settings and stepFlags grow across map calls on one instance, and
 * RecipeMapping builds a new instance for each call.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.core.util.Pair;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.AlternativeSetting;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.model.dao.RecipeStepDao;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class RecipeStepMapping extends BaseMapper<List<RecipeStep>, Recipe> {
    private static final String TEXT_KEY = "text";
    private static final String SETTINGS_KEY = "settings";
    private static final String ALTERNATIVE_SETTING_KEY = "alternative_setting";

    /**
     * Instructions gathered from all steps of one map call, written together by saveSettings.
     */
    private List<ProgramInstruction> settings = CollectionUtils.listOf();

    public RecipeStepMapping(DatabaseManager component) {
        super(component);
    }


    // Each step paired with whether its program instructions changed
    private final List<Pair<RecipeStep, Boolean>> stepFlags = CollectionUtils.listOf();

    @Override
    public List<RecipeStep> map(Object o, Recipe recipe) {
        List<Map<String, Object>> steps = (List<Map<String, Object>>) o;
        List<RecipeStep> active = CollectionUtils.listOf();
        int i = 0;
        for (Map<String, Object> step : steps) {
            // The key comes from the list index and the recipe id, so the entry at index 2 of a
            // recipe always maps to the same stored step. Stored steps at indexes beyond the
            // response's length are not touched here.
            RecipeStep recipeStep = findOrCreateStep(RecipeStep.buildPrimaryKey(i, recipe.getRecipeId()), recipe);
            recipeStep.setText((String) step.get(TEXT_KEY));
            recipeStep.setPosition(i);
            recipeStep.setContent(recipe);
            // A missing alternative_setting sets the step's link to null. A present one is mapped
            // and inserted at once.
            AlternativeSetting alternativeSetting = null;
            Object alternativeSettingData = step.get(ALTERNATIVE_SETTING_KEY);
            if (alternativeSettingData != null) {
                alternativeSetting = new AlternativeSettingMapper(component).map(alternativeSettingData, recipeStep);
                daoSession.getAlternativeSettingDao().insertOrReplace(alternativeSetting);
            }
            recipeStep.setAlternativeSetting(alternativeSetting);
            boolean instructionsChanged = false;
            List<Map<String, Object>> programInstructions = (List<Map<String, Object>>) step.get(SETTINGS_KEY);
            // A null or empty settings list skips the comparison, so the step is flagged unchanged
            // and its stored instructions stay as they are.
            if (programInstructions != null && !programInstructions.isEmpty()) {
                List<ProgramInstruction> mappedInstructions = new ProgramInstructionListMapping(component).map(programInstructions, recipeStep);
                List<ProgramInstruction> currentInstructions;
                // If the stored instructions can't be loaded, they count as empty, and the mapped
                // ones are compared against nothing.
                try {
                    currentInstructions = recipeStep.getProgramInstructions();
                } catch (DaoException daoException) {
                    currentInstructions = CollectionUtils.listOf();
                }
                if (syncList(currentInstructions, mappedInstructions))
                    instructionsChanged = true;
                settings.addAll(mappedInstructions);
            }
            stepFlags.add(new Pair<>(recipeStep, instructionsChanged));
            active.add(recipeStep);
            i++;
        }
        // Instructions are saved before applyStepFlags resets each step's cached list, so a later
        // read loads what was just written.
        saveSettings();
        applyStepFlags();
        return active;
    }

    /**
     * A new step is inserted at once with only its key and recipe id. map sets its other fields
     * afterwards.
     */
    private RecipeStep findOrCreateStep(String primaryKey, Recipe recipe) {
        RecipeStep recipeStep = findAccount(primaryKey);
        if (recipeStep == null) {
            recipeStep = new RecipeStep(primaryKey);
            recipeStep.setRecipeId(recipe.getRecipeId());
            daoSession.getRecipeStepDao().insertOrReplace(recipeStep);
        }
        return recipeStep;
    }

    private RecipeStep findAccount(String primaryKey) {
        return daoSession.getRecipeStepDao().queryBuilder().where(
                RecipeStepDao.Properties.primaryKey.eq(primaryKey))
                .unique();
    }

    /**
     * Runs once per map call, after saveSettings. Each pair holds a step and its
     * instructionsChanged flag.
     */
    private void applyStepFlags() {
        for (Pair<RecipeStep, Boolean> flag : stepFlags) {
            RecipeStep step = flag.first;
            boolean active = flag.second;
            step.resetProgramInstructions();
            if (active) {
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

}
