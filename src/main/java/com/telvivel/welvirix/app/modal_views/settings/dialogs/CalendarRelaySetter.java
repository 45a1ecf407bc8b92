/*
 * Same behaviour as CalendarRelayAssigner, setting the accepted Calendar into the wrapped relay;
 * InventoryItemViewModel uses it for the expiration picker, whose relay drives that row's label.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import reactive.bindings.property.ObservableValue;
import com.telvivel.welvirix.app.widgets.DateTimePicker;

import java.util.Calendar;

final class CalendarRelaySetter implements DateTimePicker.AcceptListener {
    private final ObservableValue relay;

    private CalendarRelaySetter(ObservableValue relay) {
        this.relay = relay;
    }

    static DateTimePicker.AcceptListener of(ObservableValue relay) {
        return new CalendarRelaySetter(relay);
    }

    @Override
    public void onAccept(Calendar calendar) {
        relay.set(calendar);
    }
}
