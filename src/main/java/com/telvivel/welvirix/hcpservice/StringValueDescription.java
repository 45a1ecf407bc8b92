/*
 * Adds readable maximum and minimum length properties to a string value description.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.ReadableProperty;

public interface StringValueDescription extends GenericValueDescription<String> {
    ReadableProperty<Integer> maxLength();

    ReadableProperty<Integer> minLength();
}
