/*
 * Adds readable upper bound, lower bound and step size properties to a generic value description.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.ReadableProperty;

public interface NumericValueDescription<T> extends GenericValueDescription<T> {
    ReadableProperty<T> max();

    ReadableProperty<T> min();

    ReadableProperty<T> stepSize();
}
