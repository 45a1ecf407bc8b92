package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Replaces an account's feature assets with the received list and notifies dependents when the set
 * changes.
 */
public class OtherAssetsHomeApplianceMapping extends BaseMapper<Account, Void> {

    private static final Logger logger = LoggerFactory.getLogger(OtherAssetsHomeApplianceMapping.class);

    private List<OtherAsset> otherAssets = CollectionUtils.listOf();

    public OtherAssetsHomeApplianceMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public Account map(Object data, Void context) {
        // The session is fetched afresh before any query runs.
        daoSession = component.getDaoSession();
        Map<String, Object> map = (Map<String, Object>) data;
        List<Map<String, Object>> otherAssets = DataChecks.getList(logger, map);
        Account account = getAccountFromMap(map);
        this.otherAssets = new OtherAssetListMapping(component).map(otherAssets, account);
        // syncList runs before the save so the change flag reflects the stored list.
        boolean featuresChanged = syncList(account.otherAssets(), this.otherAssets);
        saveOtherAssets();
        // Cached relations are reset so later reads see the saved assets.
        account.clearOtherAssets();
        for (HomeAppliance2 homeAppliance : account.getAppliances()) {
            homeAppliance.resetOtherAssets();
            // Pages already observing the appliance's assets read them again.
            homeAppliance.notifyChange();
        }
        // SDK clients are refreshed only when the feature set really changed.
        if (featuresChanged) {
            account.clearSdkClients();
            account.notifySdkClientsChanged();
        }

        return account;
    }

    private void saveOtherAssets() {
        if (!otherAssets.isEmpty()) {
            daoSession.getOtherAssetDao().insertOrReplaceInTx(otherAssets);
        }
    }
}
