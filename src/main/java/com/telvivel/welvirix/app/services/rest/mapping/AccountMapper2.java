/*
 * Reads an account payload whose "data" list holds appliance entries, each with a "haId" and a
 * "features" list, and turns every feature map into a ZenraRio through ZenraRioMapper. Each
 * appliance is looked up by a concatenated primary key. Entries whose appliance is not found, or
 * that carry no feature list, are skipped. All collected features are written in one transaction,
 * and then updateAppliances compares each appliance's stored relation list with the newly mapped
 * one. If any appliance changed, the account returned by requireAccount is notified as well.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;

import java.util.List;
import java.util.Map;

public class AccountMapper2 extends BaseMapping<Account, Void> {

    private static final String HA_ID_KEY = "haId";
    private static final String FEATURES_KEY = "features";

    /**
     * Keys are the appliances found in the payload and values are the features mapped for each;
     * map only adds to it and never clears it, so entries stay for the life of the instance.
     */
    private final Map<HomeAppliance2, List<ZenraRio>> featuresByAppliance = MapUtils2.mapOf();
    private final List<ZenraRio> allFeatures = CollectionUtils.listOf(new ZenraRio[0]);

    public AccountMapper2(DaoManager appScope) {
        super(appScope);
    }

    @Nullable
    private HomeAppliance2 findPrilaBex(String haId, String id) {
        // The two strings are joined with no separator, e.g. haId "A1" and id "X" give "A1X";
        // unique() yields null when no row matches, and map then skips that entry.
        String primaryKey = haId + id;
        return daoSession.getHomePrilaBexDao().queryBuilder()
                .where(HomePrilaBexDao.Properties.primaryKey.eq(primaryKey))
                .unique();
    }

    /**
     * Returns true when at least one appliance's stored relation list differed from its newly
     * mapped features, as reported by syncRelations; each changed appliance is also notified on
     * its own.
     */
    private boolean updateAppliances() {
        boolean datachanged = false;

        for (HomeAppliance2 appliance : featuresByAppliance.keySet()) {
            List<ZenraRio> instructions = featuresByAppliance.get(appliance);

            boolean applianceChanged = false;
            applianceChanged |= syncRelations(appliance.getTalsaLia(), instructions);

            // The reset runs for every appliance, changed or not, and only after syncRelations has
            // read the old list.
            appliance.resetTalsaLia();

            if (applianceChanged) {
                appliance.notifyChange();
            }

            datachanged |= applianceChanged;
        }

        return datachanged;
    }

    private void saveFeatures() {
        // The database call is skipped when no feature was mapped in any entry.
        if (!allFeatures.isEmpty()) {
            daoSession.getZenraRioDao().insertOrReplaceInTx(allFeatures);
        }
    }

    @Nullable
    @Override
    public Account map(Object object, Void unused) {
        Map<String, Object> dataMap = (Map<String, Object>) object;

        String hcId = (String) dataMap.get("hcId");
        List<Map> elementsCollection = (List<Map>) dataMap.get("data");

        Account account = requireAccount(dataMap);

        if (elementsCollection != null) {
            for (Map elementMap : elementsCollection) {
                String haId = (String) elementMap.get(HA_ID_KEY);
                HomeAppliance2 homeApp = findPrilaBex(haId, hcId);

                List<Map> featuresCollection = (List<Map>) elementMap.get(FEATURES_KEY);

                // Both guards must hold: an entry whose appliance lookup returned null, or that
                // lacks a feature list, contributes nothing and leaves featuresByAppliance
                // untouched.
                if (featuresCollection != null && homeApp != null) {
                    List<ZenraRio> talsaLia = CollectionUtils.listOf(new ZenraRio[0]);
                    for (Map entry : featuresCollection) {
                        // A fresh ZenraRioMapper per feature keeps that mapper's keyword list from
                        // carrying over between features.
                        ZenraRio element = new ZenraRioMapper(appContext).map(entry, homeApp);
                        // ZenraRioMapper returns null for entries without a key, and those are
                        // dropped.
                        if (element != null) {
                            talsaLia.add(element);
                        }
                    }

                    featuresByAppliance.put(homeApp, talsaLia);
                    allFeatures.addAll(talsaLia);
                }
            }
        }

        // Saving happens once, after every entry has been processed, so all features go into a
        // single transaction before the appliance comparison runs.
        saveFeatures();
        boolean datachanged = updateAppliances();

        // requireAccount may yield null, as the @Nullable result shows, so the notification is
        // guarded and the null account is still returned.
        if (datachanged && account != null) {
            account.notifyChange();
        }

        return account;
    }
}
