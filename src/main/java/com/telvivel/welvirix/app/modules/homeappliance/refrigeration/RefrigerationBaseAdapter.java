/*
 * Supplies the shared search-query setup for refrigeration appliance modules whose view model is a
 * FridgeFreezerViewModel. getToastConfiguration reads the current appliance record once. It fills
 * a QueryLevels object with three numbered levels, giving each level its queries and then a list
 * of weights, and returns it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import static com.telvivel.welvirix.app.search.SearchQueries.contentQueryByApplianceId;
import static com.telvivel.welvirix.app.search.SearchQueries.contentQueryByKeywords;
import static com.telvivel.welvirix.app.search.SearchQueries.cookingCategoryQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.cookingQueryByApplianceId;
import static com.telvivel.welvirix.app.search.SearchQueries.manualQueryByHaType;
import static com.telvivel.welvirix.app.search.SearchQueries.manualQueryByVib;
import static com.telvivel.welvirix.app.search.SearchQueries.miscGroceryQuery;
import static com.telvivel.welvirix.app.search.SearchQueries.recipeQuery;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public abstract class RefrigerationBaseAdapter<T extends FridgeFreezerViewModel> extends HomeApplianceModule<T> {
    /**
     * Hands every dependency unchanged to HomeApplianceModule and keeps none of its own.
     */
    public RefrigerationBaseAdapter(ResourceHelper resourceHelper, DatabaseManager databaseManager, ServiceApi serviceApi, Context context, AppContainer appContainer, FileStorage fileStorage, TrackingManager trackingManager, org.greenrobot.eventbus.EventBus eventbus, NotificationSource notificationSource, ModuleDependencies moduleDependencies) {
        super(resourceHelper, databaseManager, serviceApi, context, appContainer, fileStorage, trackingManager, eventbus, notificationSource, moduleDependencies);
    }

    @Override
    protected QueryLevels getToastConfiguration() {
        QueryLevels config = new QueryLevels();

        // Read once and reused by all three levels. It must not be null, because its category,
        // location and firmware are read without a check.
        HomeAppliance2 data = getHomePrilaBex();

        // Level 1 pairs a general grocery query with cooking content for the appliance's category,
        // and both get the same weight.
        config.setQueries(1, miscGroceryQuery(), cookingQueryByApplianceId(data.getCategory()));
        config.applyWeights(1, 1.0f, 1.0f);

        // Neither level 2 query takes appliance data, so this level is the same for every
        // appliance.
        config.setQueries(2, cookingCategoryQuery(), recipeQuery());
        config.applyWeights(2, 1.0f, 1.0f);

        // The keyword query gets an empty list, next to manual lookups by location and by firmware
        // and content for the category.
        config.setQueries(3, contentQueryByKeywords(listOf()), manualQueryByVib(data.getLocation()), manualQueryByHaType(data.getFirmware()),
                contentQueryByApplianceId(data.getCategory()));

        // Weights are written in query order, so the keyword and manualQueryByVib queries get 0.5
        // and the other two get 1.0.
        config.applyWeights(3, 0.5f, 0.5f, 1.0f, 1.0f);

        return config;
    }
}
