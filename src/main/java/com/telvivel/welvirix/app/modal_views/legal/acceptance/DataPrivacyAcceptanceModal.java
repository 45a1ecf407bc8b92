/*
 * Data-privacy page of the legal acceptance flow. It supplies its texts and the DPT agreement type
 * to the AgreementPresenter base. Whether its skip option shows depends on login state and on a
 * per-country opt-in asset. The country comes from the sequence that hosts the page.
 */
package com.telvivel.welvirix.app.modal_views.legal.acceptance;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import rx.Observable;

public class DataPrivacyAcceptanceModal extends AgreementPresenter {

    public DataPrivacyAcceptanceModal(Context context, ResourceHelper resources, ServiceApi restService, FileStorage storage, com.telvivel.welvirix.app.services.permissions.PermissionService permissionService, EventBus eventBus, DatabaseManager entitiesDatabase, Localization localizationService, ReadOnlyValue<Boolean> isRequired, @Nullable TrackingManager trackingManager, @Nullable Map trackingParams) {
        super(context, resources, restService, storage, permissionService, eventBus, entitiesDatabase, localizationService, isRequired, trackingManager, trackingParams);
    }

    /**
     * Variant without tracking manager or parameters, used by LegalAcceptanceModal.createFlow.
     */
    public DataPrivacyAcceptanceModal(Context context, com.telvivel.welvirix.app.utils.ResourceHelper resources, com.telvivel.welvirix.app.services.rest.ServiceApi restService, FileStorage storage, com.telvivel.welvirix.app.services.permissions.PermissionService permissionService, org.greenrobot.eventbus.EventBus eventBus, DatabaseManager entitiesDatabase, Localization localizationService, reactive.bindings.property.ReadOnlyValue<java.lang.Boolean> isRequired) {
        super(context, resources, restService, storage, permissionService, eventBus, entitiesDatabase, localizationService, isRequired);
    }


    @NonNull
    @Override
    public Observable<String> getHeadline() {
        return Observable.just(resources.getString(R.string.register_dataprivacy_title_label));
    }

    @NonNull
    @Override
    public Observable<String> getHelpText() {
        return Observable.just(resources.getString(R.string.register_dataprivacy_accept_button));
    }

    @NonNull
    @Override
    public Observable<String> getFooterText() {
        return Observable.just(resources.getString(R.string.register_dataprivacy_update_app_tracking_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> getSkipVisible() {
        Observable<Boolean> skipVisible;
        // Without a navigator, or once the weak reference is cleared, skip is simply hidden.
        if (navigatorRef != null && navigatorRef.get() != null) {
            // The cast requires the hosting sequence to implement LegalAcceptanceState, as
            // CountryUpdateModal and LegalAcceptanceModal both do.
            LegalAcceptanceState acceptanceState = (LegalAcceptanceState) navigatorRef.get();
            // Recomputes whenever login state or the country code emits. For example, logged in
            // with an opt-in asset of "true" shows skip, while logged out hides it whatever the
            // asset says.
            skipVisible = Observable.combineLatest(loggedIn.observe(), acceptanceState.getEmail().observe(),
                    (isLoggedIn, countryCode) -> isLoggedIn && loadLegalData(countryCode));
        } else {
            skipVisible = Observable.just(false);
        }
        return skipVisible;
    }

    @NonNull
    @Override
    public LegalDocumentType getAgreementType() {
        return LegalDocumentType.DPT;
    }

    /**
     * A null country yields false without a lookup. parseBoolean is true only for "true" in any
     * case, so a missing asset hides skip.
     */
    private boolean loadLegalData(String countryCode) {
        return countryCode != null ? Boolean.parseBoolean(resources.getGlobalAssetValueForKeys("Configuration.Registration.TrackingConfirmation.OptIn", countryCode, databaseManager.getDaoSession().getGlobalAssetDao())) : false;
    }

}
