/*
 * Maps a food inventory response for one household into InventoryItem records together with their
 * appliance, content, category and origin records. map runs three steps in a fixed order: mapItems
 * loads or creates every record and gathers them in the instance lists, persistAll writes each
 * list through its DAO, and finishAll flushes the tracked changes of every record and of the
 * household. The lists are filled and never cleared, so they hold everything mapped by this
 * instance, and the returned list is the items field itself.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import static com.telvivel.welvirix.app.util.DataChecks.check;
import static com.telvivel.welvirix.app.util.DataChecks.getList;
import static com.telvivel.welvirix.app.util.ObjectUtils.isEqual;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.InventoryOrigin;
import com.telvivel.welvirix.app.model.dao.InventoryManualOrigin;
import com.telvivel.welvirix.app.model.dao.InventoryRFIDOrigin;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FoodItemListMapper extends BaseMapper<List<InventoryItem>, Void> {

    private static final Logger LOG = LoggerFactory.getLogger(FoodItemListMapper.class);

    /**
     * Items in input order; map returns this same list object.
     */
    private final List<InventoryItem> items = CollectionUtils.listOf();

    private final List<Content> foodInfos = CollectionUtils.listOf();

    private final List<Category> foodLinks = CollectionUtils.listOf();

    private final List<InventoryOrigin> itemStates = CollectionUtils.listOf();

    private final List<InventoryRFIDOrigin> rfidTags = CollectionUtils.listOf();

    private final List<InventoryManualOrigin> manualTags = CollectionUtils.listOf();

    /**
     * Set at the start of mapItems and read again by finishAll to reset and flush the household.
     */
    private Account household;

    public FoodItemListMapper(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Override
    public List<InventoryItem> map(Object input, Void aVoid) {
        Map<String, Object> foodItemData = (Map<String, Object>) input;

        mapItems(foodItemData);
        persistAll();
        finishAll();

        return items;
    }

    private void mapItems(Map<String, Object> foodItemData) {

        household = getAccountFromMap(foodItemData);

        // getList pulls the item entries out of the response map; each entry is handled in turn by
        // the loop below.
        List<Map<String, Object>> itemList = getList(LOG, foodItemData);

        for (Map<String, Object> itemData : itemList) {
            String haId = (String) itemData.get("haId");
            String itemId = (String) itemData.get("itemId");
            String location = (String) itemData.get("location");
            String expirationIndicator = (String) itemData.get("expirationIndicator");
            Map<String, Object> origin = (Map<String, Object>) itemData.get("origin");
            String status = (String) itemData.get("status");

            // The required fields are itemId, location, expirationIndicator, origin and status,
            // and each is tested with check, which is given the item data for its log message;
            // haId, name, the dates, userNote, foodInfoId, category and storageTipId are read
            // without a check.
            check(LOG, () -> itemId != null && !TextUtils.isEmpty(itemId), true, "The data supplied to the mapping does not contain \"itemId\" data. Data: {}", itemData);
            check(LOG, () -> location != null && !TextUtils.isEmpty(location), true, "The data supplied to the mapping does not contain \"location\" data. Data: {}", itemData);
            check(LOG, () -> expirationIndicator != null && !TextUtils.isEmpty(expirationIndicator), true, "The data supplied to the mapping does not contain \"expirationIndicator\" data. Data: {}", itemData);
            check(LOG, () -> origin != null, true, "The data supplied to the mapping does not contain \"origin\" data. Data: {}", itemData);
            check(LOG, () -> status != null && !TextUtils.isEmpty(status), true, "The data supplied to the mapping does not contain \"itemId\" data. Data: {}", itemData);

            InventoryItem inventoryItem = findOrCreateItem(itemId, household);
            // Fields are stored under differently named properties: itemId goes to the brand key,
            // location to the model key, inputDate to the purchase date and userNote to the source
            // key; each passes through trackChange against the current value.
            inventoryItem.setBrandKey(inventoryItem.trackChange(inventoryItem.getBrandKey(), itemId));
            inventoryItem.setModelKey(inventoryItem.trackChange(inventoryItem.getModelKey(), location));
            inventoryItem.setName(inventoryItem.trackChange(inventoryItem.getName(), (String) itemData.get("name")));
            // Dates are read as any Number and widened with longValue, so an Integer 1700 and a
            // Long 1700 both store 1700L; an absent date becomes null.
            inventoryItem.setPurchaseDate(inventoryItem.trackChange(inventoryItem.getPurchaseDate(), (itemData.get("inputDate") != null) ? ((Number) itemData.get("inputDate")).longValue() : null));
            inventoryItem.setExpirationDate(inventoryItem.trackChange(inventoryItem.getExpirationDate(), (itemData.get("expirationDate") != null) ? ((Number) itemData.get("expirationDate")).longValue() : null));
            inventoryItem.setExpirationIndicator(inventoryItem.trackChange(inventoryItem.getExpirationIndicator(), expirationIndicator));
            inventoryItem.setSourceKey(inventoryItem.trackChange(inventoryItem.getSourceKey(), (String) itemData.get("userNote")));
            inventoryItem.setStatus(inventoryItem.trackChange(inventoryItem.getStatus(), status));

            // link the item to its appliance
            HomeAppliance2 appliance = getOrCreateHomeAppliance(haId, household);
            linkAppliance(inventoryItem, appliance);

            String foodInfoId = (String) itemData.get("foodInfoId");
            // Both stay null without a foodInfoId; the key is built here the same way
            // findOrCreateFoodInfo builds it, because the category key below needs it.
            String foodInfoKey = null;
            Content foodInfo = null;
            if (!TextUtils.isEmpty(foodInfoId)) {
                foodInfoKey = Content.concat(foodInfoId, household.getAccountId());
                foodInfo = findOrCreateFoodInfo(foodInfoId, household);
            }
            // foodInfoId feeds the alternate food info link, while storageTipId further down feeds
            // the food info link.
            linkFoodInfo(inventoryItem, foodInfo);

            String category = (String) itemData.get("category");
            // With an empty category the link is null; otherwise the category key combines the
            // category with foodInfoKey, which may still be null here.
            Category foodLink = (!TextUtils.isEmpty(category)) ? findOrCreateFoodLink(category, foodInfoKey) : null;
            linkFoodLink(inventoryItem, foodLink);

            String storageTipId = (String) itemData.get("storageTipId");
            // The storage tip is looked up only when storageTipId is non-empty.
            Content storageTip = (!TextUtils.isEmpty(storageTipId)) ? findOrCreateFoodInfo(storageTipId, household) : null;
            linkStorageTip(inventoryItem, storageTip);

            // map all children
            InventoryOrigin itemOrigin = mapItemDetails(origin, inventoryItem);
            // The item keeps its origin record, which mapItemDetails has already queued for
            // persisting.
            inventoryItem.setRfIdTag(itemOrigin);
            items.add(inventoryItem);
        }

        // Compares the household's stored items with the ones just mapped, and the result of
        // syncList becomes the household's changed flag. If the relation cannot be resolved, the
        // stored side is taken as empty.
        List<InventoryItem> inventoryItemList;
        try {
            inventoryItemList = household.getInventoryItems();
        } catch (DaoException e) {
            inventoryItemList = CollectionUtils.listOf();
        }

        household.setChanged(syncList(inventoryItemList, this.items));
    }

    @NonNull
    private InventoryItem findOrCreateItem(String itemId, Account household) {
        // The item key joins itemId and the account id; a loaded item keeps its stored values so
        // trackChange can compare against them, and a new one is only written later by persistAll.
        InventoryItem item;
        String inventoryItemKey = InventoryItem.buildItemKey(itemId, household.getAccountId());
        item = daoSession.getInventoryItemDao().load(inventoryItemKey);
        if (item == null) {
            item = new InventoryItem();
            item.setInventoryKey(inventoryItemKey);
            item.setAccount(household);
        }

        return item;
    }

    @NonNull
    private Content findOrCreateFoodInfo(String foodInfoId, Account household) {
        // Returns null for an empty id. Loaded and new content alike is appended to foodInfos, so
        // content used both as food info and storage tip appears twice and is written twice.
        if (!TextUtils.isEmpty(foodInfoId)) {
            String foodInfoKey = Content.concat(foodInfoId, household.getAccountId());
            Content foodInfo = daoSession.getContentDao().load(foodInfoKey);
            if (foodInfo == null) {
                foodInfo = new Content(foodInfoKey);
                foodInfo.setSlug(foodInfoId);
                // A new content record is tied to the household through setImage.
                foodInfo.setImage(household);
            }
            this.foodInfos.add(foodInfo);

            return foodInfo;
        }
        return null;
    }

    @NonNull
    private Category findOrCreateFoodLink(String category, String foodInfoKey) {
        // Keyed by category and content key, so the same category name under two different
        // contents gives two records; every call queues the record for persisting.
        String foodLinkKey = Category.buildKey(category, foodInfoKey);
        Category foodLink = daoSession.getCategoryDao().load(foodLinkKey);
        if (foodLink == null) {
            foodLink = new Category(foodLinkKey);
            foodLink.setName(category);
            foodLink.setContentId(foodInfoKey);
        }
        this.foodLinks.add(foodLink);
        return foodLink;
    }

    private InventoryOrigin mapItemDetails(Map<String, Object> origin, InventoryItem inventoryItem) {

        // One origin record per item, keyed from the item key; it is marked changed on every
        // mapping regardless of whether its children differ.
        String inventoryOriginKey = InventoryOrigin.originKeyFor(inventoryItem.getInventoryKey());
        InventoryOrigin itemOrigin = daoSession.getInventoryOriginsDao().load(inventoryOriginKey);
        if (itemOrigin == null) {
            itemOrigin = new InventoryOrigin(inventoryOriginKey);
        }
        itemOrigin.setOrigin(inventoryItem);
        itemOrigin.setInventoryId(inventoryItem.getInventoryKey());
        itemOrigin.setChanged(true);

        // map rfid children
        Map<String, Object> originRfid = (Map<String, Object>) origin.get("rfid");
        InventoryRFIDOrigin rfIdOrigin = null;
        if (originRfid != null) {
            // A missing id stays null, so the following non-empty check catches it.
            String rfidId = (originRfid.get("id") != null) ? String.valueOf(originRfid.get("id")) : null;
            // tagAllocation must be an Integer; another numeric type fails the cast.
            Integer rfidTagAllocation = (Integer) originRfid.get("tagAllocation");

            check(LOG, () -> rfidId != null && !TextUtils.isEmpty(rfidId), true, "The data supplied to the mapping does not contain \"rfid\" data. Data: {}", originRfid);
            check(LOG, () -> !isEqual(rfidTagAllocation, null), true, "The data supplied to the mapping does not contain \"tagAllocation\" data. Data: {}", originRfid);

            // The rfid key joins the id and the allocation as text, for example id 42 and
            // allocation 3 become rfIdOriginKeyFor("42", "3").
            String rfidKey = InventoryRFIDOrigin.rfIdOriginKeyFor(rfidId, String.valueOf(rfidTagAllocation));
            rfIdOrigin = daoSession.getInventoryRFIDOriginDao().load(rfidKey);
            if (rfIdOrigin == null) {
                rfIdOrigin = new InventoryRFIDOrigin(rfidKey);
            }
            rfIdOrigin.setTagAllocation(rfIdOrigin.trackChange(rfIdOrigin.getTagAllocation(), rfidTagAllocation));
            rfIdOrigin.setPrimaryId(rfIdOrigin.trackChange(rfIdOrigin.getPrimaryId(), rfidId));
        }

        // Without an rfid entry rfIdOrigin stays null, so the primary origin is cleared; a
        // previous primary origin that differs from the new one is saved before the relation is
        // switched.
        InventoryRFIDOrigin oldPrimaryOrigin = null;
        try {
            oldPrimaryOrigin = itemOrigin.getPrimaryOrigin();
        } catch (DaoException e) {
            // nothing to do, we just need to ignore it as we might just
            // add a new origin
        }
        if (oldPrimaryOrigin != null && !isEqual(oldPrimaryOrigin, rfIdOrigin)) {
            oldPrimaryOrigin.save();
        }
        itemOrigin.setPrimaryOrigin(rfIdOrigin);

        // Only a present rfid record is queued for persisting.
        if (rfIdOrigin != null) rfidTags.add(rfIdOrigin);

        // map manual children
        Map<String, Object> originManual = (Map<String, Object>) origin.get("manual");
        InventoryManualOrigin manualOrigin = null;
        if (originManual != null) {
            // As with the rfid id, a missing manual id stays null.
            String manualId = (originManual.get("id") != null) ? String.valueOf(originManual.get("id")) : null;
            check(LOG, () -> manualId != null && !TextUtils.isEmpty(manualId), true, "The data supplied to the mapping does not contain \"manual\" data. Data: {}", originManual);

            // The manual key depends on the id alone, unlike the rfid key.
            String manualOriginKey = InventoryManualOrigin.buildPrimaryKey(manualId);
            manualOrigin = daoSession.getInventoryManualOriginDao().load(manualOriginKey);
            if (manualOrigin == null) {
                manualOrigin = new InventoryManualOrigin(manualOriginKey);
            }
            manualOrigin.setOriginKey(manualOrigin.trackChange(manualOrigin.getOriginKey(), manualId));
        }

        // Same replacement pattern as for the rfid record: a missing manual entry clears the
        // relation and a differing previous record is saved first.
        InventoryManualOrigin oldRfIdOrigin = null;
        try {
            oldRfIdOrigin = itemOrigin.getRfIdOrigin();
        } catch (DaoException e) {
            // nothing to do, we just need to ignore it as we might just
            // add a new origin
        }

        if (oldRfIdOrigin != null && !isEqual(oldRfIdOrigin, manualOrigin)) {
            oldRfIdOrigin.save();
        }
        // The manual origin is stored through the InventoryRFIDOrigin relation of the item origin.
        itemOrigin.setRfIdOrigin(manualOrigin);

        if (manualOrigin != null) manualTags.add(manualOrigin);

        itemOrigin.setChanged(true);

        // The origin is queued even when both children are absent.
        itemStates.add(itemOrigin);
        return itemOrigin;
    }

    /**
     * Each link method reads the current relation, treating a DaoException as no link, and only
     * sets the new value and marks the item changed when it differs, so an unchanged link leaves
     * the changed flag alone.
     */
    private void linkAppliance(InventoryItem inventoryItem, HomeAppliance2 appliance) {
        HomeAppliance2 oldAppliance = null;
        try {
            oldAppliance = inventoryItem.getAppliance();
        } catch (DaoException e) {
            // nothing to do, we just need to ignore it
        }
        if (!isEqual(oldAppliance, appliance)) {
            inventoryItem.setAppliance(appliance);
            inventoryItem.setChanged(true);
        }
    }

    private void linkFoodLink(InventoryItem inventoryItem, Category foodLink) {
        Category oldFoodLink = null;
        try {
            oldFoodLink = inventoryItem.getCategory();
        } catch (DaoException e) {
            // nothing to do, we just need to ignore it
        }
        if (!isEqual(oldFoodLink, foodLink)) {
            inventoryItem.setCategory(foodLink);
            inventoryItem.setChanged(true);
        }
    }

    private void linkFoodInfo(InventoryItem inventoryItem, Content foodInfo) {
        Content oldContent = null;
        try {
            oldContent = inventoryItem.getAlternateFoodInfo();
        } catch (DaoException e) {
            // nothing to do, we just need to ignore it
        }
        if (!isEqual(oldContent, foodInfo)) {
            inventoryItem.setAlternateFoodInfo(foodInfo);
            inventoryItem.setChanged(true);
        }
    }

    private void linkStorageTip(InventoryItem inventoryItem, Content storageTip) {
        Content oldContent = null;
        try {
            oldContent = inventoryItem.getFoodInfo();
        } catch (DaoException e) {
            // nothing to do, we just need to ignore it
        }
        if (!isEqual(oldContent, storageTip)) {
            inventoryItem.setFoodInfo(storageTip);
            inventoryItem.setChanged(true);
        }
    }

    /**
     * Each insertOrReplaceInTx runs its own transaction, so the six lists are written in six
     * separate transactions in this order, and rows with an existing key are replaced.
     */
    private void persistAll() {
        daoSession.getInventoryItemDao().insertOrReplaceInTx(this.items);
        daoSession.getContentDao().insertOrReplaceInTx(this.foodInfos);
        daoSession.getInventoryOriginsDao().insertOrReplaceInTx(this.itemStates);
        daoSession.getInventoryManualOriginDao().insertOrReplaceInTx(this.manualTags);
        daoSession.getInventoryRFIDOriginDao().insertOrReplaceInTx(this.rfidTags);
        daoSession.getCategoryDao().insertOrReplaceInTx(this.foodLinks);
    }

    /**
     * Runs only after persistAll; flushes each record kind in turn, items last, then resets the
     * household's cached inventory item list so a later getInventoryItems reads from the database
     * again.
     */
    private void finishAll() {
        for (Content foodInfo : this.foodInfos) {
            foodInfo.flushChanges();
        }

        for (InventoryRFIDOrigin rfIdTag : this.rfidTags) {
            rfIdTag.flushChanges();
        }

        for (InventoryManualOrigin rfIdTag : this.manualTags) {
            rfIdTag.flushChanges();
        }

        for (Category foodLink : this.foodLinks) {
            foodLink.flushChanges();
        }

        for (InventoryOrigin itemState : this.itemStates) {
            itemState.flushChanges();
        }

        for (InventoryItem item : this.items) {
            item.flushChanges();
        }

        household.resetInventoryItems();
        household.flushChanges();
    }
}
