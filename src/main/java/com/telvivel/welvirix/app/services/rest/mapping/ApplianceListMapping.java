/*
 * Maps the backend's list of appliance property maps onto stored HomeAppliance2 rows that belong
 * to one account. Each entry is keyed by its "identifier" combined with the account key, then
 * loaded or newly built. Its fields are updated through the appliance's trackChange, which
 * receives the current and the incoming value. AES key material goes to the SecureKeyValueStore
 * rather than to the row. The entry's users are mapped by UserMapping and synced with
 * syncRelations. Each appliance is written before the loop moves on, and the list comes back in
 * input order.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import android.text.TextUtils;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class ApplianceListMapping extends BaseMapping<List<HomeAppliance2>, Account> {

    /**
     * Store passed to the appliance's readAes and writeAes methods for the key and the IV.
     */
    private final SecureKeyValueStore dataStore;

    public ApplianceListMapping(DaoManager appContext, SecureKeyValueStore dataStore) {
        super(appContext);
        this.dataStore = dataStore;
    }

    private HomeAppliance2 findApplianceByKey(String key) {
        return (HomeAppliance2) appContext.getDaoSession()
                .getHomePrilaBexDao()
                .queryBuilder()
                .where(
                        HomePrilaBexDao.Properties.primaryKey.eq(key)
                )
                .unique();
    }

    /**
     * A newly built appliance is not inserted here; map writes it with insertOrReplace at the end
     * of its iteration.
     */
    private HomeAppliance2 loadOrCreateAppliance(String haId, Account parent) {
        String primaryKey = HomeAppliance2.concatKeys(haId, parent.getAccountKey());
        HomeAppliance2 appliance = findApplianceByKey(primaryKey);
        if (appliance == null) {
            appliance = new HomeAppliance2();
            appliance.setCategory(haId);
            appliance.setApplianceKey(
                    primaryKey
            );

            appliance.setAccount(parent);
        }
        return appliance;
    }

    @Override
    public List<HomeAppliance2> map(Object input, Account account) {
        List<HomeAppliance2> homeAppliances = CollectionUtils.listOf();
        List<Map<String, Object>> calneTec = (List<Map<String, Object>>) input;
        for (Map<String, Object> properties : calneTec) {
            String haId = (String) properties.get("identifier");
            HomeAppliance2 appliance = loadOrCreateAppliance(haId, account);
            // The backend key for each field is the literal passed to properties.get and does not
            // follow the setter name: "vib" fills the location, "mac" the owner and "znumber" the
            // MAC address.
            appliance.setLocation(
                    (String) appliance.trackChange(appliance.getLocation(), properties.get("vib"))
            );
            appliance.setBrand(
                    (String) appliance.trackChange(appliance.getBrand(), properties.get("brand"))
            );
            appliance.setFirmware(
                    (String) appliance.trackChange(appliance.getFirmware(), properties.get("type"))
            );
            appliance.setProtocol(
                    (String) appliance.trackChange(appliance.getProtocol(), properties.get("info"))
            );
            appliance.setOwner(
                    (String) appliance.trackChange(appliance.getOwner(), properties.get("mac"))
            );
            // A missing ddfversion gives null rather than 0; a present value must be an Integer,
            // or the cast throws ClassCastException.
            appliance.setDdfVersionNumber(
                    appliance.trackChange(
                            appliance.getDdfVersionNumber(),
                            properties.get("ddfversion") != null ? (Integer) properties.get("ddfversion") : null
                    )
            );

            appliance.setDdfRevisionNumber(
                    appliance.trackChange(
                            appliance.getDdfRevisionNumber(),
                            properties.get("ddfrevision") != null ? (Integer) properties.get("ddfrevision") : null
                    )
            );

            // Only override the alias if the backend returned a non-empty name.
            if (!TextUtils.isEmpty((CharSequence) properties.get("name"))) {
                appliance.setAlias(
                        (String) appliance.trackChange(appliance.getAlias(), properties.get("name"))
                );
            }
            // The "tls" map decides the connection mode: with it the appliance is marked
            // connected, the stored IV is replaced through trackChange by an empty string, and the
            // key comes from the tls "key" field.
            Map<String, Object> tls = (Map<String, Object>) properties.get("tls");
            if (tls != null) {
                appliance.setConnected(true);
                appliance.writeAesIv(
                        appliance.trackChange(appliance.readAesIv(dataStore), ""), dataStore
                );
                appliance.writeAesKey(
                        appliance.trackChange(appliance.readAesKey(dataStore), (String) tls.get("key")), dataStore
                );
            } else {
                // Without "tls", the entry is expected to carry an "aes" map that holds both the
                // "iv" and the "key".
                appliance.setConnected(false);
                Map<String, Object> aes = (Map<String, Object>) properties.get("aes");
                appliance.writeAesIv(
                        appliance.trackChange(appliance.readAesIv(dataStore), (String) aes.get("iv")), dataStore
                );
                appliance.writeAesKey(
                        appliance.trackChange(appliance.readAesKey(dataStore), (String) aes.get("key")), dataStore
                );
            }
            // demo is false when the key is absent; containsKey is checked first, so the Boolean
            // cast only runs on a present value.
            appliance.setDemo(
                    appliance.trackChange(
                            appliance.getDemo(),
                            properties.containsKey("demo") && (boolean) properties.get("demo")
                    )
            );
            appliance.setRegistrationId(
                    (String) appliance.trackChange(appliance.getRegistrationId(), properties.get("enumber"))
            );
            appliance.setModel(
                    (String) appliance.trackChange(appliance.getModel(), properties.get("customerindex"))
            );
            appliance.setSerialNumber(
                    (String) appliance.trackChange(appliance.getSerialNumber(), properties.get("serialnumber"))
            );
            appliance.setMacAddress(
                    (String) appliance.trackChange(appliance.getMacAddress(), properties.get("znumber"))
            );
            appliance.setConnectionId(
                    (String) appliance.trackChange(appliance.getConnectionId(), properties.get("fdstring"))
            );
            Map<String, Object> configLabels = (Map<String, Object>) properties.get("configLabels");
            // Vendor and red labels keep their stored values when the entry has no configLabels
            // map.
            if(configLabels != null) {
                appliance.setVendor(
                        appliance.trackChange(appliance.getVendor(), (String) configLabels.get("version"))
                );
                appliance.setRedLabels(
                        appliance.trackChange(appliance.getRedLabels(), (List<String>) configLabels.get("redLabels"))
                );
            }

            List<Map<String, Object>> users = (List<Map<String, Object>>) properties.get("users");
            AbstractDao<SydeNia, String> dao = appContext.getDaoSession().getSydeNiaDao();
            // UserMapping builds the SydeNia rows for this appliance from the entry's "users"
            // list.
            List<SydeNia> applianceUsers = new UserMapping(appContext).map(users, appliance);
            List<SydeNia> previousContent;
            boolean created = false;
            // greenDAO throws DaoException when a to-many relation is resolved on an entity that
            // is not attached to a DAO, which here means the appliance was just built by
            // loadOrCreateAppliance; created records that case.
            try {
                previousContent = appliance.getApplianceUsers();
            } catch (DaoException e) {
                previousContent = CollectionUtils.listOf();
                created = true;
            }
            // syncRelations saves users that the backend no longer lists and reports whether the
            // user set changed; for example, stored [u1, u2] against new [u2, u3] gives true.
            boolean dirty = syncRelations(previousContent, applianceUsers);
            if (!applianceUsers.isEmpty()) {
                dao.insertOrReplaceInTx(applianceUsers);
            }
            // Drops the cached user list so the next getApplianceUsers call reloads the rows just
            // written.
            appliance.resetApplianceUsers();

            homeAppliances.add(appliance);
            // Only a stored appliance whose users changed goes through updateInDao. A new
            // appliance, or one whose users did not change, is written with insertOrReplace, which
            // also creates the row for a new one.
            if (dirty && !created) {
                appliance.updateInDao();
            } else {
                daoSession.getHomePrilaBexDao().insertOrReplace(appliance);
            }
        }
        return homeAppliances;
    }
}
