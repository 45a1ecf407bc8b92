/*
 * Setting row with two buttons. The inherited button uses command and buttonType, and a second
 * button uses actionCommand, subtitleValue and buttonType2. The row's fixed styling is returned as
 * constant observables. The secondary state follows the second command's initial state when a
 * second command is given.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import app.presence.PresenceStateSource;

import rx.Observable;

public class SettingDoubleButtonItemViewModel extends SimpleButtonItemViewModel implements ButtonSettingViewModel {

    private final Observable<String> subtitle;
    private final PresenceStateSource action;
    private final SettingButtonItemViewModel.ButtonType buttonType2;

    public SettingDoubleButtonItemViewModel(List<ValueItemViewModel> rows, Observable<String> titleValue, Observable<Drawable> icon, Observable<String> title3Value, Observable<Boolean> visible, Observable<Boolean> changed, Observable<String> secondary, PresenceStateSource command, SettingButtonItemViewModel.ButtonType buttonType, Observable<String> subtitleValue, PresenceStateSource actionCommand, SettingButtonItemViewModel.ButtonType buttonType2, int regionColor) {
        // The last superclass argument is passed as null; subtitle, action and buttonType2 are
        // kept only in this class.
        super(rows, titleValue, icon, title3Value, visible, changed, secondary, command, buttonType, regionColor, null);
        subtitle = subtitleValue;
        action = actionCommand;
        this.buttonType2 = buttonType2;
    }

    @Override // com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ButtonSettingViewModel
    public Observable<String> getSubtitle() {
        return subtitle;
    }

    @Override // com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ButtonSettingViewModel
    public PresenceStateSource getAction() {
        return action;
    }

    @Override // com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ButtonSettingViewModel
    public SettingButtonItemViewModel.ButtonType getButtonType2() {
        return buttonType2;
    }

    @Override
    public Observable<Integer> getIconResId2() {
        // This is a theme attribute id, not a resolved color; each call builds a new single-item
        // observable.
        return Observable.just(Integer.valueOf(R.attr.onBackgroundColor1));
    }

    @Override
    public Observable<String> getTitle4() {
        // Emits one null item rather than completing empty, so subscribers receive null as the
        // value.
        return Observable.just(null);
    }

    @Override
    public Observable<Integer> getTitleResId2() {
        return Observable.just(Integer.valueOf(R.style.font_body));
    }

    @Override
    public Observable<Boolean> observeSecondary() {
        PresenceStateSource action2 = action;
        if (action2 != null) {
            // Boolean.TRUE::equals turns a null or false emission into false. For example,
            // initialState emitting null yields false instead of passing null on.
            return action2.initialState().map(Boolean.TRUE::equals);
        }
        // Without a second command, the superclass's secondary state is used unchanged.
        return super.observeSecondary();
    }
}
