/*
 * Dialog model that lists one boolean setting row for each oven light key that has a matching
 * property on the OvenViewModel. createSettingItems follows oven.observeLightKeys() and builds a
 * fresh list on each emission, skipping keys the oven has no property for. With a null oven the
 * list is empty. The only button dismisses the dialog.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.BooleanPropertySettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class OvenLightDialogViewModel extends SettingItemsControlDialogViewModel implements DialogViewModel {
    private final OvenViewModel oven;

    /**
     * Returns null when the oven is absent or has no property for the key, so callers must drop
     * nulls as appendSettingItems does.
     */
    @Nullable
    private SettingItem2 createSettingItem(final String propertyKey) {
        if (oven != null) {
            final GenericProperty property = oven.getGenericProperty(propertyKey);
            if (property != null) {
                // theme and eventBus come from the superclass.
                return new BooleanPropertySettingViewModel(null, oven, property, theme, eventBus);
            }
        }
        return null;
    }

    /**
     * Adds into the given list and returns it, keeping the order of lightKeys and skipping missing
     * keys; with keys a, b, c where only b has a property, the result holds one row.
     */
    private List appendSettingItems(List settingItems, List<String> lightKeys) {
        for (String key: lightKeys ) {
            SettingItem2 item = createSettingItem(key);
            if (item != null) {
                settingItems.add(item);
            }
        }
        return settingItems;
    }

    /**
     * Closes, then returns a one-item stream holding null.
     */
    private Observable closeDialog() {
        close();
        return Observable.just(null);
    }

    public OvenLightDialogViewModel(final OvenViewModel oven,
                                    final ResourceHelper resourceHelper,
                                    final EventBus eventBus) {
        super(resourceHelper, eventBus);
        this.oven = oven;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(null);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @Override
    public int getBackgroundColor2() {
        return 0;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return Observable.just(StringAppValueRes.of(R.string.oven_cavity_light_control_dialog_message));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return Observable.just(StringAppValueRes.of(R.string.oven_cavity_light_control_dialog_title));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.controldialog_dismiss_button_title));
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return new ObservableStateSource(this::closeDialog);
    }

    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // Only used when oven is null; the other branch builds its own list.
        final List<SettingItem2> items = CollectionUtils.listOf();
        if (oven == null) {
            return Observable.just(items);
        } else {
            // A new list is built for each emission, so rows from an earlier key set are not
            // carried over.
            return oven.observeLightKeys().map((keys) -> appendSettingItems(CollectionUtils.listOf(), keys));
        }
    }

    @Override
    public void shutdown() {

    }
}
