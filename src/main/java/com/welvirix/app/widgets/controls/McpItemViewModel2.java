package com.welvirix.app.widgets.controls;

/**
 * Joins the selectable source and the label source so one model serves both.
 */
public interface McpItemViewModel2 extends McpSelectableSource, McpLabelSource
{}
