/*
 * Applies a list of per-appliance dishwasher tab settings to an account. Each entry's haId selects
 * or creates an appliance of the account, and that appliance's counter data is fetched or created.
 * The enabled flag, available tabs and lack threshold are each passed through trackChange with the
 * current value before being set and flushed. The returned list holds one settings object per
 * input entry, in input order.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class ApplianceSettingsMapping extends BaseMapping<List<DishwasherTabCounterData>, Account> {
  public ApplianceSettingsMapping(DaoManager appContext) {
    super(appContext);
  }

  /**
   * New counter data takes the appliance's category as name and its appliance key as primary key,
   * and the appliance is updated at once so it refers to the new object.
   */
  private DishwasherTabCounterData getOrCreateSettings(HomeAppliance2 appliance) {
    DishwasherTabCounterData counterData = appliance.getDishwasherCounterData();

    if (counterData == null) {
      counterData = new DishwasherTabCounterData();
      counterData.setName(appliance.getCategory());
      counterData.setAppliance(appliance);
      counterData.setPrimaryKey(appliance.getApplianceKey());
      appliance.setDishwasherCounterData(counterData);
      appliance.updateInDao();
    }

    return counterData;
  }

  /**
   * An appliance created here is inserted but not added to the appliances list. A haId repeated in
   * one input therefore builds a second object with the same key, and insertOrReplace writes it
   * over the first row.
   */
  private HomeAppliance2 findOrCreateAppliance(String haId, List<HomeAppliance2> appliances, Account account) {
    HomeAppliance2 appliance = CollectionUtils.find(appliances, app -> ApplianceSettingsMapping.hasHaId(haId, app));
    if (appliance == null) {
      appliance = new HomeAppliance2();
      appliance.setCategory(haId);
      appliance.setApplianceKey(HomeAppliance2.concatKeys(haId, account.getAccountId()));
      appliance.setAccount(account);
      daoSession.insertOrReplace(appliance);
    }
    return appliance;
  }

  private static Boolean hasHaId(String haId, HomeAppliance2 app) {
    return app.getCategory().equals(haId);
  }

  @Override
  public List<DishwasherTabCounterData> map(Object data, Account account) {
    List<Map> dataList = (List<Map>) data;
    List<DishwasherTabCounterData> settingsList = CollectionUtils.listOf();
    List<HomeAppliance2> appliances;
    // When the account's appliances cannot be resolved, the list is treated as empty and every
    // entry creates a new appliance.
    try {
      appliances = account.getAppliances();
    } catch (DaoException ignored) {
      appliances = CollectionUtils.listOf();
    }

    for (Map applianceSettingData : dataList) {
      HomeAppliance2 appliance = findOrCreateAppliance((String) applianceSettingData.get("haId"), appliances, account);
      DishwasherTabCounterData settings = getOrCreateSettings(appliance);
      settings.setTabsCounterEnabled(settings.trackChange(
        settings.getTabsCounterEnabled(),
        (Boolean) applianceSettingData.get("enabled")
      ));

      // A missing tabsAvailable or tabsLackThreshold value is passed on as null, not as zero.
      settings.setAvailableTabs(settings.trackChange(settings.getAvailableTabs(),
        applianceSettingData.get("tabsAvailable") != null ? (Integer) applianceSettingData.get("tabsAvailable") : null));

      settings.setLackThreshold(settings.trackChange(settings.getLackThreshold(),
        applianceSettingData.get("tabsLackThreshold") != null ? (Integer) applianceSettingData.get("tabsLackThreshold") : null));

      settings.flushChanges();
      settingsList.add(settings);
    }

    return settingsList;
  }
}
