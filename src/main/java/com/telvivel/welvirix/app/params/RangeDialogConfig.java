package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.DurationAlert;

import rx.b_2;

/**
 * A dialog config built only from a view builder, plus a count, a change listener and min, max and
 * current values.
 */
public class RangeDialogConfig extends DialogConfig {

    private final int                       count;
    private final DurationAlert.DurationChangeListener mode;
    private final b_2<Number>               min;
    private final b_2<Number>               max;
    private final b_2<Number>               value;

    /**
     * Min, max and value are passed as b_2 holders rather than plain numbers, and only the view
     * reaches the superclass.
     */
    public RangeDialogConfig(AlertViewFragment.Builder           view,
                             int                                 count,
                             DurationAlert.DurationChangeListener mode,
                             b_2<Number>                         min,
                             b_2<Number>                         max,
                             b_2<Number>                         value) {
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
    public b_2<Number>                              getMin() {
        return this.min;
    }
    public b_2<Number>                              getMax() {
        return this.max;
    }
    public b_2<Number>                              getValue() {
        return this.value;
    }
}
