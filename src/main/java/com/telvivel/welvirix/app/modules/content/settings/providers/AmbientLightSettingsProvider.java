/*
 * Lists the ambient light settings of an appliance: the power property's row comes first, and the
 * other given properties follow in a fixed order set by key fragments. loadItems sorts the
 * constructor's list in place, so the caller's list is reordered too. It then turns both parts
 * into rows through createItems.
 */
package com.telvivel.welvirix.app.modules.content.settings.providers;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.Collections;
import java.util.List;

public class AmbientLightSettingsProvider extends AbstractSettingsProvider {

    /**
     * Order matters beyond ranking: a key is ranked by the first fragment it contains, so
     * ColorPreset must stay ahead of Color. A key ending in ColorPreset also contains Color, yet
     * it ranks 2, not 3.
     */
    private static final String[] SORT_ORDER_KEYS = { "Power",
            "Brightness", "ColorPreset", "Color", "Scene",
            "Trigger", "SwitchOffAfter", "DayStartTime", "DayEndtime", "ScheduledDays" };
    private final GenericProperty<Boolean> powerProperty;

    private final List<GenericProperty<?>> properties;

    public AmbientLightSettingsProvider(ResourceHelper settingsContext, HomeApplianceViewModel homeAppliance, org.greenrobot.eventbus.EventBus eventBus, List<GenericProperty<?>> properties, GenericProperty<Boolean> powerProperty, DatabaseManager appContext) {
        super(settingsContext, homeAppliance, eventBus, appContext);
        this.properties = properties;
        this.powerProperty = powerProperty;
    }

    @Override
    @NonNull
    protected List<SettingItemInfo> loadItems() {
        // The power row is built separately and takes no part in the sort.
        List<SettingItemInfo> list = createItems(CollectionUtils.listOf(this.powerProperty));

        // Compares the positions of the first sort key contained in each property key
        Collections.sort(properties, (GenericProperty<?> o1, GenericProperty<?> o2) -> {
            String key1 = o1.getKey();
            String key2 = o2.getKey();
            int index1 = -1;
            int index2 = -1;
            for (int i = 0; i < SORT_ORDER_KEYS.length; i++) {
                String orderKey = SORT_ORDER_KEYS[i];
                // The index == -1 checks keep only the first match, because the loop keeps
                // scanning for the other key.
                if (key1.contains(orderKey) && index1 == -1) {
                    index1 = i;
                }
                if (key2.contains(orderKey) && index2 == -1) {
                    index2 = i;
                }
            }
            // Keys matching none go last, after every matched key.
            if (index1 == -1) {
                index1 = SORT_ORDER_KEYS.length;
            }
            if (index2 == -1) {
                index2 = SORT_ORDER_KEYS.length;
            }
            // Subtracting second from first sorts in ascending index order, so keys matching
            // earlier sort keys come first. Example: index1 0, index2 3 gives -3, placing o1
            // before o2.
            return index1 - index2;
        });

        list.addAll(createItems(properties));
        return list;
    }

}
