package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;

import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Presenter for the property view; all of its behaviour comes from ProgramsWidget.
 */
public class McpPropertyPresenter extends ProgramsWidget<McpPropertyView> {
    private final static Logger logger = LoggerFactory.getLogger(McpPropertyPresenter.class);

    /**
     * Creates a new instance for the given context and resource helper.
     *
     * @param context the android context
     * @param resources the resource helper
     */
    public McpPropertyPresenter(Context context, ResourceHelper resources) {
        // Context and resources are handed straight to the superclass and not kept here.
        super(context, resources);
    }
}
