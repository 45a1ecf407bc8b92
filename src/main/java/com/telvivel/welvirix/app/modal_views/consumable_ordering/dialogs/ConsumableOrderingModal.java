/*
 * Abstract base for the dialogs of the consumable ordering flow. It fixes the default header and
 * buttons as single-value observables: the title and back-button text come from resources, the
 * navigation bar is shown, and the buttons bar, right button, progress and secondary action are
 * off. Subclasses must supply requestDirectLink and may override handleUrl. The helper lookups
 * find the ordering partner through the current navigator, and find the consumable and its partner
 * through the appliance module selected by applianceId and the consumable code in itemId. Each
 * lookup returns null as soon as one link in its chain is missing.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewNavigator;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import com.telvivel.welvirix.app.modal_views.generic.web.SettingsLinkResult;
import com.telvivel.welvirix.app.model.dao.Consumable;
import com.telvivel.welvirix.app.model.dao.ConsumablePartner;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.OrderingPartner;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public abstract class ConsumableOrderingModal extends AbstractModalViewModel {

    private static final Logger log = LoggerFactory.getLogger(ConsumableOrderingModal.class);

    /**
     * Resolves the appliance module for applianceId on each lookup, so getApplianceEntry always
     * reads the module's current consumables.
     */
    protected final ModuleManager applianceManager;

    protected final String applianceId;

    protected final ServiceApi restService;

    /**
     * Consumable code that getApplianceEntry compares against each consumable's getCode().
     */
    protected final String itemId;

    protected ConsumableOrderingModal(final Context context, final ResourceHelper resourceHelper,
                                      final ServiceApi restService, final ModuleManager applianceManager,
                                      final EventBus eventBus, final String applianceId, final String itemId) {
        super(context, resourceHelper);
        this.restService = restService;
        this.applianceId = applianceId;
        this.itemId = itemId;
        this.applianceManager = applianceManager;
    }

    // ------------------------------------------------------------------------------------------
    // -- observables
    // ------------------------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<Boolean> isProgressShown() {
        // Each default below emits one fixed value and completes; subclasses override the ones
        // their dialog changes.
        return Observable.just(false);
    }

    /**
     * {@inheritDoc}
     */
    public Observable<String> getSubtitle() {
        return Observable.just(null);
    }

    /**
     * {@inheritDoc}
     */
    public Observable<Boolean> isCloseable() {
        return Observable.just(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_back_button));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_title));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<Boolean> isButtonsBarShown() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        // The bar carries the title and the back and done buttons above.
        return Observable.just(true);
    }

    /**
     * Fetches the partner page the dialog shows, with the headers to load it with.
     */
    public abstract Promise<SettingsLinkResult, ServiceError, Float> requestDirectLink();

    /**
     * Returns true when the dialog takes over the given URL instead of letting the page load it;
     * by default every URL is left to the page.
     */
    protected boolean handleUrl(@NonNull String url) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    public Observable<String> getSecondaryText() {
        return Observable.just(null);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    public Observable<Boolean> isSecondaryEnabled() {
        return Observable.just(false);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(null);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(false);
    }

    // ------------------------------------------------------------------------------------------
    // -- get info from appliance and entered data
    // ------------------------------------------------------------------------------------------
    @Nullable
    protected OrderingPartner getPartner(){
        // The navigator reference can be unset, or can hold no navigator; either case yields null.
        if(null != navigatorRef) {
            final ModalViewNavigator orderingModal = navigatorRef.get();
            // Only the ordering view model holds the partner, so any other navigator type, or
            // null, gives null.
            if(orderingModal instanceof ConsumableOrderingModalViewModel) {
                return ((ConsumableOrderingModalViewModel)orderingModal).getOrderingPartner();
            }
        }
        return null;
    }

    @Nullable
    protected Consumable getApplianceEntry() {
        final HomeApplianceModule applianceModule = applianceManager.getApplianceModuleById(applianceId);
        if(null != applianceModule) {
            final HomeAppliance2 homePrilaBex = applianceModule.getHomePrilaBex();
            if(null != homePrilaBex) {
                // Calls itemId.equals, so a consumable with a null code simply fails to match
                // instead of throwing; the first consumable whose code matches wins.
                return CollectionUtils.findFirst(homePrilaBex.getConsumables(), consumable -> itemId.equals(consumable.getCode()));
            }
        }
        return null;
    }

    @Nullable
    protected ConsumablePartner getApplianceSetting() {
        final Consumable consumable = getApplianceEntry();
        // Null when either the appliance or a consumable with code itemId is missing, so callers
        // must handle null even when a partner is configured.
        return null != consumable ? consumable.getPartner() : null;
    }
}
