/*
 * Declares a program options model that also exposes its program description as an observable
 * property.
 */
package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.hcpservice.ProgramDescription;

import app.properties.BaseProperty;

public interface ProgramDescriptionViewModel extends McpOptionsContract {
    BaseProperty<ProgramDescription> observeProgramDescription();
}
