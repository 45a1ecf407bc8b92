/*
 * Bundles a Calendar with a DateTimePicker accept listener, a decline listener and an enabled flag
 * into one immutable Param. The three-argument constructor always sets enabled to true, and the
 * four-argument one takes it from the caller. Getters return the stored references, so changes
 * made to the returned Calendar affect this argument too.
 */
package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.widgets.DateTimePicker;

import java.util.Calendar;

public class DateArg implements Param {

    private final Calendar                     date;
    /**
     * The accept listener is kept in the field named style and returned by getStyle, and the
     * decline listener likewise sits in selector.
     */
    private final DateTimePicker.AcceptListener style;
    private final DateTimePicker.DeclineListener selector;
    private final boolean                      enabled;

    public DateArg(Calendar                      date,
                   DateTimePicker.AcceptListener  style,
                   DateTimePicker.DeclineListener selector) {
        this.date = date;
        this.style = style;
        this.selector = selector;
        this.enabled = true;
    }

    public DateArg(Calendar                      date,
                   DateTimePicker.AcceptListener  style,
                   DateTimePicker.DeclineListener selector,
                   boolean                        enabled) {
        this.date = date;
        this.style = style;
        this.selector = selector;
        this.enabled = enabled;
    }

    public Calendar                     getDate()     { return this.date; }
    public DateTimePicker.AcceptListener  getStyle()    { return this.style; }
    public DateTimePicker.DeclineListener getSelector() { return this.selector; }
    public boolean                      getEnabled()  { return this.enabled; }
}
