/*
 * Maps a list of asset maps from a REST response into OtherAsset rows for one account. Each asset
 * is found by a composite key of asset key, haId and account id, or created unsaved with its file
 * marked not downloaded. When an haId is given, the asset is linked to the matching appliance. Its
 * data value goes through trackChange, and the asset is flushed and returned for the caller to
 * save.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.OtherAssetDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

public class OtherAssetMapping extends BaseMapping<List<OtherAsset>, Account> {

  public OtherAssetMapping(DaoManager appContext) {
    super(appContext);
  }

  private OtherAsset findAsset(String key) {
    return daoSession
        .getOtherAssetDao()
        .queryBuilder()
        .where(OtherAssetDao.Properties.primaryKey.eq(key))
        .unique();
  }

  private HomeAppliance2 findApplianceByHaId(String haId) {
    return daoSession.getHomePrilaBexDao().queryBuilder()
        .where(HomePrilaBexDao.Properties.primaryKey.eq(haId)).unique();
  }

  /**
   * A null haId is stored as an empty file key, and the appliance link is then left as it was.
   */
  private OtherAsset getOrCreateAsset(String assetKey, String haId, String accountId) {
    String compositeKey = OtherAsset.buildPrimaryKey(assetKey, haId, accountId);
    OtherAsset asset = findAsset(compositeKey);

    if (asset == null) {
      asset = new OtherAsset();
      asset.setExtra(assetKey);
      asset.setFileKey(
          haId != null ? haId : ""
      );

      asset.setOtherAssetKey(compositeKey);
      asset.setFileDownloaded(false);
    }

    if (haId != null) {
      // The appliance primary key is the haId followed by the account id, e.g. "X1" and "a9"
      // give "X1a9". Linked on every mapping, as an asset stored before its appliance was.
      asset.setAsset(findApplianceByHaId(asset.getFileKey() + accountId));
    }

    return asset;
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<OtherAsset> map(Object source, Account updateWith) {
    List<Map<String, Object>> assetsData = (List<Map<String, Object>>) source;
    List<OtherAsset> assets = CollectionUtils.listOf();
    for (Map<String, Object> assetData : assetsData) {
      OtherAsset asset = getOrCreateAsset((String) assetData.get("key"),
          (String) assetData.get("haId"), updateWith.getAccountId());

      // The downloaded flag reflects this update only. For example, a stored "a" with an incoming
      // "b" sets it to true, while an incoming "a" or a missing "data" sets it to false.
      String current = asset.getValue();
      String changed = (String) assetData.get("data");
      asset.setValue(asset.trackChange(current, changed));
      asset.setDownloadedFlag(changed != null && !changed.equals(current));

      asset.setAccount(updateWith);
      asset.flushChanges();
      assets.add(asset);
    }

    return assets;
  }
}
