package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.OtherAssetDao;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * Maps a list of asset entries ("key", "haId", "data") for an account into OtherAsset rows,
 * publishing each one.
 */
public class OtherAssetListMapping extends BaseMapper<List<OtherAsset>, Account> {

    public OtherAssetListMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<OtherAsset> map(Object source, Account account) {
        List<OtherAsset> assets = CollectionUtils.listOf();

        for (Map<String, Object> data : (List<Map<String, Object>>) source) {
            String displayName = (String) data.get("key");
            String deviceId = (String) data.get("haId");
            // The auth token is part of the asset key, so assets are scoped to this account.
            String authToken = account.getAccountId();
            OtherAsset asset = getOrCreateOtherAsset(displayName, deviceId, authToken);
            String oldValue = asset.getValue();
            String newValue = (String) data.get("data");
            asset.setValue(asset.trackChange(oldValue, newValue));
            // Hidden is true only when new non-null data differs from the stored value; null data
            // always clears it.
            boolean hidden = newValue != null && !newValue.equals(oldValue);
            asset.setDownloadedFlag(hidden);
            asset.setAccount(account);
            asset.flushChanges();

            assets.add(asset);
        }

        return assets;
    }

    /**
     * New assets without a device id get an empty file name and no device link.
     */
    private OtherAsset getOrCreateOtherAsset(String key, String deviceId, String authToken) {
        String deviceKey = OtherAsset.buildPrimaryKey(key, deviceId, authToken);
        OtherAsset asset = findOtherAsset(deviceKey);
        if (asset == null) {
            asset = new OtherAsset();
            asset.setExtra(key);
            asset.setFileKey(deviceId != null ? deviceId : "");
            asset.setOtherAssetKey(deviceKey);
            asset.setFileDownloaded(false);
        }
        if (deviceId != null) {
            // The appliance primary key is the device id followed by the auth token, as used
            // elsewhere in these mappers. Linked on every mapping: an asset first stored before its
            // appliance was would otherwise stay unlinked.
            asset.setAsset(findAccount(asset.getFileKey() + authToken));
        }

        return asset;
    }

    private HomeAppliance2 findAccount(String primaryKey) {
        return daoSession.getHomePrilaBexDao()
                .queryBuilder()
                .where(HomePrilaBexDao.Properties.primaryKey.eq(primaryKey))
                .unique();
    }

    private OtherAsset findOtherAsset(String primaryKey) {
        return daoSession.getOtherAssetDao()
                .queryBuilder()
                .where(OtherAssetDao.Properties.primaryKey.eq(primaryKey))
                .unique();
    }
}
