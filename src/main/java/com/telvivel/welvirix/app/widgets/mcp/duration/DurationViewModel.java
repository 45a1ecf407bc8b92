/*
 * Joins program-option display data with an Integer duration model and adds section switching:
 * section items for a segmented control, a selected section that is both writable and observable,
 * and the visibility of that control.
 */
package com.telvivel.welvirix.app.widgets.mcp.duration;

import com.welvirix.app.widgets.controls.ProgramOptionsViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import app.properties.WritableProperty;

import rx.Observable;

public interface DurationViewModel extends ProgramOptionsViewModel, DurationModel {

    /**
     * DurationTimeItem compares the selected section against these same literal values.
     */
    String DURATION_SECTION_ID = "SECTION_ID_DURATION";
    String TIME_SECTION_ID = "SECTION_ID_TIME";


    Observable<Boolean> isControlVisible();

    List<ValueItemViewModel> getSectionItems();

    WritableProperty<String> selectedSection();

    Observable<String> getSelectedSection();

    DurationModel getDurationModel();

}
