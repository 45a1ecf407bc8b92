/*
 * Fills four ErrorSolutionView widgets with view models that cover different mixes of content. The
 * first has explanation text, an explanation command, four step items and a settings button. The
 * second leaves every optional slot null. The third has text and a button but no items, and the
 * fourth has long text and an icon. Two actions are shared by all of them: one posts a
 * StartActivityEvent on eventBus with the data usage intent, and the other does nothing.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.NetworkUtils;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl;
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl;
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import app.presence.ObservableStateSource;

import rx.Observable;

public class ErrorSolutionFragment extends BaseFragment2 {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_error_solution_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both state sources ignore the object passed to their lambda and are reused by several
        // items and views.
        ObservableStateSource changeMobiveSettingsAction = new ObservableStateSource(obj -> openMobileDataSettings(obj));
        ObservableStateSource noAction = new ObservableStateSource(obj -> noAction(obj));

        List<ToolButtonViewModel> items = CollectionUtils.listOf();
        // The items use three constructor shapes: text, link label and action; a leading number
        // with text, link label and action; and a leading number with text only.
        items.add(new TextItemImpl(StringAppValueRes.of(R.string.setup_homeappliance_confirmation_step_one), StringAppValuePlain.create("Link of element"), noAction));
        items.add(new TextItemImpl(2, StringAppValueRes.of(R.string.setup_homeappliance_confirmation_step_two), StringAppValuePlain.create("Link of element"), changeMobiveSettingsAction));
        items.add(new TextItemImpl(4, StringAppValueRes.of(R.string.setup_homeappliance_confirmation_step_three_ios)));
        items.add(new TextItemImpl(StringAppValueRes.of(R.string.setup_homeappliance_confirmation_step_four_ios), StringAppValuePlain.create("Last item link"), noAction));

        ErrorSolutionView view1 = (ErrorSolutionView) view.findViewById(R.id.control_library_error_solution_view1);
        // The arguments after resourceHelper are, in order: explanation text, command label,
        // command action, step items, button label, button action, two unused nulls, an icon
        // drawable and a false flag.
        view1.setViewModel(new ErrorSolutionViewModelImpl(resourceHelper, "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.", "Explanation command", noAction, items, "Got to mobile data", changeMobiveSettingsAction, null, null, false));

        ErrorSolutionView view2 = (ErrorSolutionView) view.findViewById(R.id.control_library_error_solution_view2);
        // Every slot except resourceHelper and the flag is null, so this view model has no text,
        // items, button or icon.
        view2.setViewModel(new ErrorSolutionViewModelImpl(resourceHelper, null, null, null, null, null, null, null, null, false));

        ErrorSolutionView view3 = (ErrorSolutionView) view.findViewById(R.id.control_library_error_solution_view3);
        // The button label comes from a string resource, not from a literal.
        view3.setViewModel(new ErrorSolutionViewModelImpl(resourceHelper, "Explanation", "Explanation command", noAction, null, resourceHelper.getString(R.string.setup_ha_mobiledata_enabled_button_to_settings), changeMobiveSettingsAction, null, null, false));

        ErrorSolutionView view4 = (ErrorSolutionView) view.findViewById(R.id.control_library_error_solution_view4);
        // Only the explanation text and the icon are set; the icon is looked up by resource name
        // instead of by id.
        view4.setViewModel(new ErrorSolutionViewModelImpl(resourceHelper, "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Etiam nec est id lectus sodales sagittis ac ac neque. Etiam ut diam vel metus malesuada feugiat. Praesent vitae quam sit amet sem elementum eleifend quis a turpis.", null, null, null, null, null, null, resourceHelper.getDrawableByName("error_mark_icon"), false));
    }

    /**
     * Starting the activity is left to whichever subscriber handles StartActivityEvent on the bus.
     * This method only builds the intent, posts it and returns null.
     */
    private Observable openMobileDataSettings(Object obj) {
        Intent intent = NetworkUtils.dataUsageIntent();
        eventBus.post(new StartActivityEvent(intent));
        return null;
    }

    private static Observable noAction(Object obj) {
        return null;
    }
}
