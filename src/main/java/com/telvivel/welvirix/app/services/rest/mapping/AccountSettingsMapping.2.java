/*
 * Copies the autoDownload setting from a REST response map onto an existing Account, writes the
 * account with insertOrReplace, then calls flushChanges on it. The stored value is whatever
 * trackChange returns for the old and new values.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class AccountSettingsMapping extends BaseMapping<Account, Account> {
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(AccountSettingsMapping.class);

  public AccountSettingsMapping(DaoManager appContext) {
    super(appContext);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Account map(Object source, Account updateWith) {
    Map<String, Object> data = (Map<String, Object>) source;
    // A payload nested under "data" is unwrapped first; a map without that key is read as the
    // payload itself.
    if (data.containsKey("data")) {
      data = RequireUtils.getDataMap(LOG, data);
    }

    updateWith.setAutoDownload(
        updateWith.trackChange(
            updateWith.getAutoDownload(),
            (String) data.get("autoDownload")));

    daoSession.getAccountDao().insertOrReplace(updateWith);

    updateWith.flushChanges();

    return updateWith;
  }
}
