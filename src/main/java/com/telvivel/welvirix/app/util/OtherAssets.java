package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeApplianceComInformation;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.OtherAssetDao;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.telvivel.welvirix.app.util.CollectionUtils.any;
import static com.telvivel.welvirix.app.util.CollectionUtils.copyList;
import static com.telvivel.welvirix.app.util.CollectionUtils.findFirst;

/**
 * Helper to assist with queries and functions related to
 * {@link OtherAsset}s
 */
public final class OtherAssets {
    public static final String EMPTY_ASSET_NAME = "EmptyOtherAssetData";

    private static final Logger LOGGER = LoggerFactory.getLogger(OtherAssets.class);

    private OtherAssets() {
    }

    /**
     * Placeholders are only replaced when the asset has a device; otherwise the value comes back
     * unchanged.
     */
    public static String expandPlaceholders(final OtherAsset asset, final ResourceHelper helper) {
        String value = asset.getValue();
        final HomeAppliance2 prilaBex = asset.getAsset();

        if (prilaBex != null) {
            // A missing file name becomes an empty string rather than the text "null".
            value = value
                    .replace("$HAID$", asset.getFileKey() != null ? asset.getFileKey() : "")
                    .replace("$ENUMBER$", ZenraRioUtils.urlEncodeName(prilaBex));

            final HomeApplianceComInformation product = prilaBex.getLabelSet();
            // Without a product kind, $PRODUCTTYPE$ is left in the text as it is.
            if (product != null && product.getInfoValue3() != null) {
                value = value.replace("$PRODUCTTYPE$", product.getInfoValue3());
            }

            value = value
                    .replace("$FDDATE$", prilaBex.getConnectionId() != null ? prilaBex.getConnectionId() : "")
                    .replace("$SERIALNUMBER$", prilaBex.getSerialNumber() != null ? prilaBex.getSerialNumber() : "")
                    .replace("$BRAND$", prilaBex.getBrand() != null ? prilaBex.getBrand() : "")
                    .replace("$VIB$", prilaBex.getLocation() != null ? prilaBex.getLocation() : "")
                    .replace("$CUSTOMERINDEX$", ZenraRioUtils.formatApplianceNumber(prilaBex, helper));
        }

        return value;
    }

    /**
     * Compose the relative asset path on the filesystem
     *
     * @param asset the asset
     * @return the relative file path
     */
    public static String buildStoragePath(OtherAsset asset) {
        // The hash of the value serves as the file name, so any value maps to a short name, e.g. a
        // negative hash gives "-12345".
        String fileName = asset.getValue();
        if (!TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(fileName.hashCode());
        } else {
            fileName = OtherAssets.EMPTY_ASSET_NAME;
        }
        // Dots are replaced so that only the extension added below carries a dot.
        fileName = fileName.toLowerCase(Locale.ENGLISH).replace(".", "_");

        // extension determination can only be performed if there is a value that is not null (see empty asset assumption)
        String fileExtension = "";
        // The extension is everything after the last dot of the value, e.g. "a/b/img.png" gives
        // ".png".
        int lastIndexOfDot = asset.getValue() != null ? asset.getValue().lastIndexOf(".") : -1;
        if (lastIndexOfDot != -1) {
            fileExtension = asset.getValue().substring(lastIndexOfDot);
        }

        String finalPath = "";
        HomeAppliance2 homePrilaBex = asset.getAsset();
        // Prefix rules: the group code as a folder if present, no folder if it is empty,
        // "Undefined/" when there is no device.
        if (homePrilaBex != null) {
            final String applianceGroup = homePrilaBex.getFirmware();
            if (!TextUtils.isEmpty(applianceGroup)) {
                finalPath += applianceGroup + "/";
            }
        } else {
            LOGGER.warn("homePrilaBex == null for OtherAsset: {}", asset.getExtra());
            finalPath += "Undefined/";
        }

        return finalPath + fileName + fileExtension;
    }

    /**
     * query operation to determine if an existing other asset represents a value
     * of true.
     *
     * @param asset the asset
     * @return true if the value equals to "true"
     */
    @Deprecated
    public static boolean isTrue(OtherAsset asset) {
        return asset != null && "true".equals(asset.getValue().toLowerCase());
    }

    @Deprecated
    public static boolean hasValue(OtherAsset asset) {
        return asset != null && !TextUtils.isEmpty(asset.getValue());
    }

    /**
     * Needs the feature flag set to true and also an existing home.
     */
    public static boolean isNestIntegrated(Account account) {
        final List<OtherAsset> features = account.otherAssets();
        if (features != null) {
            final OtherAsset isNestIntegrated = findFirst(features, other -> "IntegratedServices.Nest".equals(other.getExtra()));
            return isNestIntegrated != null && isTrue(isNestIntegrated) && account.nestAccount() != null;
        }

        return false;
    }

    /**
     * query operation to determine if the ADRS integration should be enabled.
     * The dash settings of an appliance must exist for this.
     *
     * @param resourceHelper the resource helper (not used)
     * @param account        the account used
     * @return true if the adrs integration shall be presented to the user
     */
    public static boolean isAdrsEnabled(ResourceHelper resourceHelper, Account account) {

        final List<OtherAsset> features = account.otherAssets();
        if (features != null) {
            final OtherAsset adrsEnabled = findFirst(features, other -> "IntegratedServices.ADRS.Enabled".equals(other.getExtra()));
            if (adrsEnabled != null && isTrue(adrsEnabled)) {
                // The appliance list is copied before it is scanned.
                final List<HomeAppliance2> list = copyList(account.getAppliances());
                return any(list, hd -> hd.getDashSettings() != null);
            }
        }

        return false;
    }

    @Nullable
    public static OtherAsset findPartnerApplication(final DatabaseManager dbManager, final Account account) {
        // Looks up by the account's auth token and a fixed key; the result may be null.
        return dbManager.getDaoSession().getOtherAssetDao().queryBuilder()
                .where(OtherAssetDao.Properties.accountPK.eq((Object) account.getAccountId()),
                        OtherAssetDao.Properties.key.eq((Object) "IntegratedServices.Sdk.PartnerApplications.Link"))
                .unique();
    }

    @Nullable
    public static OtherAsset findByKey(String key, Account account) {
        // A null key or account gives null instead of a lookup.
        if (key == null || account == null) {
            return null;
        }

        return findFirst(account.otherAssets(), f -> key.equals(f.getExtra()));
    }
}
