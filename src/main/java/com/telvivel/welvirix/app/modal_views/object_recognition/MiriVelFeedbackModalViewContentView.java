/*
 * Builds the feedback form for an object-recognition result and binds it both ways to a
 * MiriVelFeedbackViewModel. Texts flow one way from the model's observables into the labels. The
 * three check boxes and the notes field both show model properties and write user changes back to
 * them. getContentView must fill the view fields before onAttachedToWindow subscribes. Echo loops
 * are avoided because the model setters drop unchanged values and setUserNotes skips identical
 * text.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels.MiriVelFeedbackViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

public class MiriVelFeedbackModalViewContentView extends ModalViewContentView<MiriVelFeedbackViewModel> {
    private TextView descriptionView;
    private CheckBox missingCheckBox;
    private CheckBox incorrectCheckBox;
    private TextView userNotesTitleView;
    private EditText userNotesEdit;
    private CheckBox agreementCheckBox;
    /**
     * Kept so that a later attach can remove the previous watcher before adding a new one.
     */
    private TextWatcher userNotesWatcher;

    public MiriVelFeedbackModalViewContentView(final Context context, final ResourceHelper resourceHelper,
                                                         final MiriVelFeedbackViewModel viewModel) {
        super(context, resourceHelper, viewModel);
    }

    private void setDescription(StringAppValue text) {
        // The StringAppValue is resolved against the view's context each time a value arrives.
        descriptionView.setText(text.extract(getContext()));
    }

    private void setMissingText(StringAppValue text) {
        missingCheckBox.setText(text.extract(getContext()));
    }

    private void onMissingChecked(CompoundButton buttonView, boolean isChecked) {
        viewModel.getMissingChecked().set(isChecked);
    }

    private void setIncorrectText(StringAppValue text) {
        incorrectCheckBox.setText(text.extract(getContext()));
    }

    private void onIncorrectChecked(CompoundButton buttonView, boolean isChecked) {
        viewModel.getIncorrectChecked().set(isChecked);
    }

    private void setAgreementText(StringAppValue text) {
        agreementCheckBox.setText(text.extract(getContext()));
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        viewModel.getAgreementChecked().set(isChecked);
    }

    private void setUserNotesTitle(StringAppValue text) {
        userNotesTitleView.setText(text.extract(getContext()));
    }

    private void setUserNotes(String text) {
        // Setting identical text would fire the watcher again and reset the cursor, so comparing
        // first breaks the model-to-field-to-model cycle.
        if (!userNotesEdit.getText().toString().equals(text)) {
            userNotesEdit.setText(text);
        }
    }

    @NonNull
    @Override
    protected View getContentView() {
        final View view = View.inflate(getContext(), R.layout.object_recognition_feedback_modal_view, null);
        descriptionView = view.findViewById(R.id.object_recognition_feedback_modal_view_description);
        missingCheckBox = view.findViewById(R.id.object_recognition_feedback_modal_view_missing_checkbox);
        incorrectCheckBox = view.findViewById(R.id.object_recognition_feedback_modal_view_incorrect_checkbox);
        userNotesTitleView = view.findViewById(R.id.object_recognition_feedback_modal_view_usernotes_title);
        userNotesEdit = view.findViewById(R.id.object_recognition_feedback_modal_view_usernotes_text);
        agreementCheckBox = view.findViewById(R.id.object_recognition_feedback_modal_view_agreement_checkbox);
        // Styling is applied in code after inflation: a background, a text appearance and equal
        // padding on all four sides taken from the space_m dimension.
        userNotesEdit.setBackgroundResource(R.drawable.edit_text_light_background);
        userNotesEdit.setTextAppearance(getContext(), R.style.font_status);
        final int padding = resources.getDimension(R.dimen.space_m);
        userNotesEdit.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a model, nothing is bound and no listeners are installed.
        if (viewModel != null) {
            subscriptions.subscribeBinding(viewModel.getMessage(), this::setDescription);
            subscriptions.subscribeBinding(viewModel.getMissingText(), this::setMissingText);
            // On first attach, each box's binding is subscribed before its listener is set, so
            // values pushed while subscribing reach the box before any listener can echo them.
            // Later echoes from setChecked are dropped by the model's equal-value check.
            subscriptions.subscribeBinding(viewModel.getMissingChecked().observe(), missingCheckBox::setChecked);

            missingCheckBox.setOnCheckedChangeListener(this::onMissingChecked);
            subscriptions.subscribeBinding(viewModel.getIncorrectText(), this::setIncorrectText);
            subscriptions.subscribeBinding(viewModel.getIncorrectChecked().observe(), incorrectCheckBox::setChecked);

            incorrectCheckBox.setOnCheckedChangeListener(this::onIncorrectChecked);
            subscriptions.subscribeBinding(viewModel.getAgreementText(), this::setAgreementText);
            subscriptions.subscribeBinding(viewModel.getAgreementChecked().observe(), agreementCheckBox::setChecked);

            agreementCheckBox.setOnCheckedChangeListener(this::onAgreementChecked);
            subscriptions.subscribeBinding(viewModel.getUserNotesTitle(), this::setUserNotesTitle);
            subscriptions.subscribeBinding(viewModel.getUserNotes().observe(), this::setUserNotes);

            // On re-attach the old watcher is removed first; otherwise each attach would add one
            // more watcher writing the same text to the model.
            if (userNotesWatcher != null) {
                userNotesEdit.removeTextChangedListener(userNotesWatcher);
            }
            userNotesWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including text applied by setUserNotes, is written to userNotes
                    // as a plain string.
                    viewModel.getUserNotes().set(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            };
            userNotesEdit.addTextChangedListener(userNotesWatcher);
        }
    }
}
