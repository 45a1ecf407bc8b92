package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.StopWatchOption;

import java.util.List;

/**
 * An option that brings switches of its own (a temperature's super modes, say).
 */
public interface ProgramDataSource {

    List<StopWatchOption> getItems();
}
