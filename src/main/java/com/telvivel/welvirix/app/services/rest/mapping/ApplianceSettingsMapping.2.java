/*
 * Maps a list of per-appliance settings from a REST response into the local database for the
 * account named in the source map. For each entry, map finds or creates the appliance by its haId,
 * then creates, updates or detaches its settings holder, and mapAdvices turns the nested "advices"
 * list into advice rows keyed by appliance and food info id. Entities are collected in the
 * instance lists while the loop runs and written only after it: saveDaos inserts settings, food
 * infos and advices, then saveChildren flushes them. The lists are only ever added to, so they
 * accumulate across map calls on one instance.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import android.text.TextUtils;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.MiriVelSettings;
import com.telvivel.welvirix.app.model.dao.MiriVelSettingsAdvice;
import com.telvivel.welvirix.app.model.dao.MiriVelSettingsAdviceDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.RequireUtils;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class ApplianceSettingsMapping extends BaseMapping<Account, Void> {
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ApplianceSettingsMapping.class);

  /**
   * Filled by map and mapAdvices during the loop, then read by saveDaos and saveChildren once it
   * ends.
   */
  private final List<MiriVelSettings> settingsToSave = CollectionUtils.listOf();
  private final List<MiriVelSettingsAdvice> advicesToSave = CollectionUtils.listOf();
  private final List<Content> foodInfosToSave = CollectionUtils.listOf();
  /**
   * Set at the start of map; getOrCreateFoodInfo reads it, so that method depends on map having
   * run first.
   */
  private Account account;

  /**
   * Appliances collected here are flushed in saveChildren but never inserted by saveDaos.
   */
  private final List<HomeAppliance2> applianceSettingsToSave = CollectionUtils.listOf();

  public ApplianceSettingsMapping(DaoManager appContext) {
    super(appContext);
  }

  private static Boolean hasHaId(String haId) {
    return haId != null;
  }

  private static Boolean isEnabledSet(Boolean enabled) {
    return enabled != null;
  }

  private static Boolean isNotificationsSet(Boolean notifications) {
    return notifications != null;
  }

  /**
   * Called by map only after saveDaos has written the collected rows.
   */
  private void saveChildren() {
    for (MiriVelSettings oveSettings : settingsToSave) {
      oveSettings.clearAdvices();
      oveSettings.flushChanges();
    }

    for (HomeAppliance2 settings : applianceSettingsToSave) {
      settings.flushChanges();
    }

    for (MiriVelSettingsAdvice child : advicesToSave) {
      child.flushChanges();
    }
  }

  /**
   * Each non-empty list is written in its own transaction. Food infos can repeat when several
   * appliances share a foodInfoId, and insertOrReplace lets the later copy with the same key
   * replace the earlier one.
   */
  private void saveDaos() {
    if (!settingsToSave.isEmpty()) {
      daoSession.getMiriVelSettingsDao().insertOrReplaceInTx(settingsToSave);
    }

    if (!foodInfosToSave.isEmpty()) {
      daoSession.getContentDao().insertOrReplaceInTx(foodInfosToSave);
    }

    if (!advicesToSave.isEmpty()) {
      daoSession.getMiriVelSettingsAdviceDao().insertOrReplaceInTx(advicesToSave);
    }
  }

  /**
   * Food info rows are scoped per account, because the key combines foodInfoId with the account
   * primary key. A new row exists only in memory until saveDaos writes foodInfosToSave.
   */
  private Content getOrCreateFoodInfo(String foodInfoId) {
    String pk = Content.buildKey(foodInfoId, account.getPrimaryKey());
    Content foodInfo = DaoExtensionsKt.loadSafely(daoSession.getContentDao(), pk);

    if (foodInfo == null) {
      foodInfo = new Content();
      foodInfo.setPrimaryKey(pk);
      foodInfo.setFoodInfoId(foodInfoId);
      foodInfo.setAccount(account);
    }

    return foodInfo;
  }

  /**
   * A DaoException from the load counts as not found, so a fresh unsaved advice named with the key
   * is returned instead.
   */
  private MiriVelSettingsAdvice getOrCreateFoodAdvice(String key) {
    MiriVelSettingsAdviceDao dao =
        daoSession.getMiriVelSettingsAdviceDao();
    MiriVelSettingsAdvice advice = null;
    try {
      advice = DaoExtensionsKt.loadSafely(dao, key);
    } catch (DaoException e) {
      // noop
    }

    if (advice == null) {
      advice = new MiriVelSettingsAdvice();
      advice.setName(key);
    }

    return advice;
  }

  /**
   * Each entry needs a non-empty foodInfoId and a non-null enabled, and entries failing either
   * check are dropped. Kept advices point at the food info and the settings holder. They go into
   * advicesToSave and are also returned, so map can compare them with the stored advices.
   */
  @SuppressWarnings("unchecked")
  private List<MiriVelSettingsAdvice> mapAdvices(
      Map<String, Object> source,
      MiriVelSettings settings,
      HomeAppliance2 prilaBex) {

    List<MiriVelSettingsAdvice> out = CollectionUtils.listOf();
    List<Map<String, Object>> advices =
        (List<Map<String, Object>>) source.get("advices");

    for (Map<String, Object> dataMap : advices) {
      String foodInfoId = (String) dataMap.get("foodInfoId");
      boolean hasFoodInfoId =
          RequireUtils.checkConditionWithArgs(
              LOG,
              () -> hasFoodInfoId(foodInfoId),
              false,
              "The data supplied to the mapping does not contain a \"foodInfoId\" field. Data: {}",
              dataMap);

      Boolean enabled = (Boolean) dataMap.get("enabled");
      boolean hasEnabled =
          RequireUtils.checkConditionWithArgs(
              LOG,
              () -> hasEnabled(enabled),
              false,
              "The data supplied to the mapping does not contain a \"enabled\" field. Data: {}",
              dataMap);

      // Advice keys use the appliance key and food info keys use the account key. The same food on
      // two appliances therefore gives two advice rows but one food info row.
      if (hasFoodInfoId && hasEnabled) {
        String adviceKey =
            MiriVelSettingsAdvice.buildKey(
                prilaBex.getApplianceKey(),
                foodInfoId
            );

        MiriVelSettingsAdvice advice = getOrCreateFoodAdvice(adviceKey);
        Content foodInfo = getOrCreateFoodInfo(foodInfoId);

        Boolean oldEnabled = null;
        Content oldFoodInfo = null;

        // If reading the stored relation throws, both old values stay null and trackChange
        // compares the new values against null.
        try {
          oldFoodInfo = advice.getAppliance();
          oldEnabled = advice.getEnabled();
        } catch (DaoException ignore) {
        }

        advice.setAppliance(
            advice.trackChange(oldFoodInfo, foodInfo)
        );

        advice.setEnabled(
            advice.trackChange(oldEnabled, enabled)
        );

        advice.setSettings(settings);

        out.add(advice);
        foodInfosToSave.add(foodInfo);
      }
    }

    advicesToSave.addAll(out);
    return out;
  }

  private static Boolean hasFoodInfoId(String foodInfoId) {
    return !TextUtils.isEmpty(foodInfoId);
  }

  private static Boolean hasEnabled(Boolean enabled) {
    return enabled != null;
  }

  /**
   * The account is resolved before the loop because getOrCreateFoodInfo keys food info rows by it.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Account map(Object source, Void updateWith) {
    Map<String, Object> sourceMap = (Map<String, Object>) source;
    this.account = requireAccount(sourceMap);

    for (Map<String, Object> prilaBexMap : RequireUtils.getDataList(LOG, sourceMap)) {
      String haId = (String) prilaBexMap.get("haId");
      RequireUtils.checkConditionWithArgs(
          LOG,
          () -> hasHaId(haId),
          true,
          "The data supplied to the mapping does not contain \"haId\" data. Data: {}",
          sourceMap);
      Map<String, Object> settingsData = (Map<String, Object>) prilaBexMap.get("setting");
      HomeAppliance2 appliance = findOrCreateAppliance(haId, account);
      applianceSettingsToSave.add(appliance);
      MiriVelSettings settingsHolder = null;
      // If reading the settings relation throws DaoException, the appliance is treated as having
      // no settings holder.
      try {
        settingsHolder = appliance.getMiriVelSettings();
      } catch (DaoException ignored) {
        // noop
      }

      // With settings present, the holder is created if needed and then updated. With settings
      // absent and a holder present, the holder is detached. With both absent, nothing changes
      // apart from the appliance being queued for flushing.
      if (settingsData != null) {
        if (settingsHolder == null) {
          settingsHolder = new MiriVelSettings();
          // A new holder takes the appliance key as its advices key, the same key that mapAdvices
          // passes to buildKey.
          settingsHolder.setAdvicesKey(appliance.getApplianceKey());
          settingsHolder.setLocation(appliance);

          appliance.setMiriVelSettings(settingsHolder);
          appliance.setChanged(true);
        }

        Boolean enabled = (Boolean) settingsData.get("enabled");
        RequireUtils.checkConditionWithArgs(
            LOG,
            () -> isEnabledSet(enabled),
            true,
            "The data supplied to the mapping does not contain a \"enabled\" field. Data: {}",
            settingsData);

        Boolean notifications =
            (Boolean) settingsData.get("notifications");
        RequireUtils.checkConditionWithArgs(
            LOG,
            () -> isNotificationsSet(notifications),
            true,
            "The data supplied to the mapping does not contain a \"notifications\" field. Data: {}",
            settingsData);

        settingsHolder.setEnabled(
            settingsHolder.trackChange(
                settingsHolder.getEnabled(),
                enabled
            )
        );

        settingsHolder.setNotificationEnabled(
            settingsHolder.trackChange(
                settingsHolder.getNotificationEnabled(),
                notifications
            )
        );

        List<MiriVelSettingsAdvice> newSettings = mapAdvices(
            settingsData,
            settingsHolder,
            appliance
        );

        // If the stored advices cannot be read, an empty list is used and syncRelations compares
        // the new advices against nothing.
        List<MiriVelSettingsAdvice> existingSettings;
        try {
          existingSettings = settingsHolder.getAdvices();
        } catch (DaoException ignored) {
          existingSettings = CollectionUtils.listOf();
        }

        // The holder is marked changed only when syncRelations reports a difference in the advice
        // set; single fields go through trackChange instead.
        if (syncRelations(existingSettings, newSettings)) {
          settingsHolder.setChanged(true);
        }

        settingsToSave.add(settingsHolder);
      } else if (settingsHolder != null) {
        appliance.setMiriVelSettings(null);
        settingsHolder.save();
        appliance.setChanged(true);
      }
    }

    // saveDaos runs first, so the rows are written before saveChildren flushes the collected
    // entities.
    saveDaos();
    saveChildren();

    return account;
  }
}
