/*
 * Turns a list of appliance maps from a response into HomeAppliance2 records for the given
 * Account. Each entry is looked up by a key combined from its "identifier" and the account id, or
 * created fresh. Its fields are then overwritten through trackChange, and its AES IV and key are
 * written through SecureKeyValueStore. Its user list is mapped by SydeNiaMapping, stored and
 * synced against the current relation. The appliances are returned in input order.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import android.content.Context;
import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.SydeNiaDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.koin.java.KoinJavaComponent;

public class ApplianceMapper extends BaseMapper<List<HomeAppliance2>, Account> {
    private final Context context;

    public ApplianceMapper(DatabaseManager component, Context context) {
        super(component);
        this.context = context;
    }

    @Override
    public List<HomeAppliance2> map(Object orig, Account container) {
        // The input must be a list of maps; a null list throws as soon as the loop starts.
        List<Map> in = (List<Map>) orig;

        List<HomeAppliance2> ret = CollectionUtils.listOf();

        for (Map app : in) {
            String deviceCode = (String) app.get("identifier");
            // Returns the stored appliance for this account when one exists under the combined
            // key, else a new instance built by findOrCreateAppliance.
            HomeAppliance2 h = findOrCreateAppliance(deviceCode, container);

            {
                // Every field is passed through trackChange together with its current getter
                // value, and the setter receives trackChange's result. Response keys map onto
                // entity fields as written here, for example "type" into firmware and "info" into
                // protocol.
                String vibId = (String) h.trackChange(h.getLocation(), app.get("vib"));
                String brandCode = (String) h.trackChange(h.getBrand(), app.get("brand"));
                String applianceGroupCode = (String) h.trackChange(h.getFirmware(), app.get("type"));
                String deviceType = (String) h.trackChange(h.getProtocol(), app.get("info"));
                String colorCode = (String) h.trackChange(h.getOwner(), app.get("mac"));

                h.setLocation(vibId);
                h.setBrand(brandCode);
                h.setFirmware(applianceGroupCode);
                h.setProtocol(deviceType);
                h.setOwner(colorCode);
                // A missing ddfversion or ddfrevision key passes null to trackChange instead of
                // casting. A present value must already be an Integer, or the cast throws.
                h.setDdfVersionNumber(
                        h.trackChange(
                                h.getDdfVersionNumber(),
                                app.get("ddfversion") != null
                                        ? (Integer) app.get("ddfversion")
                                        : null));
                h.setDdfRevisionNumber(
                        h.trackChange(
                                h.getDdfRevisionNumber(),
                                app.get("ddfrevision") != null
                                        ? (Integer) app.get("ddfrevision")
                                        : null));
            }

            // The alias is replaced only when the payload carries a non-empty name, so a missing
            // or blank name keeps whatever alias the record already has.
            if (!TextUtils.isEmpty((CharSequence) app.get("name"))) {
                String nameAlias = (String) h.trackChange(h.getAlias(), app.get("name"));
                h.setAlias(nameAlias);
            }

            // The "aes" map is read without a null check, so every entry must carry it.
            Map emb = (Map) app.get("aes");
            {
                // The IV and key are read from and stored through the secure key-value store, not
                // as plain fields of the record.
                SecureKeyValueStore keyStore = KoinJavaComponent.get(SecureKeyValueStore.class);
                // The current IV and key are read back from the store first, so trackChange
                // compares the payload against the stored values rather than against an entity
                // field.
                String keyIv = (String) h.trackChange(h.readAesIv(keyStore), emb.get("iv"));
                h.writeAesIv(keyIv, keyStore);
                String keyKey = (String) h.trackChange(h.readAesKey(keyStore), emb.get("key"));
                h.writeAesKey(keyKey, keyStore);
            }

            {
                // Same read-compare-write pattern for the identification fields; for example
                // "znumber" lands in macAddress and "fdstring" in connectionId.
                String softwareVersion = (String) h.trackChange(h.getRegistrationId(), app.get("enumber"));
                String vendorId = (String) h.trackChange(h.getModel(), app.get("customerindex"));
                String modelName = (String) h.trackChange(h.getSerialNumber(), app.get("serialnumber"));
                String region = (String) h.trackChange(h.getMacAddress(), app.get("znumber"));
                String language = (String) h.trackChange(h.getConnectionId(), app.get("fdstring"));

                h.setRegistrationId(softwareVersion);
                h.setModel(vendorId);
                h.setSerialNumber(modelName);
                h.setMacAddress(region);
                h.setConnectionId(language);
            }

            List<Map> users = (List<Map>) app.get("users");

            // Users are mapped for this appliance and inserted in one transaction before the
            // relation is compared; an empty result skips the insert.
            SydeNiaDao uDao = component.getDaoSession().getSydeNiaDao();
            List<SydeNia> pending = new SydeNiaMapping(component).map(users, h);

            if (!pending.isEmpty()) {
                uDao.insertOrReplaceInTx(pending);
            }

            boolean changes;
            List<SydeNia> au;

            // Any DaoException while loading the relation is treated as an empty user list, so
            // syncList then compares against nothing.
            try {
                au = h.getApplianceUsers();
            } catch (DaoException e) {
                au = CollectionUtils.listOf();
            }

            changes = syncList(au, pending);

            // Resetting the cached relation after the sync makes the next getApplianceUsers call
            // query again.
            h.resetApplianceUsers();

            // Each appliance gets exactly one of the two calls: notifyChange when the user lists
            // differ, flushChanges otherwise.
            if (changes) {
                h.notifyChange();
            } else {
                h.flushChanges();
            }

            ret.add(h);
        }

        return ret;
    }

    /**
     * The combined key from concatKeys is both the lookup key and the applianceKey of a new
     * record, and category holds the raw identifier. The account link is set only on creation.
     */
    private HomeAppliance2 findOrCreateAppliance(String deviceId, Account container) {
        String combinedKey = HomeAppliance2.concatKeys(deviceId, container.getAccountId());
        HomeAppliance2 appliance = findAccount(combinedKey);
        if (appliance == null) {
            appliance = new HomeAppliance2();
            appliance.setCategory(deviceId);
            appliance.setApplianceKey(combinedKey);
            appliance.setAccount(container);
        }
        return appliance;
    }

    /**
     * The argument is the combined key. The query is by primaryKey, and greenDAO's unique returns
     * null when nothing matches.
     */
    private HomeAppliance2 findAccount(String deviceId) {
        HomeAppliance2 data = component.getDaoSession().getHomePrilaBexDao()
                .queryBuilder()
                .where(HomePrilaBexDao.Properties.primaryKey.eq(deviceId))
                .unique();
        return data;
    }
}
