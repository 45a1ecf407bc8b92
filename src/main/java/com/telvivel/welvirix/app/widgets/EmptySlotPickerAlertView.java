/*
 * Picker dialog in which one option stands for an empty slot and the user may also type a value.
 * Its builder routes the base builder calls through typed methods that return
 * EmptySlotPickerAlertViewBuilder, and it adds the empty slot name to the arguments. onCreate lets
 * PickerAlertView read the options, then preselects the empty slot's entry and forces text input
 * on. The list uses a SingleChoiceAdapter whose selected value is bound two-way to the text input
 * from onResume until onPause.
 */
package com.telvivel.welvirix.app.widgets;

import android.os.Bundle;

import bindings.BindingMode;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.adapters.ImageTextPickerAdapter;
import com.telvivel.welvirix.app.widgets.adapters.SingleChoiceAdapter;

import java.util.List;

public class EmptySlotPickerAlertView extends PickerAlertView {

    static public class EmptySlotPickerAlertViewBuilder extends PickerAlertViewBuilder {

        /**
         * Each base override forwards to its typed twin, which calls the base method and casts the
         * result back, so chained calls keep access to this builder's own methods.
         */
        @Override
        public Builder setTitle(String title) {
            return selectedName(title);
        }

        @Override
        public PickerAlertViewBuilder selectedIndex(Integer selectedIndex) {
            return withSelectedIndex(selectedIndex);
        }

        @Override
        public PickerAlertViewBuilder optionList(List<String> optionList) {
            return withOptionList(optionList);
        }

        @Override
        public Builder setMessage(String message) {
            return name(message);
        }

        @Override
        public Builder setHasTextInput(boolean hasTextInput) {
            return withTextInput(hasTextInput);
        }

        @Override
        AlertViewFragment createAlert() {
            return createEmptySlotPickerAlertView();
        }

        public EmptySlotPickerAlertViewBuilder withOptionList(List<String> optionList) {
            // The cast holds because PickerAlertViewBuilder.optionList returns this.
            return (EmptySlotPickerAlertViewBuilder) super.optionList(optionList);
        }

        public EmptySlotPickerAlertViewBuilder withSelectedIndex(Integer selectedIndex) {
            return (EmptySlotPickerAlertViewBuilder) super.selectedIndex(selectedIndex);
        }

        public EmptySlotPickerAlertViewBuilder selectedName(String selectedName) {
            return (EmptySlotPickerAlertViewBuilder) super.setTitle(selectedName);
        }

        public EmptySlotPickerAlertViewBuilder name(String name) {
            return (EmptySlotPickerAlertViewBuilder) super.setMessage(name);
        }

        // text input is always enabled for this picker
        public EmptySlotPickerAlertViewBuilder withTextInput(boolean hasTextInput) {
            return (EmptySlotPickerAlertViewBuilder) super.setHasTextInput(true);
        }

        @Override
        PickerAlertView create() {
            return createEmptySlotPickerAlertView();
        }

        EmptySlotPickerAlertView createEmptySlotPickerAlertView() {
            return new EmptySlotPickerAlertView();
        }

        public EmptySlotPickerAlertViewBuilder emptySlotName(String emptySlotName) {
            // Stored in the fragment arguments; onCreate reads it to choose the preselected entry,
            // and createListAdapter passes it on to the adapter.
            arguments.putString(KEY_EMPTY_SLOT_NAME, emptySlotName);
            return this;
        }
    }

    private static final String KEY_EMPTY_SLOT_NAME = "empty_slot_name";

    private String emptySlotName = "";

    @Override
    protected ImageTextPickerAdapter createAdapter() {
        return createListAdapter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        emptySlotName = getArguments().getString(KEY_EMPTY_SLOT_NAME);
        // Replaces the index that super.onCreate read: with options [A, B, C] and empty slot name
        // B the selection is 1, and a name not in the list selects 0.
        setSelectedIndex(options.contains(emptySlotName) ? options.indexOf(emptySlotName) : 0);
        // Text input is forced on here as well, after the base setup has run.
        hasTextInput = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // The cast matches createAdapter, which builds a SingleChoiceAdapter; binding is
            // skipped when no adapter exists yet.
            binder.bindTwoWay(((SingleChoiceAdapter) adapter).getSelectedValue(), getTextInputObservable(), BindingMode.TWO_WAY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the bindings made in onResume so that repeated resumes do not stack duplicate
        // subscriptions.
        binder.unbindAll();
    }

    protected SingleChoiceAdapter createListAdapter() {
        // Uses getSelectedIndex, so it must run after onCreate has chosen the index; it is reached
        // through createAdapter while the content view is built.
        return new SingleChoiceAdapter(getActivity(), R.layout.picker_alert_view_list_element, resources, options, iconPairs, getSelectedIndex(), regionColorId, emptySlotName);
    }
}
