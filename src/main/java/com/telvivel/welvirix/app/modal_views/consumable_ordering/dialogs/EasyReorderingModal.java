/*
 * Settings-style dialog in the ordering flow that lists setting items, choosing them by whether
 * the appliance's dash is connected and by the includesExtras flag. The header hides the back
 * button and shows a done button that closes the flow. On tablets the buttons bar also appears,
 * and its primary and left fallbacks both carry done and close. createSettingItems follows
 * isApplianceConnected and rebuilds the list on each change. It takes the item factories from the
 * navigator when that navigator is a ConsumableOrderingModalViewModel; otherwise the list stays
 * empty.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;
import com.telvivel.welvirix.app.modal_views.ModalViewNavigator;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.SettingsModal;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class EasyReorderingModal extends SettingsModal {

    private static final Logger log = LoggerFactory.getLogger(EasyReorderingModal.class);

    /**
     * Adds the threshold item, and in the connected case all the extra setting items; without it a
     * connected appliance gets no items.
     */
    private final boolean includesExtras;

    @NonNull
    private final ModuleManager applianceManager;

    @NonNull
    private final String applianceId;

    public EasyReorderingModal(final @NonNull Context context, final @NonNull ResourceHelper resourceHelper,
                               final @NonNull ModuleManager applianceManager, final @NonNull String applianceId,
                               final boolean includesExtras) {
        super(context, resourceHelper);
        this.applianceManager = applianceManager;
        this.applianceId = applianceId;
        this.includesExtras = includesExtras;
    }

    // ------------------------------------------------------------------------------------------
    // -- observables
    // ------------------------------------------------------------------------------------------
    public Observable<Boolean> isCloseable() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(null);
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_title));
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_done_button));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Command rightButtonCommand() {
        // Each call builds a new close command; it dismisses only if a navigator is present when
        // the command runs.
        return createCloseAction();
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        // The bar is shown on tablets only, so the primary and left fallbacks below take effect
        // just there.
        return Observable.just(DeviceInfo.isTablet(context));
    }

    public Observable<String> getSecondaryText() {
        return Observable.just(null);
    }

    public Observable<Boolean> isSecondaryEnabled() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_done_button));
    }

    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Command getLeftActionFallback() {
        // The left fallback closes the same way the right done button does, so both buttons end
        // the ordering process.
        return createCloseAction();
    }

    @Override
    public Observable<Boolean> contentVisible() {
        return Observable.just(true);
    }

    public Observable<Boolean> isSubtitleVisible() {
        return Observable.just(false);
    }

    public Observable<String> getFooterText() {
        return Observable.just(null);
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // switchMap discards the list built for the previous connection value, so only the list
        // for the latest state is emitted.
        return isApplianceConnected().switchMap(isConnected -> {
            // create setting items
            final List<SettingItemInfo> settingItems = CollectionUtils.listOf();
            final ConsumableOrderingModalViewModel orderingModal = getConsumableModal();
            // Without the ordering view model as navigator, an empty list is emitted whatever the
            // connection state.
            if(null != orderingModal) {
                // add other items
                if(isConnected && includesExtras) {
                    settingItems.add(orderingModal.createAdrsThresholdSettings());
                    settingItems.add(orderingModal.createAdrsSettings());
                    settingItems.add(orderingModal.createApplianceStatusSettings());
                    settingItems.add(orderingModal.createDefaultTosSettings());
                    settingItems.add(orderingModal.createDefaultDptSettings());
                } else if(!isConnected) {
                    // add disconnected items
                    if(includesExtras) {
                        settingItems.add(orderingModal.createThresholdSettings());
                    }
                    settingItems.add(orderingModal.createChangeProductSettings());
                    settingItems.add(orderingModal.createDisconnectSettings());
                }
            }
            return Observable.just(settingItems);
        });
    }

    @Nullable
    private ConsumableOrderingModalViewModel getConsumableModal() {
        // Mirrors the base class's partner lookup: a null reference, a missing navigator or
        // another navigator type all give null.
        if(null != navigatorRef) {
            final ModalViewNavigator orderingModal = navigatorRef.get();
            if(orderingModal instanceof ConsumableOrderingModalViewModel) {
                return (ConsumableOrderingModalViewModel) orderingModal;
            }
        }
        return null;
    }

    /**
     * Creates close action
     */
    private Command createCloseAction() {
        return new ActionCommand(() -> {
            // Both the reference and the referenced navigator are checked before dismissing.
            final ModalViewNavigator navigator = null != navigatorRef ? navigatorRef.get() : null;
            if(null != navigator) {
                // dismiss ordering process
                navigator.getDismissSignal().fire(this);
            }
            return null;
        });
    }

    private Observable<Boolean> isApplianceConnected() {
        // An unknown applianceId gives no module, which is treated the same as a disconnected
        // appliance.
        final HomeApplianceModule module = applianceManager.getApplianceModuleById(applianceId);
        // switchMap drops the status subscription of the previous dash settings whenever new
        // settings arrive, so only the latest settings' status counts.
        return (module != null
                ? module.getHomePrilaBex().observeDashSettings().switchMap(settings -> {
                    // check if settings includes a dash
                    if(settings != null) {
                        // check if dash is active or inactive
                        return settings.getSettingTypeObservable().map(registrationStatus ->
                                ObjectUtils.containsEqual(registrationStatus,
                                RegistrationStatus.ACTIVE, RegistrationStatus.INACTIVE
                        ));
                    } else {
                        return Observable.just(false);
                    }
                })
                : Observable.just(false)).distinctUntilChanged();
    }
}
