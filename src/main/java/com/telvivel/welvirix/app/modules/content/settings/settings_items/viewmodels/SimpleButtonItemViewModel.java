/*
 * Button row assembled entirely from the streams and the command passed to the constructor. The
 * given command is wrapped so that requesting its default state or a specific state first sets the
 * inherited changed flag, while initialState is passed through untouched. getTitle3 returns title2
 * and getButtonType returns the given type.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import app.presence.PresenceStateSource;

import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import rx.Observable;

public class SimpleButtonItemViewModel extends ConfirmableSettingViewModel implements SettingButtonItemViewModel {

    private final Observable<String> title2;
    private final PresenceStateSource command;
    private final ButtonType buttonType;

    public SimpleButtonItemViewModel(List<ValueItemViewModel> viewModels,
                                     Observable<String> title,
                                     Observable<Drawable> icon,
                                     Observable<String> description,
                                     Observable<Boolean> isVisible,
                                     Observable<Boolean> isEnabled,
                                     Observable<String> title2,
                                     PresenceStateSource command, ButtonType buttonType,
                                     int settingsId, String key) {
        // All display streams, the settings id and the key go straight to the base class.
        super(viewModels, title, icon, description, isVisible, isEnabled, settingsId, key);
        this.title2 = title2;
        // Inside the anonymous class, command names the constructor parameter, which shadows the
        // field, so the wrapper delegates to the caller's source and not to itself.
        this.command = new PresenceStateSource() {
            @Override
            public Observable<?> defaultState() {
                changed = true;
                return command.defaultState();
            }

            @Override
            public Observable<?> stateFor(Object state) {
                changed = true;
                return command.stateFor(state);
            }

            @Override
            public Observable<Boolean> initialState() {
                // Reading the initial state does not count as a change.
                return command.initialState();
            }
        };
        this.buttonType = buttonType;
    }

    @Override
    public PresenceStateSource getCommand() {
        return command;
    }

    @Override
    public Observable<String> getTitle3() {
        return title2;
    }

    @Override
    public ButtonType getButtonType() {
        return buttonType;
    }
}
