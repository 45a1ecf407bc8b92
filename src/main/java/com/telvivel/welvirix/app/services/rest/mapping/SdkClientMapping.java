package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AbstractEntity;
import com.telvivel.welvirix.app.model.dao.SDKClientDao;
import com.telvivel.welvirix.app.model.dao.SdkClient;
import com.telvivel.welvirix.app.model.dao.SDKClientScope;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Syncs an account's SDK clients with the server list. Stored clients are replaced only when a
 * scope list or the client count changed.
 */
public class SdkClientMapping extends BaseMapper<Account, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(SdkClientMapping.class);

    public SdkClientMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public Account map(Object o, Void entity) {
        boolean changesPersist = false;
        SDKClientDao sdkClientDao = daoSession.getSDKClientDao();
        Map<String, Object> map = (Map<String, Object>) o;
        Account account = getAccountFromMap(map);
        List<Map<String, Object>> sdkList = DataChecks.getList(LOG, map);
        List<SdkClient> clientList = CollectionUtils.listOf();
        List<SdkClient> currentApps = account.sdkClients();
        // A null program list counts as zero clients, so any incoming client makes the counts
        // differ.
        long originalClientCount = currentApps != null ? currentApps.size() : 0;
        boolean sync = false;
        for (Map<String, Object> clientMap : sdkList) {
            SdkClient client = findClient(account, (String) clientMap.get("clientId"));
            List<SDKClientScope> currentScopes;
            if (client == null) {
                client = new SdkClient();
                // A client key is its client id followed by the account id, and the type holds the
                // bare client id.
                client.setClientId(clientMap.get("clientId") + account.getAccountId());
                client.setType((String) clientMap.get("clientId"));
                client.setAccount(account);
                currentScopes = CollectionUtils.listOf();
            } else {
                currentScopes = client.getItems();
            }
            client.setName((String) client.trackChange(client.getName(), (String) clientMap.get("clientName")));
            client.setTimestamp(client.trackChange(client.getTimestamp(), (Long) clientMap.get("creationDate")));
            client.setValue((String) client.trackChange(client.getValue(), (String) clientMap.get("iconUrl")));
            List<SDKClientScope> scopeList = new SdkClientScopeMapping(component).map(clientMap.get("scope"), client);
            // Every client's scopes are synced, also after a change was found
            sync = syncList(currentScopes, scopeList) || sync;
            // Scopes are saved for every client, whether or not the client list changes.
            daoSession.getSDKClientScopeDao().insertOrReplaceInTx(scopeList);
            client.resetItems();
            clientList.add(client);
        }
        // Only field changes go unnoticed here. Names, icon urls and timestamps of an unchanged
        // client set are not written.
        if (sync || originalClientCount != clientList.size()) changesPersist = true;
        if (changesPersist) {
            // The account's stored clients are cleared before the new list is inserted. Clients
            // missing from the response are removed that way.
            if (currentApps != null) sdkClientDao.deleteInTx(currentApps);
            sdkClientDao.insertOrReplaceInTx(clientList);
            account.clearSdkClients();
            account.notifySdkClientsChanged();
        }

        return account;
    }

    private void applyConnected(AbstractEntity entity, boolean connected) {
        if (connected) {
            entity.publishUpdate();
        } else {
            entity.publishIfDirty();
        }
    }

    /**
     * Matches on type, which holds the client id. Null or empty program lists yield null.
     */
    private SdkClient findClient(Account account, String name) {
        SdkClient result;
        List<SdkClient> clientList = account.sdkClients();
        if (clientList != null && !clientList.isEmpty()) {
            result = CollectionUtils.findFirst(clientList, (sdkClient) -> name.equals(sdkClient.getType()));
        } else {
            result = null;
        }
        return result;
    }
}
