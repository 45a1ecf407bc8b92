/*
 * Adapts an untyped Rx Action1 so that each emitted value, cast to Integer, becomes the
 * ComplexDurationPicker's increment; DurationItemView feeds it the step stream.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import com.telvivel.welvirix.app.widgets.ComplexDurationPicker;

import rx.functions.Action1;

final class DurationIncrementBinder implements Action1 {
    private final ComplexDurationPicker picker;

    private DurationIncrementBinder(ComplexDurationPicker picker) {
        this.picker = picker;
    }

    static Action1 create(ComplexDurationPicker picker) {
        return new DurationIncrementBinder(picker);
    }

    @Override
    public void call(Object increment) {
        this.picker.setDurationIncrement((Integer) increment);
    }
}
