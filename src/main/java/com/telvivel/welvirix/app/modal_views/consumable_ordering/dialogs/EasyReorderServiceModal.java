/*
 * Settings-style modal for the easy reorder service whose setting rows come from the
 * consumable-ordering view model acting as its navigator. When includeExtras is set, showing the
 * modal also calls updateStringFlag with the service key and true, and the list gains
 * remaining-tablets and change-product rows ahead of the first-order row. The navigation bar and a
 * right "done" button are always shown. The left button, secondary action, subtitle and content
 * area are never shown, and the buttons bar appears only on tablets.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.content.Context;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewNavigator;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.SettingsModal;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class EasyReorderServiceModal extends SettingsModal {

    private static final Logger LOG = LoggerFactory.getLogger(EasyReorderServiceModal.class);

    /**
     * This flag controls both the REST flag update in show and whether the two extra setting rows
     * are built.
     */
    private final boolean includeExtras;
    private final ServiceApi restService;
    private final String serviceKey;

    public EasyReorderServiceModal(Context context, ResourceHelper resourceHelper, ServiceApi restService, String serviceKey, boolean includeExtras) {
        super(context, resourceHelper);
        this.restService = restService;
        this.serviceKey = serviceKey;
        this.includeExtras = includeExtras;
    }

    @Override
    public void show() {
        super.show();
        if (includeExtras) {
            // The update runs after super.show(), so the modal is already displayed, and the
            // call's outcome is neither awaited nor checked here.
            restService.updateStringFlag(serviceKey, true);
        }
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> leftButtonText() {
        // Observable.just(null) emits a single null item rather than completing empty, so
        // consumers must accept null button text.
        return Observable.just(null);
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(this.resources.getString(R.string.easy_reordering_service_modal_title));
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(this.resources.getString(R.string.easy_reordering_service_modal_done_button));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        // The tablet check reads the context once, when this is called, and does not emit again
        // later.
        return Observable.just(DeviceInfo.isTablet(this.context));
    }

    public Observable<String> getSecondaryText() {
        return Observable.just(null);
    }

    public Observable<Boolean> isSecondaryEnabled() {
        return Observable.just(false);
    }

    /**
     * The fallback primary button reuses the same done label as the right button.
     */
    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(this.resources.getString(R.string.easy_reordering_service_modal_done_button));
    }

    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> contentVisible() {
        return Observable.just(false);
    }

    public Observable<Boolean> isSubtitleVisible() {
        return Observable.just(false);
    }

    public Observable<String> getFooterText() {
        return Observable.just(null);
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // The list is built fresh on each call, so the rows reflect whichever navigator is present
        // at that moment.
        List<SettingItemInfo> settings = CollectionUtils.listOf();

        ConsumableOrderingModalViewModel activeOrderingModal = getActiveOrderingModal();

        // Without an active ordering view model, the emitted list is empty rather than an error.
        if (null != activeOrderingModal) {
            if (includeExtras) {
                // Order matters in the result: remaining tablets, change product, then first
                // order. That gives three rows with extras and one without.
                settings.add(activeOrderingModal.createRemainingTabletsSettings());
                settings.add(activeOrderingModal.createChangeProductSettings());
            }
            settings.add(activeOrderingModal.createFirstOrderSettings());
        }

        return Observable.just(settings);
    }

    @Nullable
    private ConsumableOrderingModalViewModel getActiveOrderingModal() {
        if (null != navigatorRef) {
            ModalViewNavigator navigator = navigatorRef.get();
            // instanceof is false for null, so a reference that yields null falls through to the
            // null return, as does a navigator of another type.
            if (navigator instanceof ConsumableOrderingModalViewModel) {
                return (ConsumableOrderingModalViewModel) navigator;
            }
        }

        return null;
    }
}
