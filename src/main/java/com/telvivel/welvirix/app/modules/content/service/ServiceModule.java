/*
 * Configures the service tab: which fragment classes it hosts, how its view model is built, its
 * colors, icons and strings, and the query levels for related content. getToastConfiguration reads
 * three things from the current ServiceViewModel: the selected entry, the shown content item and
 * the selected appliance id. It fills levels 1 to 3 of a QueryLevels from them. A shown content
 * item decides the queries by its category. Only when no content item is shown does the selected
 * entry's type decide them.
 */
package com.telvivel.welvirix.app.modules.content.service;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.ContentItem.ContentType;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.RelatedKeyword;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.service.fragments.DiagnosisToastFragment;
import com.telvivel.welvirix.app.modules.content.service.fragments.MyBrandToastFragment;
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceDetailsFragment;
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceFilterTask;
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceRegionFragment;
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceShopFragment;
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceToastFragment;
import com.telvivel.welvirix.app.modules.content.views2.ContentToastFragment;
import com.telvivel.welvirix.app.modules.content.views2.ExternalLinkContentFragment;
import com.telvivel.welvirix.app.modules.content.views2.PdfContentFragment;
import com.telvivel.welvirix.app.modules.content.views2.StorageInfoFragment;
import com.telvivel.welvirix.app.modules.content.views2.VideoContentFragment;
import com.telvivel.welvirix.app.modules.content.views2.WebContentFragment;
import com.telvivel.welvirix.app.modules.fragment.DefaultContentFragment;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.search.SearchQueries;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Service tab module; the generic argument ties the base ContentModule to ServiceViewModel, so
 * getViewModel results are cast to it below.
 */
public class ServiceModule extends ContentModule<ServiceViewModel> {

