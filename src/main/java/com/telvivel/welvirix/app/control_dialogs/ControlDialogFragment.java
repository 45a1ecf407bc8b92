/*
 * Hosts a control dialog. The caller sets a view model first, and onCreateView then picks a
 * concrete ControlDialogView from the model's runtime type and returns it as the fragment's view.
 * If no view model was set, or no view type matches, an error is logged and no view is returned.
 */
package com.telvivel.welvirix.app.control_dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ChoiceDialogModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.OptionControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PickerControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.DialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SliderControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.views.ChoiceControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.views.EditTextControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.views.HorizontalWheelControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.views.ListControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.views.PickerControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.views.SettingControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.views.TemperatureControlDialogView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlDialogFragment extends BaseFragment
{
    private static final Logger LOG = LoggerFactory.getLogger(ControlDialogFragment.class);
    private ControlDialogViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Starts as null so that both failure paths return no view instead of throwing.
        ControlDialogView controlDialogView = null;
        // A null view model here means setViewModel was not called before the fragment created its
        // view.
        if (viewModel != null)
        {
            controlDialogView = createControlDialogView();
            if (controlDialogView == null)
            {
                LOG.error("No ControlDialogView created for {}", viewModel.getClass());
            }
        }
        else
        {
            LOG.error("Cannot create Control Dialog because the ViewModel is null. Set the viewModel before pushing this Fragment");
        }
        // May be null, which leaves the fragment without a view.
        return controlDialogView;
    }

    public ControlDialogViewModel getViewModel()
    {
        return viewModel;
    }

    /**
     * This class keeps the view model only in this field, and nothing here restores it when the
     * fragment is recreated.
     */
    public void setViewModel(@NonNull ControlDialogViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Nullable
    private ControlDialogView createControlDialogView()
    {
        ControlDialogView controlDialogView = null;

        // The checks run in order and the first match wins. For example, a model that is both a
        // DialogViewModel and an OptionControlDialogViewModel gets a SettingControlDialogView, so
        // branches for more specific types must stay above more general ones.
        if (viewModel instanceof PickerControlDialogViewModel)
        {
            // Each view is built with the hosting activity from getActivity(), which is why views
            // are created only once the fragment is creating its view.
            controlDialogView = new PickerControlDialogView(getActivity(), resourceHelper, (PickerControlDialogViewModel) viewModel);
        }
        else if (viewModel instanceof EnumControlDialogViewModel)
        {
            controlDialogView = new HorizontalWheelControlDialogView(getActivity(), resourceHelper, (EnumControlDialogViewModel) viewModel);
        }
        else if (viewModel instanceof SliderControlDialogViewModel)
        {
            controlDialogView = new TemperatureControlDialogView(getActivity(), resourceHelper, (SliderControlDialogViewModel) viewModel);
        }
        else if (viewModel instanceof DialogViewModel)
        {
            controlDialogView = new SettingControlDialogView(getActivity(), resourceHelper, (DialogViewModel) viewModel);
        }
        else if (viewModel instanceof OptionControlDialogViewModel)
        {
            controlDialogView = new ListControlDialogView(getActivity(), resourceHelper, (OptionControlDialogViewModel) viewModel);
        }
        else if (viewModel instanceof EditTextControlDialogViewModel)
        {
            // Only the edit-text view also receives the fragment's event bus.
            controlDialogView = new EditTextControlDialogView<>(getActivity(), resourceHelper, (EditTextControlDialogViewModel)viewModel, eventBus);
        }
        else if (viewModel instanceof ChoiceDialogModel)
        {
            // The cast to ChoiceDialogModel<Object> is unchecked, because the element type is not
            // known at this point.
            controlDialogView = new ChoiceControlDialogView<>(getActivity(), resourceHelper, (ChoiceDialogModel<Object>) viewModel);
        }
        else
        {
            // Leaves the view null, so onCreateView logs a second error for the same model.
            LOG.error("No mapping for viewModel: {} to ControlDialogView", viewModel.getClass());
        }
        return controlDialogView;
    }
}
