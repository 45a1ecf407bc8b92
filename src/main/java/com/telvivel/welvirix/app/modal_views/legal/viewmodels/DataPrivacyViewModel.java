/*
 * Supplies the content of the data-privacy agreement screen on top of the shared agreement view
 * model, choosing string resources by hub region. When isChinaRegion is true (region type RGC),
 * the title, subtitle and body use their _cn or cross-border variants, and the inherited checked
 * property starts true; otherwise the default strings are used and checked starts false. Each
 * getter wraps one resource in a single-item Observable. The region is read again from the
 * HubManager on every call, so the choice follows the current region rather than a cached one.
 */
package com.telvivel.welvirix.app.modal_views.legal.viewmodels;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.localization.multihub.HubRegion;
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
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import rx.Observable;

public class DataPrivacyViewModel extends AgreementModalViewContentViewModel {

    /**
     * Resolved from the global Koin container; field initializers run after the super constructor
     * returns, so this is set before the checked assignment below.
     */
    private final HubManager hubRegionProvider = KoinJavaComponent.get(HubManager.class);

    public DataPrivacyViewModel(Context androidContext,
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
                                @Nullable Map<String, Object> flowProperties
    ) {
        super(androidContext, appValues, restClient, fileManager, eventBus, appSession, localization,
                tosAccepted, dataStore, pageUC, actionUC, stateUC, flowProperties);
        // Presets the agreement checkbox from the region, so RGC users start with it ticked and
        // others start unticked.
        checked.set(isChinaRegion());
    }

    private boolean isChinaRegion() {
        // Compared by identity against the enum constant; any region type other than RGC counts as
        // false.
        return hubRegionProvider.getRegionType() == HubRegion.HubRegionType.RGC;
    }

    @NonNull
    @Override
    public LegalAgreementType getAgreementType() {
        return LegalAgreementType.DPT;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getAgreementTitle() {
        // Both title variants reuse accept-button strings rather than a dedicated title resource.
        return Observable.just(StringAppValueRes.of(isChinaRegion() ? R.string.register_dataprivacy_accept_button_cn : R.string.register_dataprivacy_accept_button));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getSubtitle2() {
        return Observable.just(StringAppValueRes.of(isChinaRegion() ? R.string.register_dataprivacy_title_label_cn : R.string.register_dataprivacy_title_label));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        // The left button has no region variant and is the same everywhere.
        return Observable.just(StringAppValueRes.of(R.string.register_dataprivacy_next_button));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getBodyText() {
        // Outside RGC the body repeats the resource used for the title, so both show the same
        // text.
        return Observable.just(StringAppValueRes.of(isChinaRegion() ? R.string.register_data_cross_border_transmission_accept_button_cn : R.string.register_dataprivacy_accept_button));
    }
}
