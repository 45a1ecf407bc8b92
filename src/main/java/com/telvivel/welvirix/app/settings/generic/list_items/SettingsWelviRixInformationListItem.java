package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Settings row for a
 * {@link com.telvivel.welvirix.app.settings.generic.viewmodels.SettingsWelviRixInformationViewModel}:
 * the base row's title, description and icon, with no control of its own.
 */
public class SettingsWelviRixInformationListItem extends SettingsGenericListItem {

    public SettingsWelviRixInformationListItem(Context context) {
        super(context);
    }

    public SettingsWelviRixInformationListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsWelviRixInformationListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No content stub: only the base row's texts are shown.
     */
    @Override
    protected int getContentViewStubId() {
        return 0;
    }
}
