/*
 * Resolves one appliance entry of the account to its camera image header and rebuilds that
 * header's images. The appliance is chosen by haId and the header by the appliance key. The images
 * come from CameraImageMapper, or from CameraImageUtils for demo appliances. When no appliance
 * matches, the method returns before any header is built or any image is saved.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.CameraImageUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * Maps the camera images of an appliance into a <code>CameraImageHeader</code>
 * of the account. The header is looked up by the appliance key and created
 * if it does not exist yet. Its images are replaced by the mapped ones,
 * or by generated ones for demo appliances.
 */
public class ApplianceMapping extends BaseMapping<CameraImageHeader, Account> {
    public ApplianceMapping(DaoManager appContext) {
        super(appContext);
    }

    @Nullable
    private CameraImageHeader findImageGroup(String groupId, List<CameraImageHeader> imageGroups) {
        return CollectionUtils.find(imageGroups, imgCol -> ApplianceMapping.matchesGroupId(groupId, imgCol));
    }

    @Nullable
    private HomeAppliance2 findAppliance(String haId, List<HomeAppliance2> applianceList) {
        return CollectionUtils.find(applianceList, appliance -> matchesHaId(haId, appliance));
    }

    /**
     * equals is called on the header's key, not on groupId, so a header whose key is null makes
     * this throw.
     */
    private static Boolean matchesGroupId(String groupId, CameraImageHeader imgCol) {
        return imgCol.getHeaderKey().equals(groupId);
    }

    /**
     * Appliances are matched by their category value against haId, not by their appliance key.
     */
    private static Boolean matchesHaId(String haId, HomeAppliance2 appliance) {
        return appliance.getCategory().equals(haId);
    }

    @Nullable
    @Override
    public CameraImageHeader map(Object data, Account account) {
        Map<String, Object> dataMap = (Map<String, Object>) data;
        List<HomeAppliance2> appliances = account.getAppliances();
        List<CameraImageHeader> images = account.cameraImageHeaders();
        String haId = (String) dataMap.get("haId");
        HomeAppliance2 appliance = findAppliance(haId, appliances);
        // An unknown haId ends the mapping here with null, and nothing is created or written.
        if (appliance == null) return null;
        CameraImageHeader header = findImageGroup(appliance.getApplianceKey(), images);
        List<CameraImage> cameraImages;
        // A header built here starts from an empty previous image list, so the sync below compares
        // the new images against none.
        if (header == null) {
            header = new CameraImageHeader();
            header.setTitle(appliance.getCategory());
            header.setAccount(account);
            header.setHeaderKey(appliance.getApplianceKey());
            cameraImages = CollectionUtils.listOf();
        } else {
            cameraImages = header.getImages();
        }

        List<CameraImage> newCameraImages;
        if (appliance.isDemo()) {
            newCameraImages = CameraImageUtils.createCameraImages(header, appliance.getCategory());
        } else {
            CameraImageMapper cameraImageMapper = new CameraImageMapper(appContext);
            newCameraImages = cameraImageMapper.map(dataMap.get("images"), header);
        }
        // The previous and new image lists go through syncRelations before saving, and its boolean
        // result decides at the end between notifyChange and flushChanges.
        boolean relationChanged = syncRelations(cameraImages, newCameraImages);
        daoSession.getCameraImageDao().saveInTx(newCameraImages);
        // The header's images are cleared only after the new images have been saved.
        header.clearImages();
        if (relationChanged) {
            header.notifyChange();
        } else {
            header.flushChanges();
        }
        return header;
    }
}