    /**
     * Passes every dependency unchanged to ContentModule, which keeps them in the fields (dao,
     * restClient, context and so on) used by createViewModel.
     */
    public ServiceModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient, Context context,
                         ModuleManager moduleManager, Account modelDao, NotificationSource notificationSource,
                         EventBus eventBus, TrackingManager trackingManager) {
        super(resourceHelper, dao, restClient, context, moduleManager, modelDao, notificationSource, eventBus,
            trackingManager);
    }

    /**
     * Java cannot create a generic array, so a raw Class[] is returned and converted unchecked to
     * the declared element type; every entry must be a ModuleFragment subclass or later use would
     * fail at runtime.
     */
    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        return new Class[] {
                ServiceRegionFragment.class,
                ServiceDetailsFragment.class,
                ServiceToastFragment.class,
                ServiceFilterTask.class,
                PdfContentFragment.class,
                WebContentFragment.class,
                ExternalLinkContentFragment.class,
                VideoContentFragment.class,
                DefaultContentFragment.class,
                ContentToastFragment.class,
                DiagnosisToastFragment.class,
                ServiceShopFragment.class,
                MyBrandToastFragment.class,
                StorageInfoFragment.class
        };
    }

    /**
     * Delegates to createViewModel, which is protected, so a subclass can supply a different
     * ServiceViewModel without overriding this method.
     */
    @Override
    protected ServiceViewModel getViewModelInstance() {
        return createViewModel();
    }

    protected ServiceViewModel createViewModel() {
        // Hands the module itself to the view model as its ContentModule and the inherited account
        // as the view model's modelDao, which createTipsItem checks for null.
        return new ServiceViewModel(this.dao, resourceHelper, context, moduleManager, this.restClient, account, this,
                this.settingsProvider, trackingManager, eventBus);
    }

    /**
     * Returns an empty QueryLevels when there is no view model, when neither a content item nor an
     * entry is selected, or when the category or type matches no case below.
     */
    @Override
    protected QueryLevels getToastConfiguration() {
        QueryLevels config = new QueryLevels();
        // getViewModel is declared with a wider type, so the cast is needed to reach
        // getSelectedEntry and getSelectedApplianceId.
        ServiceViewModel model = (ServiceViewModel) getViewModel();

        if (model != null) {
            ContentType groupType = null;
            ContentItem selectedContentItem = model.getSelectedEntry();

            if (selectedContentItem != null) {
                groupType = selectedContentItem.getType();
            }

            // The content holder's value is cast to the Content DAO because getCategory,
            // getVibrationIds and getRelatedKeywords are read from it.
            Content selectedSubItem = (Content) model.getContent().get();
            String applianceId = model.getSelectedApplianceId();

            // A shown content item takes precedence: groupType is consulted only in the else
            // branch, so selecting content inside the shop entry uses the category rules, not the
            // SHOP rules.
            if (selectedSubItem != null) {
                String sourceRegion = selectedSubItem.getCategory();
                // configuration depending on sourceRegion Service
                List<String> vibs = selectedSubItem.getVibrationIds();

                // A switch on a String throws NullPointerException for a null value, so the shown
                // content must carry a category; categories not listed here leave the
                // configuration empty.
                switch (sourceRegion) {
                    case "ServiceTip":
                    case "CleaningAndCare":
                    case "FirstAidAdvice":
                    case "FeatureDescription":
                        // The four tip-like categories share one configuration mixing vibration-id
                        // and appliance-id queries; level 3 is the only level with four queries.
                        config.setQueries(1,
                                SearchQueries.queryByVibs(vibs),
                                SearchQueries.queryByApplianceId(applianceId),
                                SearchQueries.defaultContentQuery());
                        config.setQueries(2,
                                SearchQueries.defaultServiceInfoQuery(),
                                SearchQueries.contentQueryByVibs(vibs),
                                SearchQueries.contentServiceQuery());
                        config.setQueries(3,
                                SearchQueries.manualQueryByVibs(vibs),
                                SearchQueries.contentQueryByVibsAlt(vibs),
                                SearchQueries.contentQueryByVibs(vibs),
                                SearchQueries.contentQueryByApplianceId(applianceId));
                        break;
                    // Unlike the tip categories, manuals never query by appliance id, so
                    // applianceId has no effect here.
                    case "Manual":
                        config.setQueries(1,
                                SearchQueries.queryByVibs(vibs),
                                SearchQueries.defaultContentQuery());
                        config.setQueries(2,
                                SearchQueries.serviceInfoQueryByVibs(vibs),
                                SearchQueries.contentQueryByVibsAlt(vibs),
                                SearchQueries.defaultContentQuery());
                        config.setQueries(3,
                                SearchQueries.contentQueryByVibs(vibs));
                        break;
                    // Compartment info ignores vibs and applianceId; it turns the content's
                    // related keywords into plain keyword strings for the level-3 food info query.
                    case "CompartmentInfo":
                        // CollectionUtils.map applies getKeyword to each RelatedKeyword, e.g. two
                        // related keywords yield a two-element list of their keyword strings.
                        List<String> localeKeywords = CollectionUtils.map(selectedSubItem.getRelatedKeywords(),
                                RelatedKeyword::getKeyword);
                        config.setQueries(1,
                                SearchQueries.refrigeratorQuery(),
                                SearchQueries.contentServiceQuery());
                        config.setQueries(2,
                                SearchQueries.recipeQuery());
                        config.setQueries(3,
                                SearchQueries.foodInfoQueryByKeywords(localeKeywords),
                                SearchQueries.foodInfoQuery(),
                                SearchQueries.contentServiceQuery());
                        break;
                }
            } else if (groupType != null) {
                // configuration depending on groupType Service
                switch (groupType) {
                    // The diagnosis entry queries by appliance id at levels 1 and 2 and pairs a
                    // manuals-only query with the cooking query at level 3.
                    case APPLIANCE_DIAGNOSIS:
                        config.setQueries(1,
                                SearchQueries.queryByApplianceId(applianceId));
                        config.setQueries(2,
                                SearchQueries.defaultServiceInfoQuery(),
                                SearchQueries.cookingQueryByApplianceId(applianceId));
                        config.setQueries(3,
                                SearchQueries.manualOnlyQuery(),
                                SearchQueries.cookingQueryByApplianceId(applianceId));
                        break;
                    // SHOP and WARRANTY use the same levels 1 and 2. They differ only in the
                    // second query of level 3. Level 1 offers the appliance's brand app first.
                    case SHOP:
                        config.setQueries(1,
                                SearchQueries.myBrandQueryByApplianceId(applianceId),
                                SearchQueries.queryByApplianceId(applianceId),
                                SearchQueries.contentServiceQuery());
                        config.setQueries(2,
                                SearchQueries.recipeQuery(),
                                SearchQueries.contentServiceQuery());
                        config.setQueries(3,
                                SearchQueries.defaultServiceInfoQuery(),
                                SearchQueries.contentServiceQuery());
                        break;
                    // The only difference from SHOP is at level 3: here the second query is scoped
                    // to the selected appliance instead of contentServiceQuery.
                    case WARRANTY:
                        config.setQueries(1,
                                SearchQueries.myBrandQueryByApplianceId(applianceId),
                                SearchQueries.queryByApplianceId(applianceId),
                                SearchQueries.contentServiceQuery());
                        config.setQueries(2,
                                SearchQueries.recipeQuery(),
                                SearchQueries.contentServiceQuery());
                        config.setQueries(3,
                                SearchQueries.defaultServiceInfoQuery(),
                                SearchQueries.contentQueryByApplianceId(applianceId));
                        break;
                }
            }
        }

        return config;
    }

    /**
     * The getters from here to the end return fixed resource ids; the region color pair and the
     * tab, navigation and layout ids identify this module in the tab bar and navigation menu.
     */
    @Override
    public int getRegionColorId() {
        return R.color.hc_green;
    }

    @Override
    public int getDarkRegionColorId() {
        return R.color.hc_green_dark;
    }

    @Override
    public int getTabIconId() {
        return R.drawable.service_tabbar_button;
    }

    @Override
    public int getTabStringId() {
        return R.string.tabbar_service_button;
    }

    @Override
    public int getNavigationIconId() {
        return R.drawable.service_small_icon;
    }

    @Override
    public int getNavigationMenuTextId() {
        return R.string.navigation_service_parent_cell_title;
    }

    @Override
    public int getLayoutIdentifier() {
        return R.id.navigation_menu_parent_service;
    }
}
