package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.DurationAlert;

import rx.Observable;

/**
 * A dialog config built only from a view builder, plus a duration, a change listener, a maximum, a
 * minimum and a step size.
 */
public class RangeDialogConfig extends DialogConfig {

    private final int                       duration;
    private final DurationAlert.DurationChangeListener changeListener;
    private final Observable<Number>               max;
    private final Observable<Number>               min;
    private final Observable<Number>               stepSize;

    /**
     * Max, min and step size are passed as Observables rather than plain numbers, and only the view
     * reaches the superclass.
     */
    public RangeDialogConfig(AlertViewFragment.Builder           view,
                             int                                 duration,
                             DurationAlert.DurationChangeListener changeListener,
                             Observable<Number>                         max,
                             Observable<Number>                         min,
                             Observable<Number>                         stepSize) {
        super(view);
        this.duration = duration;
        this.changeListener = changeListener;
        this.max = max;
        this.min = min;
        this.stepSize = stepSize;
    }

    public int                                      getDuration() {
        return this.duration;
    }
    public DurationAlert.DurationChangeListener     getChangeListener() {
        return this.changeListener;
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
