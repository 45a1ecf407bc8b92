/*
 * A detail row whose tertiary area is an editable text field bound to a string view model. The
 * field is filled once from the value subject, and a TextWatcher then writes each edit back. Two
 * optional integers from the model cap the text length and set a minimum height.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StringValueItem;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EditText;

@SuppressLint("ViewConstructor")
public class SettingTextViewItem extends SettingDetailItem<StringValueItem> {

    public SettingTextViewItem(final Context context, final StringValueItem viewModel, final ResourceHelper resources) {
        super(context, viewModel, resources);
    }

    @Override
    protected View createTertiaryView() {
        final EditText editText = new EditText(getContext());
        editText.setBackgroundResource(R.drawable.edit_text_light_background);

        // When the integer from getForegroundColor is present, it becomes the maximum number of
        // characters. When it is null, no length filter is installed.
        final Integer maxLength = viewModel.getForegroundColor();
        if (maxLength != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // When the integer from getBackgroundColor is present, it becomes the minimum height, and
        // the text is then placed at the top of the taller field.
        final Integer minHeight = viewModel.getBackgroundColor();
        if (minHeight != null) {
            editText.setMinHeight(minHeight);
            editText.setGravity(Gravity.TOP);
        }

        // The initial text is read once here, and later model changes are not pushed into the
        // field by this method.
        editText.setText(viewModel.getValueSubject().get());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The comparison with ObjectUtils.isEqual means the subject is set only when the
                // typed text actually differs from its current value.
                if (!ObjectUtils.isEqual(s.toString(), viewModel.getValueSubject().get())) {
                    viewModel.getValueSubject().set(s.toString());
                }
            }
        });
        return editText;
    }
}
