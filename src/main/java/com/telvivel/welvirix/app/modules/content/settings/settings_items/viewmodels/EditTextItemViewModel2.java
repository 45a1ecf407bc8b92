/*
 * Contract for an editable text row. The text property holds the input, with style, maximum
 * length, validity and error text alongside it, plus an event bus for posts.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;

import app.events.EventBus;

import app.properties.BaseProperty;

import rx.Observable;

public interface EditTextItemViewModel2 extends SettingDetailViewModel {
    EventBus getEventBus();

    NewEditTextStyle getStyle();

    Observable<CharSequence> getErrorText();

    int getMaxLength();

    Observable<Boolean> isValid();

    BaseProperty<String> text();
}
