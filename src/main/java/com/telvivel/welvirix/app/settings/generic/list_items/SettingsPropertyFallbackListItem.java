/*
 * Generic settings row with a title and description only, used when no specific content view
 * applies.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Fallback list item without a content view.
 */
public class SettingsPropertyFallbackListItem extends SettingsGenericListItem {

    public SettingsPropertyFallbackListItem(Context context) {
        super(context);
    }

    public SettingsPropertyFallbackListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsPropertyFallbackListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected int getContentViewStubId() {
        return 0;
    }
}
