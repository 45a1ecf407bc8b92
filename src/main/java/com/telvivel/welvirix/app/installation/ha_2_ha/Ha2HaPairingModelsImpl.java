/*
 * Creates and caches three models for one flow, each built lazily on first request and then
 * reused. Each getter reads its cache without a lock and only locks and re-checks when it finds
 * nothing. A factory result of null is cached as the cache object itself, so it is not rebuilt.
 * One identifier value is shared: the search model writes into it and the step view model receives
 * the same instance.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action0;
import rx.functions.Action1;

public class Ha2HaPairingModelsImpl extends BaseViewModel implements Ha2HaPairingModels {
    /**
     * The search model writes the selected category here and the step view model receives the same
     * object, so the two models share this value.
     */
    private final ObservableValue<String> identifier = BaseObservable.create();
    /**
     * Each cache holds null until first use, then either the model or the cache reference itself
     * when the factory returned null.
     */
    private final AtomicReference<Object> homeApplianceModelCache = new AtomicReference<>();
    private final AtomicReference<Object> pairingHelpModelCache = new AtomicReference<>();
    private final AtomicReference<Object> viewModelCache = new AtomicReference<>();
    private final Action0 helpAction;
    private final Action0 backAction;
    private final Action1<Integer> closeAction;
    private final HomeAppliance homeAppliance;
    private final HomeAppliance2 prilaBex;
    private final Account account;

    private Ha2HaPairingModelsImpl(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, Action0 helpAction, Action0 backAction, Action1<Integer> closeAction, HomeAppliance homeAppliance, HomeAppliance2 prilaBex, Account account) {
        super(databaseManager, resourceHelper, context);
        this.helpAction = helpAction;
        this.backAction = backAction;
        this.closeAction = closeAction;
        this.homeAppliance = homeAppliance;
        this.prilaBex = prilaBex;
        this.account = account;
    }

    public static Ha2HaPairingModels create(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, Action0 helpAction, Action0 backAction, Action1<Integer> closeAction, HomeAppliance homeAppliance, HomeAppliance2 prilaBex, Account account) {
        return new Ha2HaPairingModelsImpl(databaseManager, resourceHelper, context, helpAction, backAction, closeAction, homeAppliance, prilaBex, account);
    }

    @Override
    public HomeApplianceSearchModel getHomeApplianceModel() {
        // Fast path: once the cache is set, no lock is taken.
        Object model = homeApplianceModelCache.get();
        if (model == null) {
            synchronized (homeApplianceModelCache) {
                // Re-read under the lock, because another thread may have filled the cache after
                // the first read; without it two models could be created and one lost.
                model = homeApplianceModelCache.get();
                if (model == null) {
                    model = createHomeApplianceModel();
                    // the cache reference itself marks a null result
                    homeApplianceModelCache.set(model == null ? homeApplianceModelCache : model);
                }
            }
        }
        // The null marker is turned back into null. For example, if the factory returned null, the
        // cache holds itself, later calls skip creation, and every call returns null.
        return (HomeApplianceSearchModel) (model == homeApplianceModelCache ? null : model);
    }

    @Override
    public PairingHelpModel getPairingHelpModel() {
        Object model = pairingHelpModelCache.get();
        if (model == null) {
            synchronized (pairingHelpModelCache) {
                model = pairingHelpModelCache.get();
                if (model == null) {
                    model = createPairingHelpModel();
                    // Same null-marker scheme as the search model cache.
                    pairingHelpModelCache.set(model == null ? pairingHelpModelCache : model);
                }
            }
        }
        return (PairingHelpModel) (model == pairingHelpModelCache ? null : model);
    }

    @Override
    public Ha2HaPairingStepViewModel getViewModel() {
        Object model = viewModelCache.get();
        if (model == null) {
            synchronized (viewModelCache) {
                model = viewModelCache.get();
                if (model == null) {
                    model = createViewModel();
                    // Same null-marker scheme as the search model cache.
                    viewModelCache.set(model == null ? viewModelCache : model);
                }
            }
        }
        return (Ha2HaPairingStepViewModel) (model == viewModelCache ? null : model);
    }

    private HomeApplianceSearchModel createHomeApplianceModel() {
        // The pairable identifiers are handed over as a readable value, so the search model can
        // observe later changes to them after start.
        return HomeApplianceSearchModelImpl.create(resourceHelper, backAction, closeAction, homeAppliance.getHomeApplianceDescription().pairableHomeApplianceIdentifiers(), account, prilaBex, identifier);
    }

    private PairingHelpModel createPairingHelpModel() {
        return PairingHelpModelImpl.create(resourceHelper, helpAction);
    }

    private Ha2HaPairingStepViewModel createViewModel() {
        // Receives the same identifier instance that the search model writes on selection.
        return Ha2HaPairingStepViewModelImpl.create(resourceHelper, backAction, homeAppliance, prilaBex, identifier);
    }
}
