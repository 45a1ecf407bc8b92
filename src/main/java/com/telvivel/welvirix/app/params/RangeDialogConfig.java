package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.DurationAlert;

import rx.Observable;

/**
 * A dialog config built only from a view builder, plus a count, a change listener and min, max and
 * current values.
 */
public class RangeDialogConfig extends DialogConfig {

    private final int                       count;
    private final DurationAlert.DurationChangeListener mode;
    private final Observable<Number>               min;
    private final Observable<Number>               max;
    private final Observable<Number>               value;

    /**
     * Min, max and value are passed as Observables rather than plain numbers, and only the view
     * reaches the superclass.
     */
    public RangeDialogConfig(AlertViewFragment.Builder           view,
                             int                                 count,
                             DurationAlert.DurationChangeListener mode,
                             Observable<Number>                         min,
                             Observable<Number>                         max,
                             Observable<Number>                         value) {
        super(view);
        this.count = count;
        this.mode = mode;
        this.min = min;
        this.max = max;
        this.value = value;
    }

    public int                                      getCount() {
        return this.count;
    }
    public DurationAlert.DurationChangeListener     getMode() {
        return this.mode;
    }
    public Observable<Number>                              getMin() {
        return this.min;
    }
    public Observable<Number>                              getMax() {
        return this.max;
    }
    public Observable<Number>                              getValue() {
        return this.value;
    }
}
