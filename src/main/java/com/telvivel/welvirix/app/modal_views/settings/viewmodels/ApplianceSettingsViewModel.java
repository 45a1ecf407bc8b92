/*
 * View model for an appliance settings modal whose items come straight from a
 * ContentSettingsViewModel. The right button shows the feature title that HomeApplianceViewModel
 * gives for the active property's key, and both the left button and the right text show a fixed
 * close string. Its access state combines the access streams of all given properties and counts as
 * accessible once any latest value is READ or READWRITE. The action paired with that state posts a
 * ShowModalViewEvent whose sequence holds only this view model. Most enabled and visibility flags
 * are constant single-value observables.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.content.Context;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ApplianceSettingsViewModel extends BaseSettingsViewModel implements SettingsItemsViewModel {

    /**
     * One observable serves both getLeftButtonText and getRightText, so both always show the same
     * close string.
     */
    @NonNull
    private final Observable<StringAppValue> closeButtonText = Observable.just(StringAppValueRes.of(R.string.settings_appliance_close_button));

    private final EventBus eventBus;
    private final ContentSettingsViewModel settingsItemsProvider;
    private final String featureTitle;
    private final PresenceStateSource accessState;

    public ApplianceSettingsViewModel(Context context,
                                      GenericProperty<Boolean> activeProperty,
                                      List<GenericProperty<?>> properties,
                                      ResourceHelper resourceHelper,
                                      HomeApplianceViewModel homeApplianceViewModel,
                                      EventBus eventBus,
                                      ContentSettingsViewModel settingsItemsProvider) {
        super(context, resourceHelper);
        this.eventBus = eventBus;
        this.settingsItemsProvider = settingsItemsProvider;
        // With a null activeProperty the title is empty and homeApplianceViewModel is not touched,
        // so it may be null in that case.
        featureTitle = activeProperty == null ? "" : homeApplianceViewModel.getFeatureKeyTitle(activeProperty.getKey());
        // The state source is built once here and returned unchanged by every getAccessState call.
        accessState = createAccessState(properties);
    }

    /**
     * A null or empty list yields a constant false. Otherwise combineLatest emits only after every
     * property's access stream has emitted at least once, and then again on each later change. For
     * example, if the latest values are READ and some other value, the result is true, and it
     * stays false while no stream has reached READ or READWRITE.
     */
    @NonNull
    private PresenceStateSource createAccessState(List<GenericProperty<?>> properties) {
        // accessible as soon as any of the properties is readable
        Observable<Boolean> anyReadable = CollectionUtils.isNullOrEmpty(properties) ?
                Observable.just(false) :
                Observable.combineLatest(CollectionUtils.map(properties, ApplianceSettingsViewModel::observeAccess), ApplianceSettingsViewModel::anyReadable);
        // openSettings and the readability stream are handed to ObservableStateSource together.
        return new ObservableStateSource(this::openSettings, anyReadable);
    }

    private static Observable<Access> observeAccess(GenericProperty property) {
        return property.access().observe();
    }

    /**
     * The combiner takes Object varargs because combineLatest passes its latest values as an
     * untyped array, and any entry that is not an Access is skipped.
     */
    private static Boolean anyReadable(Object... accessStates) {
        for (Object accessState : accessStates) {
            if (accessState instanceof Access) {
                Access access = (Access) accessState;
                if (access == Access.READWRITE || access == Access.READ) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    private Observable openSettings() {
        // The modal sequence holds this same instance, so the opened modal reads its texts and
        // items from this view model.
        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(this))));
        return null;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueEmpty.INSTANCE);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        // Visibility is constant false.
        return Observable.just(Boolean.FALSE);
    }

    @Override
    @NonNull
    public PresenceStateSource getAccessState() {
        return accessState;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(StringAppValueEmpty.INSTANCE);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return closeButtonText;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        // Wraps the title resolved in the constructor, which is the empty string when no active
        // property was given.
        return Observable.just(StringAppValuePlain.createNullable(featureTitle));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return closeButtonText;
    }

    @Override
    @NonNull
    public Observable<Boolean> computeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    /**
     * The left side is reported enabled by computeLeftEnabled and observeLeftEnabled, but
     * isLeftEnabled below reports false, so callers see different answers depending on which one
     * they read.
     */
    @Override
    @NonNull
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // Items are not built here; the stream comes unchanged from the content settings provider.
        return settingsItemsProvider.getSettingItems();
    }


    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(Boolean.FALSE);
    }
}
