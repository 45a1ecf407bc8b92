/*
 * A raw Func5 that builds McpProgramsItemData from five combined values, cast in a fixed order.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import com.welvirix.app.widgets.controls.McpProgramsItemData;

import rx.functions.Func5;

public final class McpProgramsItemDataFactory implements Func5 {
    @Override
    public final Object call(final Object p0, final Object p1, final Object p2, final Object p3, final Object p4) {
        // The arguments must arrive as String, Drawable, Boolean, Boolean, Integer, and a mismatch
        // throws ClassCastException.
        return new McpProgramsItemData((String) p0, (Drawable) p1, (Boolean) p2, (Boolean) p3, (Integer) p4);
    }
}
