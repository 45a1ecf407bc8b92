/*
 * The three-step contract a combiner follows: accept() sources, then takeCombined(), then
 * takeRemaining().
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

import androidx.annotation.Nullable;

import com.welvirix.app.widgets.controls.McpDataSource;

import java.util.List;

public interface McpDataSourceCombiner {
    boolean accept(McpDataSource dataSource);
    @Nullable McpDataSource takeCombined();
    List<McpDataSource> takeRemaining();
}
