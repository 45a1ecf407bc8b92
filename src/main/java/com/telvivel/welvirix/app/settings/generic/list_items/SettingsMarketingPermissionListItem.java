package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Settings row for the marketing permission: a switch with its expandable detail text, as for
 * every {@link com.telvivel.welvirix.app.settings.generic.items.AdditionalInfoToggleCell}, which
 * {@link com.telvivel.welvirix.app.settings.generic.items.MarketingPermissionSetting} is.
 */
public class SettingsMarketingPermissionListItem extends SettingsBooleanExpandableListItem {

    public SettingsMarketingPermissionListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingsMarketingPermissionListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsMarketingPermissionListItem(Context context) {
        super(context);
    }
}
