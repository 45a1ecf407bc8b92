package com.telvivel.welvirix.app.settings.generic;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.settings.generic.items.SettingCell;

/**
 * Supplies grouped view models and group header data to GenericSettingsFragment. Child positions
 * here count entries only, never separator rows.
 */
public interface SettingsDataAdapter {

    void init();

    /**
     * Clean up all this class listeners
     */
    void shutdown();

    int groupCount();

    SettingCell getSettingsViewModel(int groupPosition, int childPosition);

    String groupTitle(int groupPosition);

    Drawable getGroupIcon(int groupPosition);

    /**
     * Number of entries in the group, not counting separators. The list shows 2n-1 rows when
     * separators are on.
     */
    int childCount(int group);

    /**
     * This method fetches the group!command text which should be visible in the group header.
     * @param groupPosition Group position for which the corresponding command text ist fetched.
     * @return Text under which the group command appears in UI.
     */
    String getGroupCommandText(int groupPosition);

    /**
     * This method fetches the group!command action which is executed, when user cklicks the group command button in UI.
     * @param groupPosition Group position for which the corresponding command action is fetched.
     * @return Action which will be executed.
     */
    rx.functions.Action0 getGroupCommandAction(int groupPosition);
}
