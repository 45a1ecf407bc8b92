/*
 * Presents a GenericProperty as an OptionDescription. Access, availability and the value
 * description are fetched from the property on each call, and getReferencedProperty returns the
 * same property instance.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import app.properties.ReadableProperty;

public final class OptionDescriptions {
    private OptionDescriptions() {
    }

    public static <T> OptionDescription<T> asOptionDescription(GenericProperty<T> property) {
        return new OptionDescription<T>() {

            @Override
            public ReadableProperty<Access> access() {
                return property.access();
            }

            @Override
            public ReadableProperty<Boolean> available() {
                return property.available();
            }

            @Override
            public GenericValueDescription<T> getValueDescription() {
                return property.getValueDescription();
            }

            @Override
            public GenericProperty<T> getReferencedProperty() {
                return property;
            }

            // Live update is fixed to true for every wrapped property, whatever the property
            // itself exposes.
            @Override
            public boolean getLiveUpdate() {
                return true;
            }
        };
    }
}
