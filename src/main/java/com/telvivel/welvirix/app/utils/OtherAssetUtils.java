package com.telvivel.welvirix.app.utils;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomeApplianceComInformation;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.OtherAssetDao;

import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public final class OtherAssetUtils {
    private static final TaggedLogger logger = LoggerKt2.loggerForClass(OtherAssetUtils.class);

    /**
     * Used as the folder name when an asset has no appliance data.
     */
    public final static String undefinedLabel = "Undefined";

    /**
     * Used as part of the storage key when the asset has no value or id to hash.
     */
    public final static String emptyAssetFallback = "EmptyOtherAssetData";

    private OtherAssetUtils() {
    }

    /**
     * Find all OtherAssets that point to image-URLs in the LivingImage.* domain.
     */
    @NonNull
    public static List<OtherAsset> getHttpAssets(@NonNull Account account) {
        List<OtherAsset> assets = CollectionUtils.listOf();
        for (OtherAsset otherAsset : account.otherAssets()) {
            // The prefix check also matches https URLs. Every LivingImage asset must have a
            // non-null value.
            if (isLivingImage(otherAsset) && otherAsset.getValue().startsWith("http")) {
                assets.add(otherAsset);
            }
        }
        return assets;
    }

    @NonNull
    public static List<OtherAsset> getProgramSpecificImages(@NonNull Account account) {
        List<OtherAsset> assets = CollectionUtils.listOf();
        for (OtherAsset otherAsset : account.otherAssets()) {
            if (isProgramSpecificImage(otherAsset)) {
                assets.add(otherAsset);
            }
        }
        return assets;
    }

    /**
     * Replaces the placeholders HAID, ENUMBER, PRODUCTTYPE, FDDATE, SERIALNUMBER, BRAND, VIB
     * and CUSTOMERINDEX in the asset's URL.
     */
    public static String replacePlaceholders(@NonNull OtherAsset otherAsset, @NonNull ResourceHelper resourceHelper) {
        String url = otherAsset.getValue();
        HomeAppliance2 homeAppliance = otherAsset.getAsset();
        // Without an appliance, the URL is returned with its placeholders untouched. Missing
        // fields become empty strings, except PRODUCTTYPE, which stays in place when absent.
        if (homeAppliance != null) {
            // HAID comes from the asset's file key, not from the appliance.
            url = url.replace("$HAID$", (otherAsset.getFileKey() != null) ? otherAsset.getFileKey() : "");
            url = url.replace("$ENUMBER$", ZenraRioUtils2.urlEncodeName(homeAppliance));
            HomeApplianceComInformation labelSet = homeAppliance.getLabelSet();
            if ((labelSet != null) && (labelSet.getInfoValue3() != null)) {
                url = url.replace("$PRODUCTTYPE$", labelSet.getInfoValue3());
            }
            url = url.replace("$FDDATE$", (homeAppliance.getConnectionId() != null) ? homeAppliance.getConnectionId() : "");
            url = url.replace("$SERIALNUMBER$", (homeAppliance.getSerialNumber() != null) ? homeAppliance.getSerialNumber() : "");
            url = url.replace("$BRAND$", (homeAppliance.getBrand() != null) ? homeAppliance.getBrand() : "");
            url = url.replace("$VIB$", (homeAppliance.getLocation() != null) ? homeAppliance.getLocation() : "");
            url = url.replace("$CUSTOMERINDEX$", ZenraRioUtils2.formatApplianceIndex(homeAppliance, resourceHelper));
        }
        return url;
    }

    /**
     * Converts the value (aka URL) within this asset to a key to be used for the StorageService.
     */
    @NonNull
    public static String storageKeyFromUrl(@NonNull OtherAsset otherAsset) {
        return buildStorageKey(otherAsset.getValue(), otherAsset);
    }

    @NonNull
    private static String buildStorageKey(@Nullable String storageKey, @NonNull OtherAsset otherAsset) {
        String normalizedKey;
        // Null and empty keys share one fallback name, so all such assets map to the same file
        // within a folder.
        if ((storageKey == null) || storageKey.isEmpty()) {
            normalizedKey = emptyAssetFallback;
        } else {
            // hashCode can be negative, giving names such as "-1234".
            normalizedKey = String.valueOf(storageKey.hashCode());
        }
        //the key is the hashCode, followed by the file extension of the URL
        normalizedKey = normalizedKey.toLowerCase(Locale.ENGLISH).replace(".", "_");

        String fileExt = "";
        // The extension always comes from the asset's value, even when the key is built from its
        // id, and it keeps the dot. A value without a dot, or no value, gives no extension.
        int separatorIndex = otherAsset.getValue() != null ? otherAsset.getValue().lastIndexOf(".") : -1;
        if (-1 != separatorIndex) {
            fileExt = otherAsset.getValue().substring(separatorIndex);
        }

        //prepend the firmware folder
        StringBuilder normalizedFolder = new StringBuilder("");
        HomeAppliance2 homeAppliance = otherAsset.getAsset();
        // An appliance with non-empty firmware gives a firmware folder, and one without firmware
        // gives no folder. A missing appliance gives "Undefined/".
        if (homeAppliance != null) {
            String normalizedAsset = homeAppliance.getFirmware();
            if (normalizedAsset != null && ! normalizedAsset.isEmpty()) {
                normalizedFolder.append(normalizedAsset);
                normalizedFolder.append("/");
            }
        } else {
            logger.verbose("homePrilaBex == null for OtherAsset: {}", otherAsset.getExtra());
            normalizedFolder.append(OtherAssetUtils.undefinedLabel);
            normalizedFolder.append("/");
        }
        // For example, firmware "FW1", a value ending "pic.jpg" and hash -1234 give
        // "FW1/-1234.jpg".
        return normalizedFolder + normalizedKey + fileExt;
    }

    @Nullable
    public static OtherAsset findAssetById(String assetId, Account account) {
        // Null inputs return null. Each asset's extra must be non-null for the equals call.
        if ((assetId == null) || (account == null)) {
            return null;
        }
        return CollectionUtils.find(account.otherAssets(), otherAsset -> otherAsset.getExtra().equals(assetId));
    }

    /**
     * Converts the asset ID within this asset to a key to be used for the StorageService.
     */
    @NonNull
    public static String storageKeyFromId(@NonNull OtherAsset otherAsset) {
        return buildStorageKey(otherAsset.getExtra(), otherAsset);
    }

    @Nullable
    public static OtherAsset loadPartnerAsset(DaoManager daoManager, Account account) {
        // Expects at most one partner asset per account. unique() returns null when none matches.
        return daoManager.getDaoSession().getOtherAssetDao().queryBuilder().where(
                OtherAssetDao.Properties.accountPK.eq(account.getAccountId()),
                OtherAssetDao.Properties.key.eq("IntegratedServices.Sdk.PartnerApplications.Link")).unique();
    }

    /**
     * Returns true for all {@link OtherAsset OtherAssets} that point to images from LivingImage.
     */
    public static boolean isLivingImage(@NonNull OtherAsset otherAsset) {
        String assetId = otherAsset.getExtra();
        // For example, "LivingImage.Oven.Door" matches, while ids ending ".Video" or starting with
        // either listed brand prefix do not. The extra must be non-null.
        return (assetId.startsWith("LivingImage.") && !assetId.endsWith(".Video") && !assetId.startsWith("LivingImage.Bosch") && !assetId.startsWith("LivingImage.Siemens"));
    }

    /**
     * Return whether the user is linked via Nest for this account
     */
    public static boolean hasNestLink(Account account) {
        List<OtherAsset> otherAssets = account.otherAssets();
        if (otherAssets != null) {
            OtherAsset nestAsset = CollectionUtils.find(otherAssets, OtherAssetUtils::isNestIntegration);
            // All three are required: an integration asset, a true value on it, and a link stored
            // on the account. A null asset list gives false.
            return (nestAsset != null && nestAsset.isValueTrue() && account.nestAccount() != null);
        }
        return false;
    }

    public static boolean isProgramSpecificImage(@NonNull OtherAsset otherAsset) {
        return otherAsset.getExtra().startsWith("ProgramSpecificOptionImage.");
    }

    private static Boolean isNestIntegration(OtherAsset otherAsset) {
        // Exact match, written so that a null extra gives false.
        return "IntegratedServices.Nest".equals(otherAsset.getExtra());
    }
}
