/*
 * Maps a decoded JSON map onto an Account and rebuilds the account's SDK clients and their scopes
 * through the greenDAO session. map walks the data list and drops entries whose clientId equals
 * one fixed constant. For each remaining entry it reuses the stored client whose type equals the
 * entry's clientId, or creates a new one, then copies name, creation date and icon URL through
 * trackChange and maps and stores the scopes. A flag gathers scope changes and any change in
 * client count. Only when the flag is set are the stored clients deleted and reinserted and the
 * account persisted.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.BaseEntity;
import com.telvivel.welvirix.app.model.dao.SDKClientScope;
import com.telvivel.welvirix.app.model.dao.SdkClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.RequireUtils;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import java.util.List;
import java.util.Map;

public class AccountMapper3 extends BaseMapping<Account, Void> {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(AccountMapper3.class);

    private final String clientIdKey = "clientId";

    public AccountMapper3(DaoManager daoManager) {
        super(daoManager);
    }

    private void applyState(BaseEntity entity, boolean autotrack) {
        if (autotrack) {
            entity.notifyChange();
        } else {
            entity.flushChanges();
        }
    }

    /**
     * Returns null when the account has no stored clients or none matches, which makes map create
     * a new client.
     */
    private SdkClient findClient(Account parent, String id) {
        List<SdkClient> clients = parent.sdkClients();
        return clients == null || clients.isEmpty() ? null : CollectionUtils.find(clients, client -> matchesClientId(id, client));
    }

    /**
     * Matches on type rather than client id, because a new client stores the raw clientId as its
     * type while its own client id gets the account id appended.
     */
    private static Boolean matchesClientId(String key, SdkClient client) {
        return key.equals(client.getType());
    }

    /**
     * Entries whose clientId equals this fixed constant are filtered out before mapping, so they
     * never become clients.
     */
    private Boolean isNotPlaceholder(Map object) {
        return !"9B75AC9EC512F36C84256AC47D813E2C1DD0D6520DF774B020E1E6E2EB29B1F3".equals(object.get(clientIdKey));
    }

    @Override
    public Account map(Object json, Void args) {
        org.greenrobot.greendao.AbstractDao tx = daoSession.getSDKClientDao();
        Map m = (Map)json;
        Account result = requireAccount(m);
        List<Map> dataList = RequireUtils.getDataList(LOG, m);
        boolean changed = false;
        List<SdkClient> children = CollectionUtils.listOf();
        List<SdkClient> originalNodes = result.sdkClients();
        // Taken before the loop so the stored client count can be compared with the number of
        // mapped clients once the loop ends.
        long count = originalNodes == null ? 0 : originalNodes.size();
        for (Map data : CollectionUtils.filter(dataList, this::isNotPlaceholder)) {
            SdkClient sdkClient;
            SdkClient existing = findClient(result, (String) data.get(clientIdKey));
            List<SDKClientScope> originalScopes;
            if (existing == null) {
                sdkClient = new SdkClient();
                // The stored client id joins the payload clientId with the account id, so clientId
                // "abc" on account "42" gives "abc42".
                sdkClient.setClientId(data.get(clientIdKey) + result.getAccountId());
                sdkClient.setType((String) data.get(clientIdKey));
                sdkClient.setAccount(result);
                originalScopes = CollectionUtils.listOf();
            } else {
                sdkClient = existing;
                originalScopes = sdkClient.getItems();
            }
            // Each field is passed through trackChange with its current and incoming value, and
            // the returned value is set back on the client.
            sdkClient.setName(sdkClient.trackChange(sdkClient.getName(), (String) data.get("clientName")));
            sdkClient.setTimestamp(sdkClient.trackChange(sdkClient.getTimestamp(), (Long) data.get("creationDate")));
            sdkClient.setValue(sdkClient.trackChange(sdkClient.getValue(), (String) data.get("iconUrl")));
            List<SDKClientScope> mappedScopes = new ClientScopeMapping(appContext).map(data.get("scope"), sdkClient);
            // remember whether the scopes of any client changed
            changed = syncRelations(originalScopes, mappedScopes) || changed;
            // Scope rows are written for every mapped client, whether or not the changed flag ends
            // up set.
            daoSession.getSDKClientScopeDao().insertOrReplaceInTx(mappedScopes);
            // Drops the entity's cached scope list so the next getItems call reads the rows just
            // written.
            sdkClient.resetItems();
            children.add(sdkClient);
        }
        // A count mismatch alone forces the rewrite: three stored clients and two mapped entries
        // give changed true even if no scopes differ.
        changed = changed || count != children.size();
        if (changed) {
            // replace the stored clients
            if (originalNodes != null) {
                // Old rows are deleted before the insert, so clients absent from the payload are
                // removed and reused ones are written again by insertOrReplaceInTx.
                tx.deleteInTx(originalNodes);
            }
            tx.insertOrReplaceInTx(children);
            result.clearSdkClients();
            result.persist();
        }
        return result;
    }
}
