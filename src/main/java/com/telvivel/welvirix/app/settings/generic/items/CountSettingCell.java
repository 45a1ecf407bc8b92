/*
 * Plain setting cell that carries a fixed count given at construction and passes 0 as the third
 * argument to SimpleSettingCell.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import com.telvivel.welvirix.app.utils.ResourceHelper;

public class CountSettingCell extends SimpleSettingCell {

    private final int count;

    public CountSettingCell(final Context context, final ResourceHelper resources, final int count) {
        super(context, resources, 0);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
