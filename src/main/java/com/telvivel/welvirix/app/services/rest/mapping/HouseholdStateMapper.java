/*
 * Maps a household state response onto the account's NestAccount: the "state" value, the
 * "households" list through HouseholdsMapper and the "features" list through FeatureListMapper.
 * Both mapped lists are synced against the NestAccount's stored entries and written with the
 * NestAccount, and then one of three outcomes follows: a newly created NestAccount notifies the
 * account, changed entries notify the NestAccount, and otherwise its changes are just flushed.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHousehold;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class HouseholdStateMapper extends BaseMapper<NestAccount, Account> {

    /**
     * Set by findOrCreateState when it creates a NestAccount and cleared again once map has
     * notified the account.
     */
    private boolean stateChanged = false;

    private List<NestHousehold> householdList = listOf();

    private List<NestFeature> features = listOf();

    public HouseholdStateMapper(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Override
    public NestAccount map(Object input, Account arg) {
        Map<String, Object> householdData = (Map<String, Object>) input;

        NestAccount state = findOrCreateState(arg);

        // The "state" value is stored as the display name of the NestAccount.
        state.setDisplayName((String) state.trackChange(state.getDisplayName(), householdData.get("state")));

        List<Map<String, Object>> households = (List<Map<String, Object>>) householdData.get("households");
        // Reset on every call, so an empty households list leaves no entries from an earlier call.
        this.householdList = listOf();
        if (!households.isEmpty()) {
            this.householdList = new HouseholdsMapper(component).map(households, state);
        }

        List<Map<String, Object>> features = (List<Map<String, Object>>) householdData.get("features");
        this.features = listOf();
        if (!features.isEmpty()) {
            this.features = new FeatureListMapper(AppBootstrapper.getInstance().getDatabase()).map(householdData.get("features"), state);
        }

        // The feature sync is evaluated before the OR so it runs even when the households already
        // changed; a DaoException from the features keeps the household result, and one from the
        // households yields false and skips the feature sync.
        boolean householdChanged;
        try {
            householdChanged = syncList(state.getPrimaryEntries(), this.householdList);
            try {
                householdChanged = syncList(state.getSecondaryEntries(), this.features) || householdChanged;
            } catch (DaoException e) {
                // keep the result of the household sync
            }
        } catch (DaoException e) {
            // just ignore, we will add the items anyway
            householdChanged = false;
        }

        saveRelations(state);

        // The entry lists are cleared only after saveRelations has written the mapped lists.
        state.clearPrimaryEntries();
        state.clearSecondaryEntries();

        if(this.stateChanged) {
            arg.notifyChange();
            this.stateChanged = false;
        } else if(householdChanged) {
            state.notifyChange();
        } else {
            state.flushChanges();
        }

        return state;
    }

    private NestAccount findOrCreateState(Account household) {
        NestAccount state = household.nestAccount();
        if (state == null) {
            state = new NestAccount();
            state.setAccount(household);
            state.setAccountId(household.getAccountId());
            // The account's one Nest link is keyed by the account, which stores the key.
            state.setNestId(household.getAccountId());
            household.setNestAccount(state);
            // The account is written again so its new NestAccount link is stored; stateChanged
            // then routes the notification to the account.
            daoSession.getAccountDao().insertOrReplace(household);
            this.stateChanged = true;
        }

        return state;
    }

    private void saveRelations(NestAccount nestState) {
        daoSession.getNestAccountDao().insertOrReplace(nestState);

        if (!this.householdList.isEmpty()) {
            daoSession.getNestHouseholdDao().insertOrReplaceInTx(this.householdList);
        }

        if (!this.features.isEmpty()) {
            daoSession.getNestFeatureDao().insertOrReplaceInTx(this.features);
        }
    }
}
