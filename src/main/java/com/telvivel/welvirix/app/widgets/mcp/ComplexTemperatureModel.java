/*
 * A TemperatureModel with no added members, which McpCheckBoxItem takes as its item type.
 */
package com.telvivel.welvirix.app.widgets.mcp;

public interface ComplexTemperatureModel extends TemperatureModel {

}
