/*
 * Turns a backend response for one account into that account's CameraImageHeader list. The account
 * is found through the response's hcId, and each entry of its data list goes through
 * ApplianceMapping with the account as parent. The result is compared with the stored list by
 * syncRelations, and the headers are then written in one transaction. The account row itself is
 * written only when that comparison reports a change.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.utils.RequireUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

public class AccountMapping2 extends BaseMapping<Account, Void> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(AccountMapping2.class);

    public AccountMapping2(DaoManager appContext) {
        super(appContext);
    }

    private void persistDevices(List<CameraImageHeader> cameraImageHeaders) {
        // insertOrReplaceInTx is skipped for an empty list, so a response with no usable entries
        // writes no headers.
        if (!cameraImageHeaders.isEmpty()) {
            daoSession.getCameraImageHeaderDao().insertOrReplaceInTx(cameraImageHeaders);
        }
    }

    @Override
    public Account map(Object input, Void target) {
        Map<String, Object> responseData = (Map<String, Object>) input;
        List<Map<String, Object>> backendResponse = RequireUtils.getDataList(log, responseData);
        Account account = requireAccount(responseData);
        List<CameraImageHeader> cameraImages = CollectionUtils.listOf();
        for (Map<String, Object> properties : backendResponse) {
            CameraImageHeader cameraImageHeader = new ApplianceMapping(appContext).map(properties, account);
            // ApplianceMapping may return null for an entry; such entries are left out and so
            // count as removed in syncRelations.
            if (cameraImageHeader != null) {
                cameraImages.add(cameraImageHeader);
            }
        }

        // The comparison has to use the list cached before the clear below.
        boolean dirty = syncRelations(account.cameraImageHeaders(), cameraImages);
        persistDevices(cameraImages);
        // Drops the cached list, so the next cameraImageHeaders() call reloads it.
        account.clearCameraImageHeaders();
        if (dirty) {
            account.persist();
        }
        return account;
    }
}
