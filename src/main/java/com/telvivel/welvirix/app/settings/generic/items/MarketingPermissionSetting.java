/*
 * A toggle cell whose detail text is looked up from global assets, using a fixed key, a value set
 * by the caller and the global asset DAO. Toggling sends the marketing permission flag through the
 * REST API.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import androidx.core.util.Pair;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

public class MarketingPermissionSetting extends AdditionalInfoToggleCell {

    // REST access
    private final ServiceApi api;
    private final DatabaseManager databaseManager;
    private String value;

    public MarketingPermissionSetting(Context context, ResourceHelper resources, ServiceApi api, DatabaseManager databaseManager) {
        super(context, resources);

        this.api = api;
        this.databaseManager = databaseManager;
    }

    public Observable<String> observeText() {
        // The lookup runs again on each expandedState emission, but the emitted flag itself is not
        // used. The lookup uses whatever setValue stored at that moment.
        return expandedState.observe().map(locale -> {

            return resources.getGlobalAssetValueForKeys("Legal.MarketingPermission.Details", value, databaseManager.getDaoSession().getGlobalAssetDao());
        });
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setMarketingPermission(boolean value) {
        // Sends one pair named "marketingPermission". Any result of the request is discarded here.
        api.requestWithPairs(new Pair<String, Object>("marketingPermission", value));
    }
}
