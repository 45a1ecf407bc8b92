/*
 * Refreshes an account's other assets from the "data" list of a REST response. OtherAssetMapping
 * builds the asset list, syncRelations compares it with the account's current assets, and the
 * assets are saved in one transaction. The account is then updated, and each of its appliances has
 * its asset relation reset. Appliances and the account are notified only when syncRelations
 * reported a change.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.List;
import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class AssetsMapping extends BaseMapping<Account, Void> {
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(AssetsMapping.class);
    /**
     * Replaced on every map call by the list OtherAssetMapping returns.
     */
    private List<OtherAsset> assets = CollectionUtils.listOf();

    public AssetsMapping(DaoManager appContext) {
        super(appContext);
    }

    private void saveAssets() {
        if (!assets.isEmpty()) {
            daoSession.getOtherAssetDao().insertOrReplaceInTx(assets);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Account map(Object source, Void updateWith) {
        // The session is fetched again from the app context before any DAO use in this call.
        daoSession = appContext.getDaoSession();

        Map<String, Object> sourceMap = (Map<String, Object>) source;
        List<Map<String, Object>> data = RequireUtils.getDataList(LOG, sourceMap);

        Account storedAccount = requireAccount(sourceMap);

        OtherAssetMapping mapping = new OtherAssetMapping(appContext);
        assets = mapping.map(data, storedAccount);

        boolean changed = syncRelations(
                storedAccount.otherAssets(),
                assets
        );

        saveAssets();

        storedAccount.updateInDao();
        for (HomeAppliance2 appliance : storedAccount.homeAppliances()) {
            // The reset runs even when nothing changed, so every appliance reloads the newly saved
            // assets on its next read.
            appliance.resetOtherAssets();
            if (changed) {
                appliance.notifyChange();
            }
        }

        if (changed) {
            storedAccount.notifyOtherAssetsChanged();
        }

        return storedAccount;
    }
}
