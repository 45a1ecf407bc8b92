/*
 * Configures the cooking content module: it registers the fragment classes the module can show,
 * builds its CookingViewModel from the dependencies handed up to ContentModule, and supplies fixed
 * orange colour, icon and string resource ids. The main logic is in getToastConfiguration. It
 * reads the content the view model currently holds and, depending on that content's category,
 * fills three query levels of a QueryLevels object. The level-1 recipe queries also read the
 * static map of recently used appliance identifiers in HomeApplianceModule, so their result
 * depends on state shared with that module at the moment of the call.
 */
package com.telvivel.welvirix.app.modules.content.cooking;

import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.RelatedKeyword;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.CoffeeTipToast;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.CookingDetailFragment;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.CookingRegionFragment;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.FoodInfoFragment;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.HerbSpiceToast;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.RandomRecipeFragment;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.RecentRecipesToast;
import com.telvivel.welvirix.app.modules.content.views2.ContentFilterFragment2;
import com.telvivel.welvirix.app.modules.content.views2.ExternalLinkContentFragment;
import com.telvivel.welvirix.app.modules.content.views2.InternalWebFragment;
import com.telvivel.welvirix.app.modules.content.views2.PdfContentFragment;
import com.telvivel.welvirix.app.modules.content.views2.VideoContentFragment;
import com.telvivel.welvirix.app.modules.content.views2.WebContentFragment;
import com.telvivel.welvirix.app.modules.fragment.DefaultContentFragment;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import static com.telvivel.welvirix.app.search.SearchQueries.coffeeRecipeQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.contentQueryByKeywords;
import static com.telvivel.welvirix.app.search.SearchQueries.cookingCategoryQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.cookingQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.queryForContentByCooking;
import static com.telvivel.welvirix.app.search.SearchQueries.cookingQueryByKeywordList;
import static com.telvivel.welvirix.app.search.SearchQueries.cookingStepQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.defaultContentQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.foodInfoQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.foodInfoQueryByKeywords;
import static com.telvivel.welvirix.app.search.SearchQueries.hoodQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.laundryQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.queryByApplianceId;
import static com.telvivel.welvirix.app.search.SearchQueries.queryByApplianceIdAndVibs;
import static com.telvivel.welvirix.app.search.SearchQueries.queryByVibs;
import static com.telvivel.welvirix.app.search.SearchQueries.queryForContent;
import static com.telvivel.welvirix.app.search.SearchQueries.recipeQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.refrigeratorItemQuery;

/**
 * Cooking module.
 */
public class CookingModule extends ContentModule<CookingViewModel> {

    /**
     * Only forwards every dependency to ContentModule; the inherited fields that createViewModel
     * later reads, such as dao, context and eventBus, are set there.
     */
    public CookingModule(@NonNull ResourceHelper resourceHelper,
                         @NonNull DatabaseManager dao,
                         @NonNull ServiceApi restClient,
                         @NonNull Context context,
                         @NonNull ModuleManager moduleManager,
                         @NonNull Account account,
                         @NonNull NotificationSource notificationSource,
                         @NonNull EventBus eventBus,
                         @NonNull TrackingManager trackingManager) {
        super(resourceHelper,
                dao,
                restClient,
                context,
                moduleManager,
                account,
                notificationSource,
                eventBus,
                trackingManager);}

    /**
     * Java cannot create a generic array, so a raw Class array is returned under the wildcard type
     * and the unchecked warning is suppressed. The list mixes cooking-specific fragments and
     * toasts with the shared content views.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        return new Class[]{
                CookingRegionFragment.class,
                WebContentFragment.class,
                ExternalLinkContentFragment.class,
                VideoContentFragment.class,
                PdfContentFragment.class,
                CookingDetailFragment.class,
                DefaultContentFragment.class,
                RandomRecipeFragment.class,
                HerbSpiceToast.class,
                RecentRecipesToast.class,
                FoodInfoFragment.class,
                CoffeeTipToast.class,
                InternalWebFragment.class,
                ContentFilterFragment2.class
        };
    }

    /**
     * Delegates to createViewModel, so a subclass can supply a different CookingViewModel by
     * overriding that single method.
     */
    @Override
    protected CookingViewModel getViewModelInstance() {
        return createViewModel();
    }

    protected CookingViewModel createViewModel() {
        // Passes this module to the view model along with the inherited dependencies;
        // settingsProvider is the only argument the constructor never received, so it comes from
        // ContentModule.
        return new CookingViewModel(dao,
                resourceHelper,
                context,
                moduleManager,
                restClient,
                account,
                this,
                settingsProvider,
                eventBus,
                trackingManager);
    }

