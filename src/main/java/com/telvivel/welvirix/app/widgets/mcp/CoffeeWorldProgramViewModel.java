/*
 * A program model that also exposes a program description, from which the coffee world extension
 * picks its image.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.hcpservice.ProgramDescription;

public interface CoffeeWorldProgramViewModel extends McpPropertyView {
    ObservableValue<ProgramDescription> getProgramDescription2();
}
