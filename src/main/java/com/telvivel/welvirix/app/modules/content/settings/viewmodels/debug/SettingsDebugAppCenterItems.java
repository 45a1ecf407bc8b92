/*
 * Supplies two debug settings items: a header and a button whose state source, when run, posts a
 * sticky dialog event asking the user to confirm a test crash. Confirming the dialog posts a
 * GenerateTestCrashEvent on the same event bus. Cancelling only returns Unit. Both items carry the
 * filter list given to the constructor, and getSettingItems emits them together once as one list.
 * The class holds no bindings, so shutdown has nothing to release.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug;

import static com.telvivel.welvirix.app.utils.CollectionUtils.listOf;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.GenerateTestCrashEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import app.presence.ObservableStateSource;

public class SettingsDebugAppCenterItems implements ContentSettingsViewModel {

    // the filters the created items are shown for
    private final List<ValueItemViewModel> filterItems;
    /**
     * Bus that carries both the sticky confirmation dialog event and the crash event. Producing
     * the crash is left to whatever subscribes to GenerateTestCrashEvent.
     */
    private final EventBus eventBus;

    public SettingsDebugAppCenterItems(List<ValueItemViewModel> filterItems, EventBus eventBus) {
        this.filterItems = filterItems;
        this.eventBus = eventBus;
    }

    /**
     * Creates the button item that asks for and then triggers a test crash
     *
     * @return the crash button item
     */
    private SettingButtonItemViewModel createCrashButtonItem() {
        // The supplier given to the state source calls showCrashConfirmation. That method posts
        // the dialog event and returns an empty observable, so the source sees an immediate
        // completion with no values instead of a result.
        final ObservableStateSource loadingStateObservable = new ObservableStateSource(() -> this.showCrashConfirmation());
        return
                new SimpleButtonItemViewModel(filterItems,
                        Observable.just("Generate crash\uD83D\uDCA5"),
                        Observable.just(null),
                        Observable.just("This will crash the App and generate a new crash report in App Center after restarting the App. It is intended for testing purposes."),
                        Observable.just(true),
                        Observable.just(true), Observable.just("crash"),
                        loadingStateObservable,
                        SettingButtonItemViewModel.ButtonType.TRANSPARENT, R.id.setting_appcenter_crash, null);
    }

    /**
     * Creates the app center header
     *
     * @return the header item
     */
    private SettingItem2 createAppCenterHeader() {
        return new HeaderItemViewModel(filterItems, Observable.just("App Center"), Observable.just(null), Observable.just(true));
    }

    /**
     * Positive dialog action. It posts the crash event and returns Unit.INSTANCE so the lambda
     * fits a callback that expects a Kotlin Unit result.
     */
    private Unit postCrashEvent() {
        this.eventBus.post(new GenerateTestCrashEvent());
        return Unit.INSTANCE;
    }

    /**
     * Negative dialog action. It has no side effect and only returns Unit, so cancelling leaves
     * the app untouched.
     */
    private static Unit noOp() {
        return Unit.INSTANCE;
    }

    private Observable showCrashConfirmation() {
        ShowAlertDialogEvent event = new ShowAlertDialogEvent(new CustomAlertDialogData(
                StringAppValuePlain.create("\uD83D\uDE31"),
                StringAppValuePlain.create("Are you sure you want to crash the App? A poor developer will have to analyse the crash report tomorrow... \uD83E\uDD2F"),
                StringAppValuePlain.create("Do it!"),
                () -> this.postCrashEvent(),
                StringAppValuePlain.create("Cancel"),
                () -> noOp()
        ));

        // Posted as sticky: greenrobot EventBus keeps the last sticky event of each type, so a
        // subscriber that registers after this call still receives the dialog request.
        this.eventBus.postSticky(event);

        return Observable.empty();
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Emits the header first and then the button, then completes. The parent view model keeps
        // this order when it flattens all groups into one list.
        return Observable.just(listOf(
                createAppCenterHeader(),
                createCrashButtonItem()
        ));
    }

    @Override
    public void shutdown() {
        // no bindings to release
    }
}
