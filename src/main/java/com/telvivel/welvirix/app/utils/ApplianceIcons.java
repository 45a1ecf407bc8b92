/*
 * Maps each appliance group to the drawable resource id of its icon. Groups that have no icon
 * raise Resources.NotFoundException instead of returning a placeholder id.
 */
package com.telvivel.welvirix.app.utils;

import android.content.res.Resources;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

public final class ApplianceIcons {
    private ApplianceIcons() {}

    /**
     * Returns an R.drawable id, not a loaded image. A null group fails in the switch with a
     * NullPointerException before any case is checked.
     */
    public static int getApplianceIcon(HomeApplianceGroup homeApplianceGroup) throws Resources.NotFoundException {
        switch (homeApplianceGroup) {
            case OVEN:
                return R.drawable.appliances_oven_icon;
            case DISHWASHER:
                return R.drawable.appliances_dishwasher_icon;
            case WASHER:
                return R.drawable.appliances_washer_icon;
            case DRYER:
                return R.drawable.appliances_dryer_icon;
            case WASHER_DRYER:
                return R.drawable.appliances_washerdryer_icon;
            case FRIDGE_FREEZER:
                return R.drawable.appliances_fridgefreezer_icon;
            case COFFEE_MAKER:
                return R.drawable.appliances_coffeemaker_icon;
            case HOB:
                return R.drawable.appliances_hob_icon;
            case MICROWAVE:
                return R.drawable.appliances_microwave_icon;
            case HOOD:
                return R.drawable.appliances_hood_icon;
            case FREEZER:
                return R.drawable.appliances_freezer_icon;
            case REFRIGERATOR:
                return R.drawable.appliances_refrigerator_icon;
            case WINE_COOLER:
                return R.drawable.appliances_winecooler_icon;
            case CLEANING_ROBOT:
                return R.drawable.appliances_cleaningrobot_icon;
            case BLENDER:
                return R.drawable.appliances_blender_icon;
            // This group's drawable name does not follow the group name, so it is easy to miss
            // when renaming icons.
            case SMART_GROW:
                return R.drawable.appliances_dalnomex_icon;
            case WARMING_DRAWER:
                return R.drawable.appliances_warmingdrawer_icon;
            // Any group not listed above ends here, so callers must catch this exception or pass
            // only listed groups.
            default:
                throw new Resources.NotFoundException();
        }
    }
}
