package com.welvirix.app.widgets.controls;

/**
 * Joins item base and label source so one model serves both.
 */
public interface McpItemViewModel2 extends McpDataSource, McpLabelSource
{}
