/*
 * Backs a text input setting row, holding the text property, style, validity stream, maximum
 * length and an EventBus created for each instance. The first constructor takes text and validity
 * directly together with a key, and fixes the maximum length at 0. The second reads text, validity
 * and maximum length from an EditTextModel and passes a null key. getErrorText derives error text
 * from the validity stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.edit_text.EditTextModel;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import app.events.EventBus;
import app.properties.BaseProperty;
import rx.Observable;

public class TextInputItemViewModel extends ConfirmableSettingViewModel implements EditTextItemViewModel2 {

    private final BaseProperty<String> text;
    private final NewEditTextStyle style;
    private final Observable<Boolean> valid;
    private final int maxLength;
    private final EventBus eventBus;

    public TextInputItemViewModel(List<ValueItemViewModel> viewModels, Observable<String> title, Observable<Drawable> icon, Observable<String> description,
                                  Observable<Boolean> visible, Observable<Boolean> enabled, BaseProperty<String> text, NewEditTextStyle style, Observable<Boolean> valid,
                                  int descriptionContentId, String key) {
        super(viewModels, title, icon, description, visible, enabled, descriptionContentId, key);
        this.text = text;
        this.style = style;
        this.valid = valid;
        // This constructor has no length parameter, so the value stays 0.
        this.maxLength = 0;
        this.eventBus = EventBus.create();
    }

    /**
     * Returns null only for TRUE; false or null yield a one-space string instead of a message.
     */
    private static CharSequence toErrorText(Boolean isValid) {
        return Boolean.TRUE.equals(isValid) ? null : " ";
    }

    @Override
    public NewEditTextStyle getStyle() {
        return style;
    }

    @Override
    public Observable<CharSequence> getErrorText() {
        return isValid().map(TextInputItemViewModel::toErrorText);
    }

    @Override
    public Observable<Boolean> isValid() {
        return valid;
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    @Override
    public BaseProperty<String> text() {
        return text;
    }

    public TextInputItemViewModel(List<ValueItemViewModel> viewModels, EditTextModel model, Observable<String> title, Observable<Drawable> icon, Observable<String> description,
                                  Observable<Boolean> visible, Observable<Boolean> enabled, NewEditTextStyle style,
                                  int descriptionContentId) {
        super(viewModels, title, icon, description, visible, enabled, descriptionContentId, null);
        // Text, validity and maximum length are read from the model once, at construction.
        this.text = model.getText();
        this.style = style;
        this.valid = model.isValid();
        this.maxLength = model.getMaxLength();
        this.eventBus = EventBus.create();
    }
}
