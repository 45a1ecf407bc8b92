/*
 * Date picker accept listener that stores the accepted Calendar in the wrapped relay;
 * InventoryItemViewModel puts one bound to its input date relay into each DateArg it posts for
 * that row.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import reactive.bindings.property.ObservableValue;
import com.telvivel.welvirix.app.widgets.DateTimePicker;

import java.util.Calendar;

final class CalendarRelayAssigner implements DateTimePicker.AcceptListener {
    private final ObservableValue relay;

    private CalendarRelayAssigner(ObservableValue relay) {
        this.relay = relay;
    }

    static DateTimePicker.AcceptListener of(ObservableValue relay) {
        return new CalendarRelayAssigner(relay);
    }

    @Override
    public void onAccept(Calendar calendar) {
        relay.set(calendar);
    }
}
