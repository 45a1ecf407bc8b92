/*
 * Shared base for the REST mappers that write into the greenDAO session. It holds the DaoManager
 * and the session taken from it at construction. Subclasses get lookups for an account by hcId and
 * for an appliance by composite key, plus lenient readers for enum, long and string values in a
 * property map. It also offers syncRelations, which saves entries dropped from a relation and
 * reports whether the relation changed.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AbstractEntity;
import com.telvivel.welvirix.app.model.dao.BaseEntity;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.WelviRixDaoSession;
import com.telvivel.welvirix.app.utils.RequireUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

public abstract class BaseMapping<T, S> implements Mapper<T, S> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(BaseMapping.class);

    /**
     * Response field that names the account whose data is being mapped; requireAccount reads it.
     */
    protected static final String hcIdKey = "hcId";
    protected static final String dataKey = "data";

    /**
     * Captured from appContext once, in the constructor.
     */
    protected WelviRixDaoSession daoSession;

    protected DaoManager appContext;

    protected BaseMapping(DaoManager appContext) {
        this.appContext = appContext;
        this.daoSession = appContext.getDaoSession();
    }


    /**
     * Trims and upper-cases the value with Locale.ROOT before the lookup, so " oven " resolves to
     * the constant OVEN. A null argument gives null, and so does a name with no matching constant,
     * which also writes a debug log.
     */
    public <T extends Enum<T>> T parseEnum(Class<T> clazz, String value) {
        if (clazz == null || value == null) {
            return null;
        }
        try {
            return Enum.valueOf(clazz, value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            log.debug("Error while converting string {} to enum of Class {}", value, clazz.toString());
            return null;
        }
    }

    @Nullable
    private Account findAccount(String hcId) {
        AbstractDao<Account, String> accountDao = appContext.getDaoSession().getAccountDao();
        // Looks up the account through loadSafely, using hcId as its primary key; requireAccount
        // checks the result for null.
        return DaoExtensionsKt.loadSafely(accountDao, hcId);
    }

    @NonNull
    protected final HomeAppliance2 findOrCreateAppliance(String haId, Account parent) {
        AbstractDao<HomeAppliance2, String> dao = daoSession.getHomePrilaBexDao();
        String primaryKey = HomeAppliance2.concatKeys(haId, parent.getAccountId());
        HomeAppliance2 appliance = DaoExtensionsKt.loadSafely(dao, primaryKey);
        if (appliance == null) {
            appliance = new HomeAppliance2();
            appliance.setApplianceKey(primaryKey);
            appliance.setCategory(haId);
            appliance.setAccount(parent);
            dao.insertOrReplace(appliance);
        }
        return appliance;
    }

    /**
     * Returns null when the key is absent; any Number is converted with longValue, so an Integer 5
     * gives 5L and a Double 2.9 gives 2L.
     */
    public Long getLong(Map<String, Object> properties, String key) {
        Long value = null;
        if (properties.containsKey(key)) {
            value = ((Number) properties.get(key)).longValue();
        }
        return value;
    }

    /**
     * Returns an empty string when the key is absent, but null when the key is present with a null
     * value; a value that is not a String fails the cast.
     */
    public String getString(Map<String, Object> properties, String key) {
        String value = "";
        if (properties.containsKey(key)) {
            value = (String) properties.get(key);
        }
        return value;
    }

    /**
     * Calls {@code save()} on every previous entry that is missing from the current content and checks whether
     * the current content differs from the previous content.
     *
     * @param previousContent the previous entries
     * @param currentContent  the new entries
     * @return true if an entry is missing from either list, false if both hold the same entries.
     */
    @CheckResult
    public <K> boolean syncRelations(final List<K> previousContent, final List<K> currentContent) {
        boolean modified = false;
        // Iterates a copy of previousContent. With previous [A, B] and current [B, C], A is saved
        // and modified becomes true.
        List<K> content = CollectionUtils.copyList(previousContent);
        for (K instance : content) {
            // contains relies on equals, so entity equality decides what counts as missing. A
            // missing entry must be an AbstractEntity or a BaseEntity, otherwise the cast fails
            // with ClassCastException.
            if (!currentContent.contains(instance)) {
                // Entities of both bases (BaseEntity and AbstractEntity) are synced here.
                if (instance instanceof AbstractEntity) {
                    ((AbstractEntity) instance).save();
                } else {
                    ((BaseEntity) instance).save();
                }
                modified = true;
            }
        }
        // The || skips this scan once modified is already true. Otherwise it turns true if current
        // holds an entry absent from previous; for example, previous [A] and current [A, B] gives
        // true without saving anything.
        modified = modified || CollectionUtils.any(currentContent, instance -> isNotInList(previousContent, instance));
        return modified;
    }

    private static Boolean isNotInList(final List<?> list, Object instance) {
        return !list.contains(instance);
    }


    private static Boolean isMapPresent(Map<String, Object> responseData) {
        return responseData != null;
    }

    private static Boolean isNotBlank(String hcId) {
        return hcId != null && !hcId.isEmpty();
    }

    private static Boolean isAccountPresent(Account account) {
        return account != null;
    }


    @NonNull
    protected Account requireAccount(Map<String, Object> responseData) {
        RequireUtils.checkCondition(log, () -> isMapPresent(responseData),
                true, "The data supplied to the mapping is null.");
        String hcId = (String) responseData.get(hcIdKey);
        RequireUtils.checkConditionWithArgs(log, () -> isNotBlank(hcId),
                true, "The data supplied to the mapping does not contain a \"" + hcIdKey + "\" field. Data: {}",
                responseData);
        Account account = findAccount(hcId);
        RequireUtils.checkConditionWithArgs(log, () -> isAccountPresent(account),
                true, "No account exists for the \"" + hcIdKey + "\" supplied by the mapping. " + hcIdKey + ": {}",
                hcId);
        return account;
    }

}
