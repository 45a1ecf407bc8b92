/*
 * Provides setting items with the power property first, followed by the remaining properties
 * sorted by where their key matches settingKeyOrder. createSettingItems builds the power item on
 * its own, then sorts otherProperties in place and appends their items. Item creation, caching and
 * shutdown come from SettingItemsViewModelBase.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances;

import app.toggles.FeatureToggleChecker;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortedApplianceSettingItemsViewModel<T extends HomeApplianceViewModel> extends SettingItemsViewModelBase<T> {

    private final GenericProperty<Boolean> powerProperty;
    private final List<GenericProperty<?>> otherProperties;
    /**
     * Each key is matched by substring against these names, and the first matching name in array
     * order decides its index. For example, a key containing "ColorPreset" gets index 2 even
     * though it also contains "Color".
     */
    private static final String[] settingKeyOrder = {"Power", "Brightness", "ColorPreset", "Color", "Scene", "Trigger", "SwitchOffAfter", "DayStartTime", "DayEndtime", "ScheduledDays"};

    public SortedApplianceSettingItemsViewModel(ResourceHelper resourceHelper, T appliance, EventBus eventBus, @NonNull FeatureToggleChecker binder, List<GenericProperty<?>> otherProperties, GenericProperty<Boolean> powerProperty, DaoManager appInstance) {
        super(resourceHelper, appliance, eventBus, binder, appInstance);
        this.otherProperties = otherProperties;
        this.powerProperty = powerProperty;
    }

    /**
     * Returns i2 - i1, so a key with the higher index sorts earlier, and keys matching no name
     * (index -1) sort last. For example, Brightness (1) against Color (3) gives 3 - 1 = 2, so the
     * Color key comes first; an unmatched key against Brightness gives 1 - (-1) = 2, so it comes
     * after.
     */
    private static int compareByKeyOrder(GenericProperty p1, GenericProperty p2) {
        String k1 = p1.getKey();
        String k2 = p2.getKey();
        int i1 = -1;
        int i2 = -1;

        for (int i = 0; i < settingKeyOrder.length; i++) {
            String settingKey = settingKeyOrder[i];

            if (k1.contains(settingKey) && i1 == -1) {
                i1 = i;
            }
            if (k2.contains(settingKey) && i2 == -1) {
                i2 = i;
            }
        }

        return i2 - i1;

    }

    @Override
    @NonNull
    protected List<SettingItem2> createSettingItems() {
        // The power item is always placed at the head, independent of the sort.
        List<SettingItem2> items = createItems(CollectionUtils.listOf(new GenericProperty[]{powerProperty}));
        // Sorts the list passed into the constructor in place, so the caller's list order changes
        // too. Collections.sort is stable, so keys with equal indexes keep their relative order.
        Collections.sort(otherProperties, (p1, p2) -> SortedApplianceSettingItemsViewModel.compareByKeyOrder(p1, p2));
        items.addAll(createItems(otherProperties));
        return items;
    }
}
