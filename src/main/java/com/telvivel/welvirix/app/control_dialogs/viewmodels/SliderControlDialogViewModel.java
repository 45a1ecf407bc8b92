package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.welvirix.app.widgets.controls.McpOptionsItemModel;

import rx.Observable;

/**
 * Slider dialog. The view binds to getSlider, reads the label from getValueText, and pushes a
 * double through setValue.
 */
public interface SliderControlDialogViewModel extends ControlDialogViewModel {

    /**
     * @return The actual displayed value like in a label.
     */
    Observable<String> getValueText();

    /**
     * Set the value
     */
    void setValue(double value);

    /**
     * @return The slider model to link with the view
     */
    McpOptionsItemModel getSlider();

}
