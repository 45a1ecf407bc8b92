/*
 * Backs a settings modal for one boolean appliance property, whose rows come entirely from the
 * given SettingsSource. The title is the feature title of the property's key, or empty when there
 * is no property. The save command, built once in the constructor, posts a ModalArg holding a
 * sequence that contains this view model, and is enabled only while at least one of the given
 * setting properties reports READ or READWRITE access. Only the right button is visible, labelled
 * with the close text; the left button is hidden with empty text and cancel is disabled.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;

import reactive.bindings.command.Command;
import reactive.bindings.command.ActionCommand;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SettingsPropertyViewModel extends SettingsModal implements SettingsItemsViewModel {
    private final GenericProperty<Boolean> property;
    private final SettingsSource itemsSource;
    private final String propertyTitle;
    /**
     * Initialized after the super constructor has returned, which is when the inherited resources
     * field is read here.
     */
    private final Observable<String> closeLabel = Observable.just(resources.getString(R.string.settings_appliance_close_button));
    private final Command saveAction;
    private final EventBus eventBus;

    public SettingsPropertyViewModel(Context context,
                                     GenericProperty<Boolean> property,
                                     List<GenericProperty<?>> settingProperties,
                                     ResourceHelper resourceHelper,
                                     HomeApplianceViewModel homeApplianceViewModel,
                                     EventBus eventBus,
                                     SettingsSource itemsSource) {
        super(context, resourceHelper);
        this.eventBus = eventBus;
        this.property = property;
        this.itemsSource = itemsSource;
        // With a null property the title is empty and homeApplianceViewModel is not consulted.
        this.propertyTitle = property == null ? "" : homeApplianceViewModel.getFeatureKeyTitle(property.getKey());

        // Built once, so every getSaveAction call returns the same command and the same enable
        // stream.
        this.saveAction = createSaveAction(settingProperties);
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // Rows come from the injected source instead of being built in this class.
        return itemsSource.getSettingItems();
    }

    @Override
    public Command getSaveAction() {
        return saveAction;
    }

    /**
     * Returns the backing boolean property
     */
    @Override
    public GenericProperty<Boolean> getProperty() {
        return property;
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just("");
    }

    public Observable<Boolean> isCancelEnabled() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(propertyTitle);
    }

    @Override
    public Observable<String> rightButtonText() {
        return closeLabel;
    }

    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        return Observable.just(true);
    }

    @NonNull
    public Observable<String> getSecondaryCancelTitle() {
        return Observable.just("");
    }

    @Override
    @NonNull
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<String> getPrimaryTextFallback() {
        return closeLabel;
    }

    @Override
    @NonNull
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    private Command createSaveAction(final List<GenericProperty<?>> settingProperties) {
        Observable<Boolean> saveEnabled;
        // A null or empty property list leaves the command permanently disabled.
        if (CollectionUtils.isNullOrEmpty(settingProperties)) {
            saveEnabled = Observable.just(false);
        } else {
            // combineLatest emits only after each access observable has emitted once, then
            // re-evaluates on every change; one property at READ makes the result true whatever
            // the others report, and values that are not Access are skipped.
            saveEnabled = Observable.combineLatest(CollectionUtils.map(settingProperties, property -> property.access().observe()), (Object[] args) -> {
                for (Object arg : args) {
                    if (arg instanceof Access) {
                        Access a = (Access) arg;
                        if (a == Access.READWRITE || a == Access.READ) return true;
                    }
                }

                return false;
            });
        }

        return new ActionCommand(() -> {
            // Requests, through the event bus, a modal sequence whose only entry is this view
            // model.
            eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(this))));
            return null;
        }, saveEnabled);
    }
}
