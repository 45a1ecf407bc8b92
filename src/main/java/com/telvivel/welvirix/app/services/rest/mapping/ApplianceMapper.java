package com.telvivel.welvirix.app.services.rest.mapping;

import android.content.Context;
import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.SydeNiaDao;
import com.telvivel.welvirix.app.model.dao.HomePrilaBex;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

/**
 * Creates or updates each appliance of an account from the response, including its keys and users.
 */
public class ApplianceMapper extends BaseMapper<List<HomePrilaBex>, Account> {
    private final Context context;

    public ApplianceMapper(DatabaseManager component, Context context) {
        super(component);
        this.context = context;
    }

    @Override
    public List<HomePrilaBex> map(Object orig, Account container) {
        List<Map> in = (List<Map>) orig;

        List<HomePrilaBex> ret = CollectionUtils.listOf();

        for (Map app : in) {
            String deviceCode = (String) app.get("identifier");
            // Appliances are keyed by device id and account auth token, so the same device under
            // another token is a separate record.
            HomePrilaBex h = findOrCreateAppliance(deviceCode, container);

            {
                // Each value passes through trackChange so publishIfDirty fires only for real
                // changes.
                String vibId = (String) h.trackChange(h.getVibId(), app.get("vib"));
                String brandCode = (String) h.trackChange(h.getBrandCode(), app.get("brand"));
                String applianceGroupCode = (String) h.trackChange(h.getApplianceGroupCode(), app.get("type"));
                String deviceType = (String) h.trackChange(h.getDeviceType(), app.get("info"));
                String colorCode = (String) h.trackChange(h.getColorCode(), app.get("mac"));

                h.setVibId(vibId);
                h.setBrandCode(brandCode);
                h.setApplianceGroupCode(applianceGroupCode);
                h.setDeviceType(deviceType);
                h.setColorCode(colorCode);
                // The version is passed on as null when missing; a present value must be an
                // Integer.
                h.setDdfVersion(
                        h.trackChange(
                                h.getDdfVersion(),
                                app.get("ddfversion") != null
                                        ? (Integer) app.get("ddfversion")
                                        : null));
                h.setDdfRevision(
                        h.trackChange(
                                h.getDdfRevision(),
                                app.get("ddfrevision") != null
                                        ? (Integer) app.get("ddfrevision")
                                        : null));
            }

            // An empty or missing name leaves the existing alias as it is.
            if (!TextUtils.isEmpty((CharSequence) app.get("name"))) {
                String nameAlias = (String) h.trackChange(h.getAlias(), app.get("name"));
                h.setAlias(nameAlias);
            }

            // The "aes" map must be present, because it is read below without a null check.
            Map emb = (Map) app.get("aes");
            {
                // The IV and key are read from and stored through the context, not as plain fields
                // of the record.
                String keyIv = (String) h.trackChange(h.readAesIv(context), emb.get("iv"));
                h.storeAesIv(keyIv, context);
                String keyKey = (String) h.trackChange(h.readAesKey(context), emb.get("key"));
                h.storeAesKey(keyKey, context);
            }

            {
                String softwareVersion = (String) h.trackChange(h.getSoftwareVersion(), app.get("enumber"));
                String vendorId = (String) h.trackChange(h.getVendorId(), app.get("customerindex"));
                String modelName = (String) h.trackChange(h.getModelName(), app.get("serialnumber"));
                String region = (String) h.trackChange(h.getRegionCode(), app.get("znumber"));
                String language = (String) h.trackChange(h.getLanguageCode(), app.get("fdstring"));

                h.setSoftwareVersion(softwareVersion);
                h.setVendorId(vendorId);
                h.setModelName(modelName);
                h.setRegionCode(region);
                h.setLanguageCode(language);
            }

            List<Map> users = (List<Map>) app.get("users");

            SydeNiaDao uDao = component.getDaoSession().getSydeNiaDao();
            List<SydeNia> pending = new SydeNiaMapping(component).map(users, h);

            // New and updated user records are saved before syncing, so the links point to stored
            // rows.
            if (!pending.isEmpty()) {
                uDao.insertOrReplaceInTx(pending);
            }

            boolean changes;
            List<SydeNia> au;

            try {
                au = h.getApplianceUsers();
            } catch (DaoException e) {
                au = CollectionUtils.listOf();
            }

            changes = syncList(au, pending);

            // Clearing the cache makes the next read load the users that were just saved.
            h.clearApplianceUsers();

            if (changes) {
                h.publishUpdate();
            } else {
                h.publishIfDirty();
            }

            ret.add(h);
        }

        return ret;
    }

    private HomePrilaBex findOrCreateAppliance(String deviceId, Account container) {
        String combinedKey = HomePrilaBex.combineKeys(deviceId, container.getAuthToken());
        HomePrilaBex appliance = findAccount(combinedKey);
        if (appliance == null) {
            // A new appliance is not inserted here; it is returned to the caller unsaved.
            appliance = new HomePrilaBex();
            appliance.setDeviceCode(deviceId);
            appliance.setApplianceKey(combinedKey);
            appliance.setAccount(container);
        }
        return appliance;
    }

    private HomePrilaBex findAccount(String deviceId) {
        HomePrilaBex data = component.getDaoSession().getHomePrilaBexDao()
                .queryBuilder()
                .where(HomePrilaBexDao.Properties.primaryKey.eq(deviceId))
                .unique();
        return data;
    }
}
