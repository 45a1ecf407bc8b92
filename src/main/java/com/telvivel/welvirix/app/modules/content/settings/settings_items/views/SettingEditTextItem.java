/*
 * Shows a settings row whose third slot is an edit field, optionally followed by a description.
 * There is no first view, so row one stays empty unless a subclass adds a second view. The field's
 * text is bound two-way to the view model, its hint follows the title and its error text follows
 * getErrorText. Events on the view model's event bus hide the keyboard and clear focus.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditText;

import app.events.Event2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import bindings.BindingMode;

@SuppressLint("ViewConstructor")
public class SettingEditTextItem<T extends EditTextItemViewModel2> extends SettingDetailItem<T> {

    /**
     * Assigned in createThirdView and null before it runs; clearEditText and subclasses depend on
     * it being set.
     */
    protected NewEditText editText;

    public SettingEditTextItem(Context context, T viewModel, ResourceHelper resourceHelper) {
        super(context, viewModel, resourceHelper);
    }

    /**
     * Needs editText to exist, so it may only run after createThirdView.
     */
    protected void clearEditText() {
        editText.hideKeyboard();
        editText.clearFocus();
    }

    /**
     * Returning null leaves out the default title-and-icon view.
     */
    @Override
    protected View createFirstView() {
        return null;
    }

    private void setErrorMessage(CharSequence text) {
        editText.setErrorText(text);
    }

    /**
     * Every event on the bus clears the field's focus and hides the keyboard, whatever the event
     * holds.
     */
    private void onEvent(Event2 event) {
        clearEditText();
    }

    private void applyDescriptionColor(TextView text, Integer colorId) {
        text.setTextColor(resourceHelper.getThemeColor(colorId));
    }

    private static void setDescriptionText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The field and the description are stacked vertically in one container, so together they form
     * a single row two in the parent layout.
     */
    @Override
    protected View createThirdView() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(editText = new NewEditText(getContext()));
        editText.setStyle(viewModel.getStyle());
        // In TWO_WAY mode, edits flow into viewModel.text() and changes to it flow back into the
        // field.
        lifecycle.bindTwoWay(viewModel.text(), editText.textState, BindingMode.TWO_WAY);
        lifecycle.subscribeBindingOn(viewModel.getErrorText(), this::setErrorMessage, Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.getTitle(), editText::setHint, Schedulers.computation(), AndroidSchedulers.mainThread());
        // Events are handled on the main thread because clearEditText works on the view.
        lifecycle.bindObservableOn(viewModel.getEventBus(), this::onEvent, AndroidSchedulers.mainThread());
        editText.setInputMaxLength(viewModel.getMaxLength());
        Observable<CharSequence> description = viewModel.getDescription();
        if (description != null) {
            TextView textView = new TextView(getContext());
            // The view is added to the container before its layout params are read, because
            // LinearLayout supplies LinearLayout.LayoutParams on addView; read earlier, they would
            // be null.
            container.addView(textView);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            textView.setLayoutParams(layoutParams);
            // The margin is set on the same params object after setLayoutParams, separating the
            // description from the field by space_s.
            layoutParams.topMargin = resourceHelper.getDimension(R.dimen.space_s);
            TextViewCompat.setTextAppearance(textView, viewModel.getTitleResId());
            lifecycle.subscribeBindingOn(viewModel.observeIcon(), iconId -> applyDescriptionColor(textView, iconId), Schedulers.computation(), AndroidSchedulers.mainThread());
            // Empty text hides the description, while the field stays visible.
            lifecycle.subscribeBindingOn(description.distinctUntilChanged().onBackpressureLatest(), text -> setDescriptionText(textView, text), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
        return container;
    }
}
