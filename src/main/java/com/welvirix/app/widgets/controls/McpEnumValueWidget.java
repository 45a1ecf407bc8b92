/*
 * An McpEnumWidget typed to ValueControlContract models; its constructor only replaces the
 * inherited index value.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;

import com.telvivel.welvirix.app.utils.ResourceHelper;

public class McpEnumValueWidget extends McpEnumWidget<ValueControlContract> {

    public McpEnumValueWidget(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 970;
    }
}
