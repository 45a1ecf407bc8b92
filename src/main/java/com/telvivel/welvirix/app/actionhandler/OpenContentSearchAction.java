/*
 * Turns an openContentSearch link into a filtered cooking search and posts the resulting intent as
 * a NavigationArg. canHandle requires at least one registered CookingModule and a comma-separated
 * contentTypes value in which every entry is one of CONTENT_TYPES; handle repeats that check,
 * splits the optional parameters the same way and builds a ContentFilter from them. The
 * queryBindingOR flag chooses between two sets of filter methods for related keywords, keywords
 * and categories. The filter and the first cooking module are then passed to the cooking view
 * model, which creates the intent.
 */
package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.model.ContentFilter;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.cooking.CookingModule;
import com.telvivel.welvirix.app.modules.content.cooking.CookingViewModel;
import com.telvivel.welvirix.app.modules.content.CookingCategoryProvider;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action handler that navigates the user to the content search of the cooking module. 
 * The search shows content items as defined by the action parameters.
 */
public class OpenContentSearchAction implements ActionHandler
{
    private static final Logger logger = LoggerFactory.getLogger(OpenContentSearchAction.class);

    /**
     * Entries in contentTypes must match these names exactly; Recipe,CookingTip passes, while
     * recipe or "Recipe, CookingTip" with a space fails, because entries are neither trimmed nor
     * lowercased.
     */
    private static final List<String> CONTENT_TYPES = CollectionUtils.listOf(
            "Recipe", "CoffeeTip", "CookingTip", "HerbTip", "SpiceTip", "MiscGrocery", "FoodInfo", "ExternalRecipe"
    );

    private final Context context;
    private final ModuleManager moduleManager;
    private final EventBus eventBus;

    private OpenContentSearchAction(Context context, ModuleManager moduleManager, EventBus eventBus)
    {
        this.context = context;
        this.moduleManager = moduleManager;
        this.eventBus = eventBus;
    }

    /**
     * Creates an instance of OpenContentSearchAction
     * @param context the context
     * @param moduleManager the module manager
     * @param eventBus the event bus to post navigation events
     * @return an instance of OpenContentSearchAction
     */
    @NonNull
    public static ActionHandler create(Context context, ModuleManager moduleManager, EventBus eventBus)
    {
        return new OpenContentSearchAction(context, moduleManager, eventBus);
    }

    /** {@inheritDoc} */
    @Override
    public boolean canHandle(@NonNull Map<String, String> data)
    {
        String contentTypes = MapUtils.getIgnoreCase(data, "contentTypes");
        // An empty or missing contentTypes and the lack of a cooking module both end here with the
        // same log line.
        if (TextUtils.isEmpty(contentTypes) || getCookingModule() == null)
        {
            logger.error("The parameter '{}' is mandatory for the openContentSearch action", "contentTypes");
            return false;
        }
        // String.split drops trailing empty strings, so "Recipe," becomes [Recipe] and passes,
        // while "Recipe,,CoffeeTip" yields an empty entry that fails the check below.
        List<String> types = Arrays.asList(contentTypes.split(","));
        // ListContainsPredicate tests each split entry against CONTENT_TYPES.
        if (CollectionUtils.all(types, ListContainsPredicate.of(CONTENT_TYPES)))
        {
            return true;
        }
        logger.error(
                "The parameter '{}' is mandatory for the openContentSearch action and must be one of the following values: ({}). " +
                        "Actual value was ({})", "contentTypes", CONTENT_TYPES, types
        );
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean handle(@NonNull Map<String, String> data)
    {
        if (canHandle(data))
        {
            // Each optional parameter becomes an empty list when it is missing or empty, so the
            // filter calls below always receive a list.
            List<String> contentTypes = getListParameter(data, "contentTypes");
            List<String> mainCategories = getListParameter(data, "categories");
            List<String> featureKeys = getListParameter(data, "featureKeys");
            List<String> keywords = getListParameter(data, "keywords");
            List<String> textIncludeList = getListParameter(data, "queryText");
            List<String> logicalOrPresent = getListParameter(data, "queryBindingOR");
            List<String> relatedKeywordList = getListParameter(data, "relatedKeywords");

            CookingModule cookingModule = getCookingModule();
            CookingViewModel cookingViewModel = cookingModule.getViewModel();
            ContentFilter contentFilter = new ContentFilter(true);
            contentFilter.addTitles(contentTypes);
            contentFilter.searchText(textIncludeList);

            // Only the first value of queryBindingOR counts, and Boolean.valueOf is true only for
            // "true" in any letter case; queryBindingOR=TRUE,false therefore selects the OR
            // branch, and yes selects the other one.
            Boolean queryBindingOr = false;
            if(logicalOrPresent.size() > 0){
                queryBindingOr = Boolean.valueOf(logicalOrPresent.get(0));
            }
            // The OR branch uses the group and keyword methods, the other branch the single and
            // term methods; in both, featureKeys are converted by
            // CookingCategoryProvider.localToKeys before they are added.
            if (Boolean.TRUE.equals(queryBindingOr))
            {
                contentFilter.addRelatedKeywordGroup(relatedKeywordList);
                contentFilter.addKeywords(CookingCategoryProvider.localToKeys(featureKeys));
                contentFilter.addKeywords(keywords);
                contentFilter.addCategoryGroup(mainCategories);
            }
            else
            {
                contentFilter.addRelatedKeyword(relatedKeywordList);
                contentFilter.addKeywordTerms(CookingCategoryProvider.localToKeys(featureKeys));
                contentFilter.addKeywordTerms(keywords);
                contentFilter.addCategory(mainCategories);
            }
            // cookingModule is not null here because canHandle has just confirmed that one is
            // registered.
            Intent intent = cookingViewModel.createFilteredIntent(context, cookingModule, contentFilter);
            eventBus.post(new NavigationArg(intent));
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public ActionType getActionType()
    {
        return ActionType.INTERNAL_LINK;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public String getIdentifier()
    {
        return "openContentSearch";
    }

    /**
     * Takes the first registered module and returns null only when none is registered.
     */
    private CookingModule getCookingModule(){
        List<CookingModule> cookingModules = moduleManager.getModulesOfType(CookingModule.class);
        return cookingModules.size() > 0 ? cookingModules.get(0) : null;
    }

    /**
     * Splits on commas without trimming; a missing or empty parameter yields an empty list.
     */
    private List<String> getListParameter(Map<String, String> data, String parameterName){
        List<String> parameterList = CollectionUtils.listOf();
        String parameter = MapUtils.getIgnoreCase(data, parameterName);
        if (!TextUtils.isEmpty(parameter)){
            parameterList.addAll(Arrays.asList(parameter.split(",")));
        }
        return parameterList;
    }
}
