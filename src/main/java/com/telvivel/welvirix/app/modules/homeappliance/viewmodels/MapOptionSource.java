/*
 * Data-source contract for map selection, on top of McpDataSources. Implementers build a picker
 * group from the declared control items and expose the set of known map names.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.McpItemModel;
import com.telvivel.welvirix.app.widgets.mcp.PickerGroupItem;

import java.util.List;
import java.util.Set;

public interface MapOptionSource extends McpDataSources {
  PickerGroupItem buildMapSelection(List<McpItem<? extends McpItemModel>> declaredItems);

  Set<String> getMapNames();
}
