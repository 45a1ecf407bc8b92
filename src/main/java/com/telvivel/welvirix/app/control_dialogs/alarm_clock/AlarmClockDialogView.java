/*
 * Specializes the generic tabbed control dialog for AlarmClockModel tabs. The base class gets the
 * context, resources and shared dialog model, and this subclass only supplies the view built for
 * each tab model.
 */
package com.telvivel.welvirix.app.control_dialogs.alarm_clock;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.control_dialogs.TabbedControlDialogModel;
import com.telvivel.welvirix.app.control_dialogs.TabbedControlDialogView;
import com.telvivel.welvirix.app.utils.ResourceHelper;

@SuppressLint("ViewConstructor")
public class AlarmClockDialogView extends TabbedControlDialogView<AlarmClockModel, AlarmClockTabView> {

    public AlarmClockDialogView(@NonNull Context context,
                                @NonNull ResourceHelper resourceService,
                                @NonNull TabbedControlDialogModel<AlarmClockModel> viewModel) {
        super(context, resourceService, viewModel);
    }

    /**
     * Builds one tab's view from its model and passes on the inherited theme, which the tab view
     * needs as a ResourceHelper to turn dp sizes into pixels and to load its dimensions and
     * drawables.
     */
    @NonNull
    @Override
    protected AlarmClockTabView createTabView(@NonNull AlarmClockModel model) {
        return new AlarmClockTabView(getContext(), theme, model);
    }
}
