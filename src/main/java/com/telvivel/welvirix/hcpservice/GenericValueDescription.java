/*
 * Read-only view of a value description that exposes only its observable default.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.ReadableProperty;

public interface GenericValueDescription<T> {
    ReadableProperty<T> defaultValue();
}
