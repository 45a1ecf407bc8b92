/*
 * Supplies the content of the terms-of-service agreement screen on top of the shared agreement
 * view model, with the same strings in every region. Unlike the data-privacy screen it does not
 * preset the checked property and does not override getLeftButtonText, so both come from the base
 * class. Each getter wraps one string resource in a single-item Observable, and getAgreementType
 * marks the screen as TOS for code that branches on the agreement kind.
 */
package com.telvivel.welvirix.app.modal_views.legal.viewmodels;

import android.content.Context;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.properties.ReadableProperty;

import java.util.Map;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class TermsOfServiceViewModel extends AgreementModalViewContentViewModel {

    public TermsOfServiceViewModel(Context androidContext,
                                   ResourceHelper appValues,
                                   RestClient restClient,
                                   FileManager fileManager,
                                   EventBus eventBus,
                                   @NonNull DaoManager appSession,
                                   Localization localization,
                                   ReadableProperty<Boolean> tosAccepted,
                                   SecureKeyValueStore dataStore,
                                   @NonNull TrackPageUC pageUC,
                                   @NonNull TrackActionUC actionUC,
                                   @NonNull TrackStateUC stateUC,
                                   @Nullable Map<String, Object> flowProperties) {
        // All dependencies pass to the base class unchanged; this class keeps no state of its own.
        super(androidContext, appValues, restClient, fileManager, eventBus, appSession, localization, tosAccepted, dataStore, pageUC, actionUC, stateUC, flowProperties);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getSubtitle2() {
        return Observable.just(StringAppValueRes.of(R.string.register_tos_title_label));
    }

    @NonNull
    @Override
    public LegalAgreementType getAgreementType() {
        return LegalAgreementType.TOS;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getBodyText() {
        // Body text and agreement title both use the accept-button resource, so the two show
        // identical text.
        return Observable.just(StringAppValueRes.of(R.string.register_tos_accept_button));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getAgreementTitle() {
        return Observable.just(StringAppValueRes.of(R.string.register_tos_accept_button));
    }
}
