/*
 * Plain divider row between settings items; each constructor inflates its separator layout into
 * this view.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;

/**
 * Separator between items of the settings list.
 */
public class SettingsSeperatorListItem extends LinearLayout {

    public SettingsSeperatorListItem(final Context context) {
        super(context);
        inflateLayout();
    }

    public SettingsSeperatorListItem(final Context context,final AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public SettingsSeperatorListItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    private void inflateLayout() {
        // Passing this as the root attaches the inflated layout as a child of the row.
        inflate(getContext(), R.layout.settings_seperator_list_item, this);
    }

}