    /**
     * Builds the toast queries from the content currently shown. The result is an empty
     * QueryLevels when there is no view model, no content, or a category that none of the cases
     * handle.
     */
    @Override
    protected QueryLevels getToastConfiguration() {
        QueryLevels configuration = new QueryLevels();

        CookingViewModel viewModel = (CookingViewModel) getViewModel();

        if (viewModel != null) {
            Content content = viewModel.getContent().get();

            if (content != null) {
                String region = content.getCategory();
                List<String> vibs = content.getVibrationIds();
                // Takes the keyword text of each related keyword; the Recipe and FoodInfo cases
                // pass this list to their keyword-based level-3 queries.
                List<String> foodInfoKeywords = CollectionUtils.map(content.getRelatedKeywords(), RelatedKeyword::getKeyword);

                // Each case fills levels 1 to 3 and hands each level its queries as an argument
                // list in the order written.
                switch(region) {
                case "Recipe":
                    // For recipes, level 1 ties results to the content's vibration ids and to the
                    // recently used oven identifier read from HomeApplianceModule's static map,
                    // followed by hood and default content queries. Because the map is read at
                    // call time, a different oven used later changes the next configuration.
                    configuration.setQueries(1,
                            queryByVibs(vibs),
                            queryByApplianceIdAndVibs(HomeApplianceModule.recentlyUsedHomeApplianceIdentifiers.get(HomeApplianceGroup.OVEN), vibs),
                            queryByApplianceId(HomeApplianceModule.recentlyUsedHomeApplianceIdentifiers.get(HomeApplianceGroup.OVEN)),
                            hoodQuery(),
                            defaultContentQuery()
                    );

                    configuration.setQueries(2,
                            queryForContent(content, HomeApplianceGroup.COFFEE_MAKER),
                            recipeQuery()
                    );

                    configuration.setQueries(3,
                            foodInfoQueryByKeywords(foodInfoKeywords),
                            cookingQueryByKeywordList(foodInfoKeywords),
                            foodInfoQuery(),
                            cookingStepQuery()
                    );

                    // Gives one weight to each of the four level-3 queries above, in the same
                    // order: the keyword food-info query gets 0.5 and the other three get 1.0, so
                    // the count of weights must track the count of queries at that level.
                    configuration.applyWeights(3, 0.5f, 1.0f, 1.0f, 1.0f);
                    break;

                // Coffee tips use fixed queries only; nothing from the content, such as vibration
                // ids or keywords, goes into them.
                case "CoffeeTip":
                    configuration.setQueries(1,
                            laundryQuery(),
                            coffeeRecipeQuery()
                    );
                    configuration.setQueries(2,
                            coffeeRecipeQuery()
                    );

                    configuration.setQueries(3,
                            cookingQuery()
                    );


                    break;

                // These four categories fall through to one shared configuration built from fixed
                // queries alone.
                case "HerbTip":
                case "SpiceTip":
                case "CookingTip":
                case "MiscGrocery":

                    configuration.setQueries(1,
                            refrigeratorItemQuery(),
                            recipeQuery());

                    configuration.setQueries(2,
                            cookingCategoryQuery(),
                            recipeQuery());

                    configuration.setQueries(3,
                            refrigeratorItemQuery(),
                            cookingStepQuery());
                    break;

                // FoodInfo keeps the same levels 1 and 2 as the tip categories, but level 3
                // searches by the content's related keywords and by the content itself before the
                // cooking-step query.
                case "FoodInfo":
                    configuration.setQueries(1,
                            refrigeratorItemQuery(),
                            recipeQuery());

                    configuration.setQueries(2,
                            cookingCategoryQuery(),
                            recipeQuery());

                    configuration.setQueries(3,
                            contentQueryByKeywords(foodInfoKeywords),
                            queryForContentByCooking(content),
                            cookingStepQuery());
                    break;
                }

            }
        }

        return configuration;
    }

    /**
     * This getter and the ones after it return fixed colour, drawable and string resource ids used
     * for this module's navigation menu entry and tab.
     */
    @Override
    public int getDarkRegionColorId() {
        return (R.color.hc_orange_dark);
    }

    @Override
    public int getRegionColorId() {
        return (R.color.hc_orange);
    }

    @Override
    public int getNavigationIconId() {
        return R.drawable.recipes_small_icon;
    }

    @Override
    public int getNavigationMenuTextId() {
        return(R.string.navigation_gusto_parent_cell_title);
    }

    @Override
    public int getLayoutIdentifier() {
        return R.id.navigation_menu_parent_cooking;
    }

    @Override
    public int getTabStringId() {
        return R.string.tabbar_gusto_button;
    }

    @Override
    public int getTabIconId() {
        return R.drawable.recipes_tabbar_button;
    }


}
