/*
 * Program item widget bound to McpOptionsContract, adding nothing beyond the base constructor.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;

import com.telvivel.welvirix.app.utils.ResourceHelper;

public class McpOptionsPresenter extends McpProgramItem<McpOptionsContract> {

    public McpOptionsPresenter(Context context, ResourceHelper resources) {
        super(context, resources);
    }
}
