/*
 * Builds CameraImageHeader rows from the list inside a response map, one ApplianceCameraMapper
 * call per element, for the Account resolved from that same map. The headers are compared with the
 * account's current cameraImageHeaders through syncList, saved in one transaction, and the
 * account's cached header list is then cleared. notifyChange fires only when syncList reports a
 * difference.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplianceFeatureListMapper extends BaseMapper<Account, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(ApplianceFeatureListMapper.class);

    public ApplianceFeatureListMapper(DatabaseManager component) {
        super(component);
    }

    @Override
    public Account map(Object orig, Void target) {
        Map<String, Object> map = (Map<String, Object>) orig;
        List<Map<String, Object>> list = DataChecks.getList(LOG, map);

        Account a = getAccountFromMap(map);

        List<CameraImageHeader> images = CollectionUtils.listOf();
        for (Map<String, Object> dataContainer : list) {
            CameraImageHeader h = new ApplianceCameraMapper(component).map(dataContainer, a);
            // Elements the camera mapper returns null for are dropped, so they are neither saved
            // nor counted by syncList.
            if (h != null) {
                images.add(h);
            }
        }

        boolean changed = syncList(a.cameraImageHeaders(), images);

        saveItems(images);

        a.clearCameraImageHeaders();

        if (changed) {
            a.notifyChange();
        }

        return a;
    }

    private void saveItems(List<CameraImageHeader> images) {
        // An empty result skips the DAO call entirely.
        if (!images.isEmpty()) {
            daoSession.getCameraImageHeaderDao().insertOrReplaceInTx(images);
        }
    }
}
