/*
 * Base for mappers that store server data through a DatabaseManager's DAO session, which is taken
 * once in the constructor. Subclasses use its helpers to read typed values from raw response maps,
 * parse enums leniently, resolve the account named by a map's hcId, fetch or create a stored
 * appliance, and save list entries that another list lacks.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.CheckResult;
import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.AbstractEntity;
import com.telvivel.welvirix.app.model.dao.BaseEntity;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.DaoSession;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.telvivel.welvirix.app.util.DataChecks.check;
import static com.telvivel.welvirix.app.util.CollectionUtils.any;
import static com.telvivel.welvirix.app.util.CollectionUtils.copyList;

public abstract class BaseMapper<T, S> implements ResponseMapper<T, S> {

    protected static final String HC_ID_KEY = "hcId";
    protected static final String DATA_KEY = "data";

    private static final Logger logger = LoggerFactory.getLogger(BaseMapper.class);


    protected DatabaseManager component;
    protected DaoSession daoSession;

    public BaseMapper(DatabaseManager component) {
        this.component = component;
        this.daoSession = component.getDaoSession();
    }

    @CheckResult
    public <K> boolean syncList(List<K> source, List<K> target) {
        boolean changed = false;
        List<K> listClone = copyList(source);

        for (K item : listClone) {
            if (!target.contains(item)) {
                // Entities of both bases (BaseEntity and AbstractEntity) are synced here.
                if (item instanceof BaseEntity) {
                    ((BaseEntity) item).save();
                } else {
                    ((AbstractEntity) item).save();
                }
                changed = true;
            }
        }

        // The reverse check runs only when nothing was saved, because the OR stops at the first
        // true.
        changed = changed || any(target, item -> !source.contains(item));
        return changed;
    }

    public String getString(Map map, String key) {
        // A missing key yields "", but a key mapped to null yields null, and a non-string value
        // throws ClassCastException.
        return map.containsKey(key) ? (String) map.get(key) : "";
    }

    public Long getLong(Map map, String key) {
        // A missing key gives null; any Number is accepted, e.g. 3.9 becomes 3.
        return map.containsKey(key) ? ((Number) map.get(key)).longValue() : null;
    }

    public <T extends Enum<T>> T parseEnum(Class<T> clazz, String value) {
        // Trimming and upper-casing with Locale.ROOT lets " on " match constant ON in any device
        // locale; unknown names are logged at debug and give null, as do null arguments.
        if (clazz == null || value == null) return null;
        try {
            return Enum.valueOf(clazz, value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            logger.debug("Error while converting string {} to enum of Class {}", value, clazz.toString());
            return null;
        }
    }

    /**
     * Retrieves the account specified by the <em>hcId</em> contained in the <em>data-map</em>
     * delivered by the server.
     * @param m The <em>data-map</em> delivered by the server. This map must contain a value under
     *          the key &quot;hcId&quot;.
     * @return The account
     */
    protected Account getAccountFromMap(Map<String, Object> m) {
        check(logger, () -> (m != null), true, "The data supplied to the mapping is null.");

        final String hcId = (String) m.get(HC_ID_KEY);
        check(logger, () -> !TextUtils.isEmpty(hcId), true, "The data supplied to the mapping does not contain a \"" +
                HC_ID_KEY + "\" field. Data: {}", m);

        final Account acct = findAccount(hcId);
        check(logger, () -> (acct != null), true,
                "No account exists for the \"hcId\" supplied by the mapping. hcId: {}", hcId);

        return acct;
    }

    @androidx.annotation.NonNull
    protected final HomeAppliance2 getOrCreateHomeAppliance(String deviceCode, Account acct) {
        final HomePrilaBexDao applianceDao = daoSession.getHomePrilaBexDao();
        // The key is built from both the device code and the account id, so acct must not be null.
        final String applianceKey = HomeAppliance2.concatKeys(deviceCode, acct.getAccountId());

        HomeAppliance2 appliance = applianceDao.load(applianceKey);
        // A missing appliance is created and inserted at once, so the returned object is non-null
        // and already stored.
        if (appliance == null) {
            appliance = new HomeAppliance2();
            appliance.setApplianceKey(applianceKey);
            appliance.setCategory(deviceCode);
            appliance.setAccount(acct);
            applianceDao.insertOrReplace(appliance);
        }

        return appliance;
    }

    @androidx.annotation.Nullable
    private Account findAccount(String hcId) {
        // Returns null when no account has this hcId as its primary key.
        return component.getDaoSession().getAccountDao().load(hcId);
    }
}
