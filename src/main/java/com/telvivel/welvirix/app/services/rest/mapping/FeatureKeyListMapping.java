package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.PushConfiguration;
import com.telvivel.welvirix.app.model.dao.PushKey;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

/**
 * Builds new, unsaved push keys; the caller saves them.
 */
public class FeatureKeyListMapping extends BaseMapper<List<PushKey>, PushConfiguration> {

  public FeatureKeyListMapping(DatabaseManager component) {
    super(component);
  }

  @Override
  public List<PushKey> map(Object data, PushConfiguration parent) {
    List<String> featureKeys = (List<String>) data;
    List<PushKey> keys = CollectionUtils.listOf();
    for (String featureKey : featureKeys) {
      PushKey dbPushKey = new PushKey();
      dbPushKey.setKeyValue(featureKey);
      // The key name is the config key followed by the feature key, e.g. "HA1" and "F" give
      // "HA1F", so a duplicate feature in one list gives a duplicate key name.
      dbPushKey.setKeyName(parent.getConfigKey() + dbPushKey.getKeyValue());
      dbPushKey.setPushConfiguration(parent);
      keys.add(dbPushKey);
    }

    return keys;
  }

}
