/*
 * An enum item presenter typed to McpItemViewModel. It differs from its base only in the index it
 * sets.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;

import com.telvivel.welvirix.app.utils.ResourceHelper;

public class McpItemWidget extends EnumItemPresenter<McpItemViewModel> {

    public McpItemWidget(Context context, ResourceHelper resources) {
        super(context, resources);
        // This overrides the index field inherited from the base presenter.
        index = 970;
    }
}
