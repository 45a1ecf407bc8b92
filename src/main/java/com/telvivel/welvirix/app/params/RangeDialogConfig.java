package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.DurationAlert;

import rx.Observable;

/**
 * A dialog config built only from a view builder, plus a count, a change listener and a maximum, a
 * minimum and a step size.
 */
public class RangeDialogConfig extends DialogConfig {

    private final int                       count;
    private final DurationAlert.DurationChangeListener mode;
    private final Observable<Number>               max;
    private final Observable<Number>               min;
    private final Observable<Number>               stepSize;

    /**
     * Max, min and step size are passed as Observables rather than plain numbers, and only the view
     * reaches the superclass.
     */
    public RangeDialogConfig(AlertViewFragment.Builder           view,
                             int                                 count,
                             DurationAlert.DurationChangeListener mode,
                             Observable<Number>                         max,
                             Observable<Number>                         min,
                             Observable<Number>                         stepSize) {
        super(view);
        this.count = count;
        this.mode = mode;
        this.max = max;
        this.min = min;
        this.stepSize = stepSize;
    }

    public int                                      getCount() {
        return this.count;
    }
    public DurationAlert.DurationChangeListener     getMode() {
        return this.mode;
    }
    public Observable<Number>                              getMax() {
        return this.max;
    }
    public Observable<Number>                              getMin() {
        return this.min;
    }
    public Observable<Number>                              getStepSize() {
        return this.stepSize;
    }
}
