/*
 * Maps a response listing home appliances with their consumables and optional partners onto an
 * account. mapAppliances resolves each appliance, builds its consumables and partners, syncs them
 * against what is stored, and collects all of them in the instance lists. saveEntities then writes
 * consumables and partners in transactions. After that, updateEntities resets and flushes the
 * appliances and publishes dirty consumables. The order map, save, update is fixed in map.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Consumable;
import com.telvivel.welvirix.app.model.dao.ConsumablePartner;
import com.telvivel.welvirix.app.model.dao.ConsumablePartnerDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.telvivel.welvirix.app.util.CollectionUtils.isNullOrEmpty;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.DataChecks.check;
import static com.telvivel.welvirix.app.util.DataChecks.getMap;
import static com.telvivel.welvirix.app.util.ObjectUtils.isEqual;

public class HomeApplianceMapper2 extends BaseMapper<Account, Void> {

    final private static Logger logger = LoggerFactory.getLogger(HomeApplianceMapper2.class);

    /**
     * These lists only grow through map and are never cleared here, so they hold entities from
     * every map call made on this instance.
     */
    private final List<Consumable> consumables = listOf();
    private final List<HomeAppliance2> appliances = listOf();
    private final List<ConsumablePartner> partners = listOf();

    public HomeApplianceMapper2(DatabaseManager component) {
        super(component);
    }

    @Override
    public Account map(Object o, Void extra) {
        Map<String, Object> root = (Map<String, Object>) o;
        Account account = getAccountFromMap(root);
        List<Map<String, Object>> homeAppliances = getHomeAppliances(root);
        mapAppliances(account, homeAppliances);
        saveEntities();
        updateEntities();
        return account;
    }

    @NonNull
    private Consumable findOrCreateConsumable(String id, HomeAppliance2 parent) {
        // The key is derived from the consumable id and the parent appliance key, so the same
        // consumable id under two appliances gives two rows; load returns null when none exists.
        String tag = Consumable.buildPrimaryKey(id, parent.getApplianceKey());
        Consumable consumable = daoSession.getConsumableDao().load(tag);
        if (consumable == null) {
            consumable = new Consumable();
            consumable.setKey(tag);
            // Only new consumables are linked to the appliance; existing ones keep their stored
            // link.
            consumable.setPrimary(parent);
        }
        return consumable;
    }

    @NonNull
    private ConsumablePartner findOrCreatePartner(String id, Consumable consumable) {
        ConsumablePartnerDao dao = daoSession.getConsumablePartnerDao();
        String tag = ConsumablePartner.buildPrimaryKey(id, consumable.getKey());
        ConsumablePartner partner = dao.load(tag);
        if (partner == null) {
            partner = new ConsumablePartner();
            partner.setKey(tag);
            // Unlike consumables, a new partner is inserted at once, before its consumable is set;
            // saveEntities writes it again with the link.
            dao.insertOrReplace(partner);
            partner.setConsumable(consumable);
        }
        return partner;
    }

    private List<Map<String, Object>> getHomeAppliances(Map<String, Object> o) {
        Map<String, Object> data = getMap(logger, o);
        List<Map<String, Object>> items = (List<Map<String, Object>>) data.get("homeAppliances");
        // A missing "homeAppliances" list is reported through check with the given message.
        check(logger, () -> items != null, true, "The data supplied to the mapping does not contain \"homeAppliances\" data. Data: {}", data);
        return items;
    }

    private void mapAppliances(Account account, List<Map<String, Object>> words) {
        for (Map<String, Object> item : words) {
            final String id = (String) item.get("homeApplianceId");
            // check yields false for an empty or missing id, and that entry is skipped.
            if (!check(logger, () -> !TextUtils.isEmpty(id), false, "Skipping entry in mapping. The data supplied to the mapping does not contain a valid \"homeApplianceId\". Data: {}", item)) {
                continue;
            }
            HomeAppliance2 appliance = getOrCreateHomeAppliance(id, account);
            List<Map<String, Object>> consPartnerPairs = (List<Map<String, Object>>) item.get("consumables");
            List<Consumable> appConsumables = listOf();
            // With no consumables the list stays empty but is still synced, so the stored
            // consumables are compared against nothing.
            if (!isNullOrEmpty(consPartnerPairs)) {
                for (Map<String, Object> consAndPartner : consPartnerPairs) {
                    String cId = (String) consAndPartner.get("id");
                    Consumable cons = findOrCreateConsumable(cId, appliance);
                    // The code field mirrors the id used in the key.
                    cons.setCode(cons.trackChange(cons.getCode(), cId));
                    cons.setName(cons.trackChange(cons.getName(), (String) consAndPartner.get("name")));
                    cons.setDescription(cons.trackChange(cons.getDescription(), (String) consAndPartner.get("description")));
                    cons.setOrderStatus(cons.trackChange(cons.getOrderStatus(), (String) consAndPartner.get("orderStatus")));
                    cons.setOneStepPartnerAvailable(cons.trackChange(cons.getOneStepPartnerAvailable(), (Boolean) consAndPartner.get("oneStepPartnerAvailable")));
                    Map<String, Object> partner = (Map<String, Object>) consAndPartner.get("partner");
                    ConsumablePartner consPartner = null;
                    // Without a partner map, consPartner stays null and setPartner compares the
                    // stored partner against null.
                    if (partner != null) {
                        String pId = (String) partner.get("id");
                        consPartner = findOrCreatePartner(pId, cons);
                        consPartner.setBrand(consPartner.trackChange(consPartner.getBrand(), pId));
                        consPartner.setName(consPartner.trackChange(consPartner.getName(), (String) partner.get("name")));
                        // The "pairingId" value is stored as the partner description.
                        consPartner.setDescription(consPartner.trackChange(consPartner.getDescription(), (String) partner.get("pairingId")));
                        partners.add(consPartner);
                    }
                    setPartner(cons, consPartner);
                    appConsumables.add(cons);
                }
            }
            // Called for every appliance, even one without consumables.
            setConsumables(appliance, appConsumables);
            consumables.addAll(appConsumables);
            appliances.add(appliance);
        }
    }

    private void setConsumables(HomeAppliance2 appliance, List<Consumable> parsedConsumables) {
        List<Consumable> current = null;
        // If the relation cannot be resolved, an empty list is used as the stored state.
        try {
            current = appliance.getConsumables();
        } catch (DaoException e) {
            current = listOf();
        }
        if (syncList(current, parsedConsumables)) {
            // The appliance is only marked changed; flushChanges in updateEntities runs later.
            appliance.setChanged(true);
        }
    }

    private void setPartner(Consumable consumable, ConsumablePartner partner) {
        // Reads the stored partner, treating an unresolvable relation as none, and compares it
        // with the new one via isEqual. On a difference the old partner is saved, the new one is
        // set, and the consumable is marked dirty so publishIfDirty reports it later.
        ConsumablePartner p = null;
        try {
            p = consumable.getPartner();
        } catch (DaoException e) {
            p = null;
        }
        if (!isEqual(p, partner)) {
            if (p != null)
                p.save();
            consumable.setPartner(partner);
            consumable.setDirty(true);
        }
    }

    private void saveEntities() {
        daoSession.getConsumableDao().insertOrReplaceInTx(consumables);
        daoSession.getConsumablePartnerDao().insertOrReplaceInTx(partners);
    }

    private void updateEntities() {
        // Runs after saveEntities, so each appliance's consumables are reset only once the new
        // rows are written.
        for (HomeAppliance2 appliance : appliances) {
            appliance.resetConsumables();
            appliance.flushChanges();
        }
        // Consumables are published only after all appliances are flushed.
        for (Consumable consumable : consumables) {
            consumable.publishIfDirty();
        }
    }
}
