/*
 * Maps a household payload onto the account's NestAccount profile, creating and attaching one when
 * the account has none. The "state" value goes into the display name, and the "households" and
 * "features" lists are mapped by their own mappers. syncRelations then compares these lists with
 * the profile's stored primary and secondary entries. Everything is written with insertOrReplace
 * and the cached entry lists are cleared. Then one kind of notification follows: the account when
 * the profile was new, otherwise the profile when its relations changed, otherwise a flush.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class HouseholdMapper extends BaseMapping<NestAccount, Account> {

    /**
     * Set by getOrCreateProfile and reset in map right after the account is notified, so a reused
     * instance does not report the same new profile twice.
     */
    private boolean accountCreated = false;
    /**
     * Both lists keep their prior value when the payload list is empty; on a fresh instance that
     * is the empty initial list, which saveAll then skips.
     */
    private List<NestHousehold> households = CollectionUtils.listOf(new NestHousehold[0]);
    private List<NestFeature> features = CollectionUtils.listOf(new NestFeature[0]);

    public HouseholdMapper(DaoManager appScope) {
        super(appScope);
    }

    private NestAccount getOrCreateProfile(Account account) {
        NestAccount profile = account.nestAccount();

        // A new profile is linked in both directions, profile to account and account to profile,
        // and takes the account's nest id.
        if (profile == null) {
            profile = new NestAccount();
            profile.setAccount(account);
            profile.setNestId(account.getNestId());
            account.setNestAccount(profile);
            accountCreated = true;
        }

        return profile;
    }

    private void saveAll(NestAccount profile) {
        daoSession.getNestAccountDao().insertOrReplace(profile);

        if (!households.isEmpty()) {
            daoSession.getNestHouseholdDao().insertOrReplaceInTx(households);
        }

        if (!features.isEmpty()) {
            daoSession.getNestFeatureDao().insertOrReplaceInTx(features);
        }
    }

    @Override
    public NestAccount map(Object object, Account accountData) {
        Map<String, Object> dataMap = (Map<String, Object>) object;

        NestAccount profile = getOrCreateProfile(accountData);

        profile.setDisplayName((String) profile.trackChange(profile.getDisplayName(), dataMap.get("state")));

        List elementsCollection = (List) dataMap.get("households");
        // Both lists are read with get and then isEmpty, so the payload is expected to carry the
        // "households" and "features" keys.
        if (!elementsCollection.isEmpty()) {
            households = new HouseholdMapping(appContext).map((List<Map>) elementsCollection, profile);
        }

        elementsCollection = (List) dataMap.get("features");
        if (!elementsCollection.isEmpty()) {
            features = new FeatureListMapper(appContext).map(dataMap.get("features"), profile);
        }

        boolean datachanged = false;

        // A DaoException from either sync is swallowed; since the |= steps run in order, a failure
        // in the second call keeps the first call's result, and a failure in the first leaves
        // datachanged false.
        try {
            datachanged |= syncRelations(profile.getPrimaryEntries(), households);
            datachanged |= syncRelations(profile.getSecondaryEntries(), features);
        }
        catch(DaoException e) {
            // keep the result computed before the failure
        }

        // Saving runs even after a failed sync, and the cached entry lists are cleared only after
        // the write.
        saveAll(profile);
        profile.clearPrimaryEntries();
        profile.clearSecondaryEntries();

        // A new profile takes precedence: the account is notified even when relations also
        // changed, and the flag is reset for the next call.
        if (accountCreated) {
            accountData.notifyChange();
            accountCreated = false;
        } else if (datachanged) {
            profile.notifyChange();
        } else {
            profile.flushChanges();
        }

        return profile;
    }
}
