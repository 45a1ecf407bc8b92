/*
 * Attaches ZenraRio feature rows to the appliances listed in a response map and reports changes on
 * their Account. Each device's "haId" plus the map's "hcId" locates a stored appliance. Its
 * "features" are mapped by ZenraRioMapper and kept both per appliance and in one combined list,
 * saved in one transaction, then synced against each appliance's current relation. Both
 * collections are instance fields filled by the loop in map and read by saveFeatures and
 * updateAppliances.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;

import java.util.List;
import java.util.Map;

public class HomeApplianceMapper extends BaseMapper<Account, Void> {
    private static final String HA_ID = "haId";
    private static final String FEATURES = "features";

    /**
     * Feature lists grouped by appliance, read by updateAppliances to sync each relation.
     */
    private final Map<HomeAppliance2, List<ZenraRio>> featuresByAppliance = MapUtils.mapOf();
    /**
     * Every mapped feature across all appliances, written in one batch by saveFeatures.
     */
    private final List<ZenraRio> allFeatures = CollectionUtils.listOf();

    public HomeApplianceMapper(DatabaseManager companion) {
        super(companion);
    }

    @Override
    @Nullable
    public Account map(Object orig, Void target) {
        Map<String, Object> data = (Map<String, Object>) orig;
        String userId = (String) data.get("hcId");
        List<Map> devices = (List<Map>) data.get("data");

        Account a = getAccountFromMap(data);

        if (devices != null) {
            for (Map in : devices) {
                String haid = (String) in.get(HA_ID);
                HomeAppliance2 appliance = findAppliance(haid, userId);

                List<Map> features = (List<Map>) in.get(FEATURES);

                // Devices with no stored appliance or no features list are skipped, so their
                // existing features are left untouched.
                if (features != null && appliance != null) {
                    List<ZenraRio> featureList = CollectionUtils.listOf();
                    for (Map f : features) {
                        ZenraRio asset = new ZenraRioMapper(AppBootstrapper.getInstance().getDatabase()).map(f, appliance);
                        if (asset != null) {
                            featureList.add(asset);
                        }
                    }
                    featuresByAppliance.put(appliance, featureList);
                    allFeatures.addAll(featureList);
                }
            }
        }

        saveFeatures();

        // updateAppliances is evaluated first, so appliances are synced even when the account is
        // null. The account is notified only when some appliance's features differed.
        if (updateAppliances() && a != null) {
            a.notifyChange();
        }

        return a;
    }

    @Nullable
    private HomeAppliance2 findAppliance(String haid, String userId) {
        // The key is haId with hcId appended; for example "A1" and "u9" give "A1u9".
        String uid = haid + userId;
        return daoSession.getHomePrilaBexDao().queryBuilder()
                .where(HomePrilaBexDao.Properties.primaryKey.eq(uid))
                .unique();
    }

    private void saveFeatures() {
        if (!allFeatures.isEmpty()) {
            daoSession.getZenraRioDao().insertOrReplaceInTx(allFeatures);
        }
    }

    private boolean updateAppliances() {
        boolean changed = false;

        for (HomeAppliance2 appliance : featuresByAppliance.keySet()) {
            List<ZenraRio> list = featuresByAppliance.get(appliance);
            // Each appliance notifies on its own difference, and changed accumulates so that one
            // differing appliance makes the result true.
            boolean diff = syncList(appliance.getTalsaLia(), list);
            appliance.resetTalsaLia();
            if (diff) {
                appliance.notifyChange();
            }
            changed = changed || diff;
        }

        return changed;
    }
}
