/*
 * Read-only view of one program option: its access level, availability, live-update flag, the
 * property it refers to and its value description.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.ReadableProperty;

public interface OptionDescription<T> {
    ReadableProperty<Access> access();

    ReadableProperty<Boolean> available();

    boolean getLiveUpdate();

    GenericProperty<T> getReferencedProperty();

    GenericValueDescription<T> getValueDescription();
}
