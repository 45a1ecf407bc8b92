/*
 * Terms-of-service page of the legal acceptance flow. It gives AgreementPresenter the TOS type, a
 * headline and a help text taken from string resources. Unlike the data-privacy page it has no
 * footer, and it never offers skip, whatever the login state or country. In the combined flow
 * built by LegalAcceptanceModal.createFlow it is the first of the two pages.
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

public class TosAcceptanceModal extends AgreementPresenter {

    public TosAcceptanceModal(Context context, ResourceHelper resources, ServiceApi restService, FileStorage storage, com.telvivel.welvirix.app.services.permissions.PermissionService permissionService, EventBus eventBus, DatabaseManager entitiesDatabase, Localization localizationService, ReadOnlyValue<Boolean> isRequired, @Nullable TrackingManager trackingManager, @Nullable Map trackingParams) {
        super(context, resources, restService, storage, permissionService, eventBus, entitiesDatabase, localizationService, isRequired, trackingManager, trackingParams);
    }

    /**
     * Variant without tracking manager or parameters, used by LegalAcceptanceModal.createFlow.
     */
    public TosAcceptanceModal(Context context, com.telvivel.welvirix.app.utils.ResourceHelper resources, com.telvivel.welvirix.app.services.rest.ServiceApi restService, FileStorage storage, com.telvivel.welvirix.app.services.permissions.PermissionService permissionService, org.greenrobot.eventbus.EventBus eventBus, DatabaseManager entitiesDatabase, Localization localizationService, reactive.bindings.property.ReadOnlyValue<java.lang.Boolean> isRequired) {
        super(context, resources, restService, storage, permissionService, eventBus, entitiesDatabase, localizationService, isRequired);
    }

    @NonNull
    @Override
    public Observable<String> getHeadline() {
        return Observable.just(resources.getString(R.string.register_tos_title_label));
    }

    @NonNull
    @Override
    public Observable<String> getHelpText() {
        return Observable.just(resources.getString(R.string.register_tos_accept_button));
    }

    @NonNull
    @Override
    public Observable<String> getFooterText() {
        // The empty observable completes without emitting, so no footer text ever arrives.
        return Observable.empty();
    }

    @NonNull
    @Override
    public Observable<Boolean> getSkipVisible() {
        // Fixed at false, so this page always has to be answered and cannot be skipped.
        return Observable.just(false);
    }

    @NonNull
    @Override
    public LegalDocumentType getAgreementType() {
        return LegalDocumentType.TOS;
    }

}
