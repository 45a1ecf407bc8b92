/*
 * Shows a single text field inside a control dialog and ties it to an EditTextViewModel.
 * createContentView builds and styles the field and stores it in editText. onAttachedToWindow then
 * binds text two ways and pushes placeholder, error text and validity from the view model, so the
 * content view must exist before the view is attached.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.NewEditText;

import bindings.BindingMode;

public class EditTextControlDialogView extends ControlDialogView<EditTextViewModel> {

    private NewEditText editText;

    public EditTextControlDialogView(
            Context context, @NonNull ResourceHelper resourceHelper, @NonNull EditTextViewModel viewModel) {
        super(context, resourceHelper, viewModel);
    }

    @NonNull
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // editText is assigned here and read later in onAttachedToWindow, so the bindings depend
        // on this method having run first.
        editText = new NewEditText(getContext());
        editText.setStyle(viewModel.getStyle());
        editText.setHighlightColor(viewModel.getHighlightColor());
        editText.setInputMaxLength(viewModel.getMaxLength());
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin sets a space_m gap between the field and whatever the dialog places
        // below it.
        marginLayoutParams.bottomMargin = resources.getDimension(R.dimen.space_m);
        editText.setLayoutParams(marginLayoutParams);
        return editText;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With two-way binding, typing updates the view model's text property and changes in the
        // view model refresh the field.
        subscriptions.bindTwoWay(viewModel.getTextProperty(), editText.textProperty, BindingMode.TWO_WAY);
        subscriptions.bind(viewModel.getPlaceholder(), PlaceholderSetter.wrap(editText));
        subscriptions.bind(viewModel.getErrorText(), ErrorTextSetter.create(editText));
        subscriptions.bind(viewModel.isValid(), ValidSetter.create(editText));
        // A second subscription to isValid redraws the whole dialog view, because ValidSetter only
        // updates the field itself.
        subscriptions.bind(viewModel.isValid(), v -> invalidate());

    }
}
