/*
 * Describes a value control: the label, step, range, value, selection and active flag are read as
 * Observable streams, with setters for the label, step, maximum, selection and active state, plus
 * an integer mode and a list of ColorOption visibilities. setStep takes an Integer while getStep
 * emits a Float.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import java.util.List;

import rx.Observable;

public interface ValueControl {
    void setLabel(String label);

    Observable<String> getLabel();

    void setStep(Integer step);

    Observable<Float> getStep();

    void setMaximum(Float maximum);

    Observable<Float> getMaximum();

    Observable<Float> getValue();

    Observable<Float> getMinimum();

    Observable<Boolean> getEnabled();

    Observable<Boolean> isReadOnly();

    Observable<List<ColorOption>> getVisibilities();

    int getMode();

    Observable<Integer> getSelected();

    void setActive(boolean b);

    Observable<Boolean> getActive();

    void setSelected(Integer value);
}
