/*
 * Adapts a ValueChooser to an Rx Action1 that shows each emitted FormattedValue as the chooser's
 * current value.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.services.units.FormattedValue;
import com.telvivel.welvirix.app.services.unit_conversion.UnitValue;
import com.telvivel.welvirix.app.widgets.ValueChooser;

import rx.functions.Action1;

/**
 *
 * Sets the value of a {@link FormattedValue} source to a {@link ValueChooser}
 */
final class ValueChooserBinder implements Action1 {
    private final ValueChooser chooser;

    private ValueChooserBinder(ValueChooser chooser) {
        this.chooser = chooser;
    }

    static Action1 create(ValueChooser chooser) {
        return new ValueChooserBinder(chooser);
    }

    @Override
    public void call(Object o) {
        FormattedValue value = (FormattedValue) o;
        // The raw value and text are copied into a UnitValue; a null emission passes null straight
        // to setValue instead.
        chooser.setValue(value == null ? null : new UnitValue(value.getValue(), value.getText()));
    }
}
