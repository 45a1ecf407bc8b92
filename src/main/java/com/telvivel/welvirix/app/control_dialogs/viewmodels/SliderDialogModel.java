/*
 * Contract for a slider dialog: the view reports positions through setValue, binds to the slider
 * model, and shows the label stream.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.widgets.mcp.ComplexTemperatureModel;

import rx.Observable;

public interface SliderDialogModel extends ControlDialogViewModel {

    void setValue(double value);

    ComplexTemperatureModel getSlider();


    Observable<String> getSliderLabel();
}
