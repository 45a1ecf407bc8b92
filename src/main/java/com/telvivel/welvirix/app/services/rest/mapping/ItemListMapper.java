/*
 * Maps an inventory response into InventoryItem rows for one account, together with their
 * contents, categories and origin records. map() first runs mapItems, which resolves the account,
 * checks each entry's required fields and fills a found or new item. It also links the item's
 * appliance, food info, category, storage tip and origin, collecting every touched entity in the
 * instance lists. insertAll then writes each list in its own transaction, and saveAll flushes the
 * change state of all collected entities and last the account. The lists and the account field are
 * shared by these three steps, so they must run in the order map() uses.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.InventoryManualOrigin;
import com.telvivel.welvirix.app.model.dao.InventoryOrigin;
import com.telvivel.welvirix.app.model.dao.InventoryRFIDOrigin;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.RequireUtils;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class ItemListMapper extends BaseMapping<List<InventoryItem>, Void>
{
    private static final TaggedLogger log = LoggerKt2.loggerForClass(ItemListMapper.class);

    private Account account;
    /**
     * Entities gathered by mapItems and its helpers; insertAll and saveAll read them, and items is
     * the result of map().
     */
    private final List<InventoryItem> items = CollectionUtils.listOf();
    private final List<Content> contents = CollectionUtils.listOf();
    private final List<Category> categories = CollectionUtils.listOf();

    /**
     * Origin records built by mapStorage: one storage per item plus the RFID and manual tags it
     * links.
     */
    private final List<InventoryOrigin> storages = CollectionUtils.listOf();
    private final List<InventoryRFIDOrigin> rfidTags = CollectionUtils.listOf();
    private final List<InventoryManualOrigin> manualTags = CollectionUtils.listOf();

    public ItemListMapper(DaoManager daoManager)
    {
        super(daoManager);
    }

    /**
     * The item key comes from InventoryItem.createPrimaryKey of product id and account id; a new
     * item gets only key and account here, and mapItems fills the rest.
     */
    @NonNull
    private InventoryItem findOrCreateItem(String productId, Account account)
    {
        final String itemKey = InventoryItem.createPrimaryKey(productId, account.getAccountId());
        InventoryItem item = DaoExtensionsKt.loadSafely(daoSession.getInventoryItemDao(), itemKey);

        if (item == null)
        {
            //if product has not been saved yet, we need to create a new instance
            item = new InventoryItem();
            item.setItemKey(itemKey);
            item.setAccount(account);
        }

        return item;
    }

    /**
     * Builds or updates the origin record of item from the response's origin map. RFID data needs
     * both an id and a tagAllocation, and manual data needs an id; each tag is reused by key when
     * already stored. A differing current tag is saved before the link is replaced with the new
     * tag, or with null when the block is absent. The storage is marked changed and added to
     * storages.
     */
    private InventoryOrigin mapStorage(Map<String, Object> data, InventoryItem item)
    {
        final String cacheKey = InventoryOrigin.buildCacheKey(item.getItemKey());
        InventoryOrigin storage = DaoExtensionsKt.loadSafely(daoSession.getInventoryOriginsDao(), cacheKey);

        if (storage == null)
        {
            storage = new InventoryOrigin(cacheKey);
        }
        storage.setGroup(item);
        storage.setGroupKey(item.getItemKey());
        storage.setChanged(true);

        //
        // RFID
        //
        final Map<String, Object> rfid = (Map<String, Object>) data.get("rfid");
        InventoryRFIDOrigin rfidTag = null;

        if (rfid != null)
        {
            // String.valueOf turns numeric and string ids into the same text form; a missing id
            // stays null and fails the check below.
            String rfidId = rfid.get("id") != null ? String.valueOf(rfid.get("id")) : null;
            // tagAllocation must arrive as an Integer; another numeric type fails this cast.
            Integer allocation = (Integer) rfid.get("tagAllocation");

            RequireUtils.checkConditionWithArgs(log, () -> hasRfidId(rfidId), true, "The data supplied to the mapping does not contain \"rfid\" data. Data: {}", rfid);
            RequireUtils.checkConditionWithArgs(log, () -> hasTagAllocation(allocation), true, "The data supplied to the mapping does not contain \"tagAllocation\" data. Data: {}", rfid);

            // The key combines id and allocation, so one RFID id with two allocations gives two
            // tag records.
            String rfidCacheKey = InventoryRFIDOrigin.buildPrimaryKey(rfidId, String.valueOf(allocation));
            rfidTag = DaoExtensionsKt.loadSafely(daoSession.getInventoryRFIDOriginDao(), rfidCacheKey);

            if (rfidTag == null)
            {
                rfidTag = new InventoryRFIDOrigin(rfidCacheKey);
            }

            rfidTag.setAllocation(rfidTag.trackChange(rfidTag.getAllocation(), allocation));
            rfidTag.setOrigin(rfidTag.trackChange(rfidTag.getOrigin(), rfidId));
        }

        InventoryRFIDOrigin currentRfidTag = null;

        // A DaoException from the relation getter is treated as no current tag.
        try
        {
            currentRfidTag = storage.getRfIdOrigin();
        }
        catch (DaoException ignored) {}

        // The previous tag is saved whenever it differs from the new one, including when the new
        // one is null because the rfid block is missing.
        if (currentRfidTag != null && !ObjectUtils.isEqual(currentRfidTag, rfidTag))
        {
            currentRfidTag.save();
        }

        storage.setRfIdOrigin(rfidTag);

        if (rfidTag != null)
        {
            this.rfidTags.add(rfidTag);
        }

        //
        // MANUAL
        // Add manual origin object to storage
        //
        final Map<String, Object> manual = (Map<String, Object>) data.get("manual");
        InventoryManualOrigin manualTag = null;

        // Same pattern as RFID: key from the id, reuse when stored, then track the origin code.
        if (manual != null)
        {
            String manualId = manual.get("id") != null ? String.valueOf(manual.get("id")) : null;

            RequireUtils.checkConditionWithArgs(log, () -> hasManualId(manualId), true, "The data supplied to the mapping does not contain \"manual\" data. Data: {}", manual);

            final String manualTagKey = InventoryManualOrigin.createPrimaryKey(manualId);

            manualTag = DaoExtensionsKt.loadSafely(daoSession.getInventoryManualOriginDao(), manualTagKey);

            if (manualTag == null)
            {
                manualTag = new InventoryManualOrigin(manualTagKey);
            }

            manualTag.setOriginCode(manualTag.trackChange(manualTag.getOriginCode(), manualId));
        }

        InventoryManualOrigin currentManualTag = null;

        try
        {
            currentManualTag = storage.getSource();
        }
        catch (DaoException ignored) {}

        if (currentManualTag != null && !ObjectUtils.isEqual(currentManualTag, manualTag))
        {
            currentManualTag.save();
        }

        storage.setSource(manualTag);

        if (manualTag != null)
        {
            this.manualTags.add(manualTag);
        }

        storage.setChanged(true);
        this.storages.add(storage);
        return storage;
    }

    /**
     * Presence checks used with checkConditionWithArgs; the string checks require a non-null,
     * non-empty value.
     */
    private static Boolean hasRfidId(String rfidId)
    {
        return rfidId != null && !rfidId.isEmpty();
    }

    /**
     * Only null fails; an allocation of 0 passes.
     */
    private static Boolean hasTagAllocation(Integer allocation)
    {
        return !ObjectUtils.isEqual(allocation, null);
    }

    private static Boolean hasManualId(String manualId)
    {
        return manualId != null && !manualId.isEmpty();
    }

    private static Boolean hasItemId(String itemId)
    {
        return itemId != null && !itemId.isEmpty();
    }

    private static Boolean hasLocation(String location)
    {
        return location != null && !location.isEmpty();
    }

    private static Boolean hasExpirationIndicator(String expirationIndicator)
    {
        return expirationIndicator != null && !expirationIndicator.isEmpty();
    }

    /**
     * Any non-null map passes, including an empty one.
     */
    private static Boolean hasOrigin(Map origin)
    {
        return origin != null;
    }

    private static Boolean hasStatus(String status)
    {
        return status != null && !status.isEmpty();
    }

    /**
     * Resolves the account, then maps each entry of the payload list. Five fields are checked
     * before any lookup: itemId, location, expirationIndicator, origin and status. After the loop
     * the account's stored items are synced against the mapped ones, and the result becomes the
     * account's changed flag.
     */
    private void mapItems(Map<String, Object> data)
    {
        // find account
        account = requireAccount(data);

        List<Map<String, Object>> dataList = RequireUtils.getDataList(log, data);

        for (Map<String, Object> itemData : dataList)
        {
            String deviceIdentifier = (String) itemData.get("haId");
            String productId = (String) itemData.get("itemId");
            // The location value ends up in the item's description, and itemId in its model
            // number.
            String name = (String) itemData.get("location");
            String expirationIndicator = (String) itemData.get("expirationIndicator");
            Map<String, Object> origin = (Map<String, Object>) itemData.get("origin");
            String status = (String) itemData.get("status");

            RequireUtils.checkConditionWithArgs(log, () -> hasItemId(productId), true, "The data supplied to the mapping does not contain \"itemId\" data. Data: {}", itemData);
            RequireUtils.checkConditionWithArgs(log, () -> hasLocation(name), true, "The data supplied to the mapping does not contain \"location\" data. Data: {}", itemData);
            RequireUtils.checkConditionWithArgs(log, () -> hasExpirationIndicator(expirationIndicator), true,"The data supplied to the mapping does not contain \"expirationIndicator\" data. Data: {}", itemData);
            RequireUtils.checkConditionWithArgs(log, () -> hasOrigin(origin), true, "The data supplied to the mapping does not contain \"origin\" data. Data: {}", itemData);
            RequireUtils.checkConditionWithArgs(log, () -> hasStatus(status), true, "The data supplied to the mapping does not contain \"status\" data. Data: {}", itemData);

            final InventoryItem destinationItem = findOrCreateItem(productId, account);

            destinationItem.setModelNumber(destinationItem.trackChange(destinationItem.getModelNumber(), productId));
            destinationItem.setDescription(destinationItem.trackChange(destinationItem.getDescription(), name));

            destinationItem.setName(destinationItem.trackChange(destinationItem.getName(), (String) itemData.get("name")));

            // use inputDate as quantity
            Number inputDateNumber = (Number) itemData.get("inputDate");
            // inputDate is stored as quantity; Number.longValue accepts Integer or Long from the
            // parser, e.g. 1500 becomes 1500L, and a missing value gives null.
            Long inputDate = inputDateNumber != null ? inputDateNumber.longValue() : null;
            destinationItem.setQuantity(destinationItem.trackChange(destinationItem.getQuantity(), inputDate));

            // use expirationDate
            Number expirationDateNumber = (Number) itemData.get("expirationDate");
            Long expirationDate = expirationDateNumber != null ? expirationDateNumber.longValue() : null;
            destinationItem.setExpirationDate(destinationItem.trackChange(destinationItem.getExpirationDate(), expirationDate));

            // use expiration indicator
            destinationItem.setExpirationIndicator(destinationItem.trackChange(destinationItem.getExpirationIndicator(), expirationIndicator));

            // userNote is stored as the product code.
            destinationItem.setProductCode(destinationItem.trackChange(destinationItem.getProductCode(), (String) itemData.get("userNote")));

            destinationItem.setStatus(destinationItem.trackChange(destinationItem.getStatus(), status));

            // find related product
            final HomeAppliance2 product = findOrCreateAppliance(deviceIdentifier, account);
            // Links the item to the appliance named by haId; updateProduct only replaces the link
            // when it differs.
            updateProduct(destinationItem, product);

            String foodInfoId = (String) itemData.get("foodInfoId");
            String foodInfoKey = null;
            Content foodInfo = null;
            if (foodInfoId != null && !foodInfoId.isEmpty())
            {
                // foodInfoKey is the same composite key findOrCreateContent uses, and it scopes
                // the category key below; without a foodInfoId it stays null.
                foodInfoKey = Content.concat(foodInfoId, account.getAccountId());
                foodInfo = findOrCreateContent(foodInfoId, account);
            }
            updateFoodInfo(destinationItem, foodInfo);

            String categoryName = (String) itemData.get("category");

            Category category = null;
            if (categoryName != null && !categoryName.isEmpty())
            {
                // The same category name under different food info gives different keys via
                // Category.buildKey.
                category = findOrCreateCategory(categoryName, foodInfoKey);
            }
            updateCategory(destinationItem, category);

            String storageTipId = (String) itemData.get("storageTipId");
            Content storageTip = null;
            if (storageTipId != null && !storageTipId.isEmpty())
            {
                storageTip = findOrCreateContent(storageTipId, account);
            }
            updateStorageTip(destinationItem, storageTip);

            InventoryOrigin manualOrigin = mapStorage(origin, destinationItem);
            destinationItem.setManualOrigin(manualOrigin);

            items.add(destinationItem);
        }

        List<InventoryItem> itemsCopy;
        try
        {
            // A DaoException from the relation getter is treated as no stored items.
            itemsCopy = account.inventoryItems();
        }
        catch (DaoException e)
        {
            itemsCopy = CollectionUtils.listOf();
        }

        boolean changed = syncRelations(itemsCopy, items);
        account.setChanged(changed);
    }

    /**
     * Flushes the change state of each collected entity in order: contents, RFID tags, manual
     * tags, categories, storages and items. The account is flushed last, after
     * clearInventoryItems.
     */
    private void saveAll()
    {
        for (Content content : contents)
        {
            content.flushChanges();
        }

        for (InventoryRFIDOrigin rfidTag : this.rfidTags)
        {
            rfidTag.flushChanges();
        }

        for (InventoryManualOrigin origin : this.manualTags)
        {
            origin.flushChanges();
        }

        for (Category category : categories)
        {
            category.flushChanges();
        }

        for (InventoryOrigin origin : this.storages)
        {
            origin.flushChanges();
        }

        for (InventoryItem item : items)
        {
            item.flushChanges();
        }

        this.account.clearInventoryItems();
        this.account.flushChanges();
    }

    /**
     * The four update methods share one pattern: read the current relation, treating DaoException
     * as none, then replace it and mark the item changed only when ObjectUtils.isEqual reports a
     * difference, so an unchanged link leaves the flag alone.
     */
    private void updateCategory(InventoryItem dst, Category category)
    {
        Category currentCategory = null;

        try
        {
            currentCategory = dst.getCategory();
        }
        catch (DaoException e) {}

        if (!ObjectUtils.isEqual(currentCategory, category))
        {
            dst.setCategory(category);
            dst.setChanged(true);
        }
    }

    private void updateFoodInfo(InventoryItem dst, Content foodInfo)
    {
        Content currentFoodInfo = null;

        try
        {
            currentFoodInfo = dst.getFoodInfo();
        }
        catch (DaoException e) {}

        if (!ObjectUtils.isEqual(currentFoodInfo, foodInfo))
        {
            dst.setFoodInfo(foodInfo);
            dst.setChanged(true);
        }
    }

    private void updateProduct(InventoryItem dst, HomeAppliance2 product)
    {
        HomeAppliance2 currentProduct = null;
        
        try
        {
            // The appliance relation is held in the item's location property.
            currentProduct = dst.getLocation();
        }
        catch (DaoException e) {}
        
        if (!ObjectUtils.isEqual(currentProduct, product))
        {
            dst.setLocation(product);
            dst.setChanged(true);
        }
    }

    private void updateStorageTip(InventoryItem dst, Content storageTip)
    {
        Content currentStorageTip = null;

        try
        {
            // The storage tip is held in the item's default food info relation.
            currentStorageTip = dst.getDefaultFoodInfo();
        }
        catch (DaoException e) {}

        if (!ObjectUtils.isEqual(currentStorageTip, storageTip))
        {
            dst.setDefaultFoodInfo(storageTip);
            dst.setChanged(true);
        }
    }

    /**
     * Each list is written in its own insert-or-replace transaction. An entity collected twice,
     * such as one content used both as food info and as storage tip, is written twice, replacing
     * its own row.
     */
    private void insertAll()
    {
        daoSession.getInventoryItemDao().insertOrReplaceInTx(items);
        daoSession.getContentDao().insertOrReplaceInTx(contents);
        daoSession.getInventoryOriginsDao().insertOrReplaceInTx(storages);
        daoSession.getInventoryManualOriginDao().insertOrReplaceInTx(manualTags);
        daoSession.getInventoryRFIDOriginDao().insertOrReplaceInTx(rfidTags);
        daoSession.getCategoryDao().insertOrReplaceInTx(categories);
    }

    @NonNull
    private Category findOrCreateCategory(String categoryName, String foodInfoKey)
    {
        // The key depends on name and foodInfoKey.
        String categoryKey = Category.buildKey(categoryName, foodInfoKey);
        Category category = DaoExtensionsKt.loadSafely(daoSession.getCategoryDao(), categoryKey);

        // Category is never null, update existing otherwise create
        if (category == null)
        {
            category = new Category(categoryKey);
            // Label and device id are set only on creation; a loaded category keeps its stored
            // values.
            category.setLabel(categoryName);
            category.setDeviceId(foodInfoKey);
        }

        // Loaded categories are also collected, so insertAll rewrites them and saveAll flushes
        // them.
        categories.add(category);
        return category;
    }

    @Nullable
    private Content findOrCreateContent(String contentIdentifier, Account account)
    {
        // A blank identifier returns null, and the update methods treat null as removing the link.
        if (contentIdentifier == null || contentIdentifier.isEmpty())
        {
            return null;
        }

        String contentKey = Content.concat(contentIdentifier, account.getAccountId());
        Content content = DaoExtensionsKt.loadSafely(daoSession.getContentDao(), contentKey);

        if (content == null)
        {
            // The key carries the identifier; Content has no column of its own for it.
            content = new Content(contentKey);
            content.setAccount(account);
        }

        // Every returned content, loaded or new, is collected for insertAll and saveAll.
        contents.add(content);
        return content;
    }

    /**
     * Expects a Map payload; maps, writes and then flushes, in that order, and returns the
     * collected items.
     */
    @Override
    public List<InventoryItem> map(Object o, Void paramsUnused)
    {
        mapItems((Map<String, Object>) o);

        insertAll();
        saveAll();

        return items;
    }
}
