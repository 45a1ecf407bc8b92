/*
 * Merges one camera entry, a map holding "haId" and "images", into the account's camera image
 * headers. The entry is matched to the appliance whose category equals "haId". The header whose
 * key equals that appliance's key is reused, or a new one is built. CameraImageMapper turns the
 * images into entities, which are saved in one transaction. The header is then notified or
 * flushed, depending on what syncList reports for the old and new image lists.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;

import java.util.List;
import java.util.Map;

import static com.telvivel.welvirix.app.util.CollectionUtils.findFirst;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class ApplianceCameraMapper extends BaseMapper<CameraImageHeader, Account> {
    public ApplianceCameraMapper(DatabaseManager component) {
        super(component);
    }

    @Nullable
    @Override
    public CameraImageHeader map(Object o, Account account) {
        // Stays null when no appliance matches, so callers get null, as the @Nullable marks.
        CameraImageHeader header = null;
        Map<String, Object> item = (Map<String, Object>) o;
        List<HomeAppliance2> appliances = account.getAppliances();
        List<CameraImageHeader> headers = account.cameraImageHeaders();
        // The "haId" value is compared with each appliance's category, not its key; a missing
        // "haId" matches nothing because String.equals(null) is false.
        HomeAppliance2 appliance = findAppliance((String) item.get("haId"), appliances);
        if (appliance != null) {
            header = findByApplianceId(appliance.getApplianceKey(), headers);
            List<CameraImage> current = null;
            if (header == null) {
                header = new CameraImageHeader();
                // A new header keeps the device code as its title and the appliance key as its key,
                // which is what findByApplianceId matches on later.
                header.setTitle(appliance.getCategory());
                header.setAccount(account);
                header.setHeaderKey(appliance.getApplianceKey());
                // A fresh header has no stored images, so the mapped images are compared against
                // an empty list.
                current = listOf();
            } else {
                current = header.getImages();
            }
            // This mapper is built from the bootstrapper's database rather than from this mapper's
            // own component.
            CameraImageMapper mapper = new CameraImageMapper(AppBootstrapper.getInstance().getDatabase());
            List<CameraImage> mapped = mapper.map(item.get("images"), header);
            // The result is computed before the images are written, and it decides below whether
            // the header is notified or only flushed.
            boolean synced = syncList(current, mapped);
            daoSession.getCameraImageDao().insertOrReplaceInTx(mapped);
            header.clearImages();
            if (synced) {
                header.notifyChange();
            } else {
                header.flushChanges();
            }
        }
        return header;
    }

    @Nullable
    private CameraImageHeader findByApplianceId(final String applianceId, List<CameraImageHeader> headers) {
        // Headers are found by header key, which a new header gets from the appliance key.
        return findFirst(headers, item -> item.getHeaderKey().equals(applianceId));
    }

    @Nullable
    private HomeAppliance2 findAppliance(final String id, List<HomeAppliance2> appliances) {
        return findFirst(appliances, item -> item.getCategory().equals(id));
    }
}
