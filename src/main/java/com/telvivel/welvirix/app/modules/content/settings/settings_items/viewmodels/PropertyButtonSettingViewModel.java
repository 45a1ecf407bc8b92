/*
 * Adds a command button to a boolean property setting. The constructor wraps the supplied state
 * source in an anonymous delegate. The delegate sets the inherited changed flag whenever
 * defaultState or stateFor is requested and then forwards the call; initialState forwards
 * unchanged. getCommand exposes that wrapper, and observeSecondary derives the secondary flag from
 * the wrapper's initial state.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.presence.PresenceStateSource;

import rx.Observable;

public class PropertyButtonSettingViewModel extends BooleanPropertySettingViewModel implements MultiActionButtonItemViewModel {

    private final PresenceStateSource action;
    private final Observable<String> title3;
    private final SettingButtonItemViewModel.ButtonType buttonType;

    public PropertyButtonSettingViewModel(
            GenericProperty<Boolean> property,
            ResourceHelper valueConverter,
            EventBus eventBus,
            @NonNull HomeApplianceViewModel appliance,
            List<ValueItemViewModel> items,
            PresenceStateSource stateSource,
            Observable<String> title,
            SettingButtonItemViewModel.ButtonType buttonType)  {
        // The event bus goes only to the superclass; this class keeps the action, title and button
        // type.
        super(items, appliance, property, valueConverter, eventBus);

        this.action = new PresenceStateSource() {
            @Override
            public Observable<?> defaultState() {
                // Marks the item as changed before delegating, so any request for a state counts
                // as a change, even if the returned observable is never subscribed.
                changed = true;
                return stateSource.defaultState();
            }

            @Override
            public Observable<?> stateFor(Object args) {
                changed = true;
                return stateSource.stateFor(args);
            }

            @Override
            public Observable<Boolean> initialState() {
                return stateSource.initialState();
            }
        };
        this.title3 = title;
        this.buttonType = buttonType;
    }

    @Override
    public PresenceStateSource getCommand() {
        return action;
    }

    @Override
    public Observable<String> getTitle3() {
        return title3;
    }

    @Override
    public SettingButtonItemViewModel.ButtonType getButtonType() {
        return buttonType;
    }

    @Override
    public Observable<Boolean> observeSecondary() {
        // action is assigned in this constructor, so the super fallback is reached only if this
        // method runs during the superclass constructor. initialState emissions other than TRUE,
        // including null, map to false.
        if (action != null) {
            return action.initialState()
                    .<Boolean>map(Boolean.TRUE::equals);
        }

        return super.observeSecondary();
    }
}
