/*
 * Editable text setting row that also carries a button. Text handling comes from
 * TextInputItemViewModel. The constructor wraps the supplied button command so that each
 * defaultState or stateFor call first posts to the event bus and sets the inherited changed flag.
 * resetText copies the default value into the text property. The secondary state combines
 * enablement with the command's initial state.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import app.presence.PresenceStateSource;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;

import rx.Observable;

public class EditTextItemViewModel extends TextInputItemViewModel implements EditItemViewModel {

    /**
     * Set from the title4 constructor argument; the title3 argument goes to the superclass
     * instead.
     */
    private final Observable<String> title3;
    private final SettingButtonItemViewModel.ButtonType buttonType;
    private final PresenceStateSource command;
    /**
     * Read on every resetText call, so changes made to the default after construction are picked
     * up.
     */
    private final ReadableProperty<String> defaultValue;

    public EditTextItemViewModel(List<ValueItemViewModel> rows, Observable<String> title, Observable<Drawable> icon, Observable<String> title2, Observable<Boolean> visible, Observable<Boolean> changed, BaseProperty<String> value, ReadableProperty<String> defaultValue, NewEditTextStyle style, Observable<Boolean> valid, Observable<String> title4, PresenceStateSource command, SettingButtonItemViewModel.ButtonType buttonType, int maxLength, String formattingPattern) {
        super(rows, title, icon, title2, visible, changed, value, style, valid, maxLength, formattingPattern);
        this.defaultValue = defaultValue;
        this.title3 = title4;
        this.buttonType = buttonType;
        // wraps the given command: posts itself and marks the item as changed before delegating
        this.command = new PresenceStateSource() {
            @Override // app.presence.PresenceStateSource
            public Observable<?> defaultState() {
                // Inside the anonymous class, this is the wrapper source, not the view model, so
                // bus subscribers receive the wrapper object.
                EditTextItemViewModel.this.getEventBus().post(this);
                EditTextItemViewModel.this.changed = true;
                return command.defaultState();
            }

            @Override // app.presence.PresenceStateSource
            public Observable<?> stateFor(Object obj) {
                EditTextItemViewModel.this.getEventBus().post(this);
                EditTextItemViewModel.this.changed = true;
                return command.stateFor(obj);
            }

            @Override // app.presence.PresenceStateSource
            public Observable<Boolean> initialState() {
                return command.initialState();
            }
        };
    }

    @Override // com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditItemViewModel
    public void resetText() {
        text().set(this.defaultValue.get());
    }

    @Override
    public PresenceStateSource getCommand() {
        return this.command;
    }

    @Override
    public Observable<String> getTitle3() {
        return this.title3;
    }

    @Override
    public SettingButtonItemViewModel.ButtonType getButtonType() {
        return this.buttonType;
    }

    @Override
    public Observable<Boolean> observeSecondary() {
        // Uses the wrapper's initialState, which bypasses the posting, and combines it with
        // isEnabled through ObservableUtils.allTrue.
        return ObservableUtils.allTrue(isEnabled(), this.command.initialState());
    }
}
