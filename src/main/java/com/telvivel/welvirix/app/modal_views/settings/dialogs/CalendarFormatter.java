/*
 * Rx Func1 that turns each emitted Calendar into display text through ResourceHelper.formatDate;
 * InventoryItemViewModel maps its input date relay through it to get the row label.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Calendar;

import rx.functions.Func1;

final class CalendarFormatter implements Func1 {
    private final ResourceHelper formatter;

    private CalendarFormatter(ResourceHelper resources) {
        this.formatter = resources;
    }

    static Func1 of(ResourceHelper resources) {
        return new CalendarFormatter(resources);
    }

    @Override
    public Object call(Object o) {
        return formatter.formatDate((Calendar) o);
    }
}
