/*
 * Reads the clientSupported and updateAvailable flags from the "data" object of a REST response
 * into a CompatibilityData value; nothing is stored.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.services.rest.data.CompatibilityData;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class CompatibilityMapping extends BaseMapping<CompatibilityData, Void> {
  private static final String CLIENT_SUPPORTED_KEY = "clientSupported";
  private static final String UPDATE_AVAILABLE_KEY = "updateAvailable";
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(CompatibilityMapping.class);

  public CompatibilityMapping(DaoManager appContext) {
    super(appContext);
  }

  @SuppressWarnings("unchecked")
  @Override
  public CompatibilityData map(Object source, Void updateWith) {
    Map<String, Object> data = RequireUtils.getDataMap(LOG, (Map<String, Object>) source);

    // A missing key yields null, which is passed on unchanged. A value that is not a Boolean fails
    // the cast with ClassCastException.
    return new CompatibilityData((Boolean) data.get(CLIENT_SUPPORTED_KEY),
        (Boolean) data.get(UPDATE_AVAILABLE_KEY));
  }
}
