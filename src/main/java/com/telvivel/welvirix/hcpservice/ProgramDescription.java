/*
 * Read-only view of a program: its key, availability, execution mode, options by key and an
 * optional parent list.
 */
package com.telvivel.welvirix.hcpservice;

import androidx.annotation.Nullable;

import java.util.Map;

import app.properties.ReadableProperty;

public interface ProgramDescription {
    ReadableProperty<Boolean> available();

    String getKey();

    /**
     * Looks up one option by the key of the property it references.
     */
    OptionDescription<?> getOption(String key);

    Map<String, OptionDescription<?>> getOptions();

    @Nullable
    EntityList getParent();

    ReadableProperty<ProgramExecution> programExecution();
}
