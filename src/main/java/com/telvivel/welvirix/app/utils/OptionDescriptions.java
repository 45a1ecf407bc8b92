/*
 * Adapts a GenericProperty into an OptionDescription through an anonymous view. The view forwards
 * access, availability and the value description to the property, and it returns the property
 * itself as the referenced one. Each getter calls the property when it is read, so results reflect
 * the property at that moment.
 */
package com.telvivel.welvirix.app.utils;

import app.properties.ReadableProperty;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public final class OptionDescriptions {

    private OptionDescriptions() {
    }

    public static <T> OptionDescription<T> toOptionDescription(GenericProperty<T> property) {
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
            public boolean getLiveUpdate() {
                // Always reports live updates, whatever the property is.
                return true;
            }

            @Override
            public GenericProperty<T> getReferencedProperty() {
                return property;
            }

            @Override
            public GenericValueDescription<T> getValueDescription() {
                return property.getValueDescription();
            }
        };
    }
}
