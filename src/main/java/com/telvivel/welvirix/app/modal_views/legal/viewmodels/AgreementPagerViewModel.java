/*
 * Runs one or two agreement pages as a modal sequence and acts as their shared
 * LegalViewModelState. Each page writes its acceptance flag and version into this object when
 * accepted. On the last page, next submits both recorded versions to the server instead of moving
 * on. The static factory picks the pages from a server error code and wraps the sequence in a
 * show-modal event.
 */
package com.telvivel.welvirix.app.modal_views.legal.viewmodels;

import android.content.Context;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.Event2;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.AgreementModalViewActivity;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;

import java.util.List;
import java.util.UUID;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import rx.Observable;

public class AgreementPagerViewModel extends ModalViewSequence implements LegalViewModelState {

    /**
     * Random for each process run; it identifies this modal in the ShowModalViewEvent.
     */
    public static final UUID SCREEN_KEY = UUID.randomUUID();

    private final RestClient restClient;

    /**
     * Both versions start at -1 and are only changed by the pages that are shown.
     */
    private final BaseProperty<Integer> agreementVersion = new ValueProperty<>(-1);
    private final BaseProperty<Integer> dptVersion = new ValueProperty<>(-1);
    private final BaseProperty<Boolean> tosAccepted = new ValueProperty<>(false);
    private final BaseProperty<Boolean> dptAccepted = new ValueProperty<>(false);

    private final BaseProperty<Account> account;

    /**
     * Returned by getTrackingEnabled; nothing in this class changes it.
     */
    private final BaseProperty<Boolean> acceptedFlag = new ValueProperty<>(false);

    public AgreementPagerViewModel(List<ModalView> views, RestClient restClient, BaseProperty<Account> account) {
        super(views);
        this.restClient = restClient;
        this.account = account;
    }

    @Override
    public BaseProperty<Boolean> getAcceptanceRequired() {
        return tosAccepted;
    }

    @NonNull
    private PresenceStateSource createSubmitCommand() {
        return new ObservableStateSource(this::submit);
    }

    private Observable submit() {
        // Sends the versions recorded by the pages; one not shown keeps -1, so a DPT-only sequence
        // sends major version -1. Results are raised once the call completes successfully.
        restClient.acceptLegalAgreements(getMajorVersion().get(), getMinorVersion().get())
                .done(result -> pairingResults().post(this));
        return Observable.empty();
    }

    /**
     * Builds a new property on every call, holding the account user's country, or an empty string
     * if the account, the user or the country is null. Setting the returned property changes
     * nothing here.
     */
    @Override
    public BaseProperty<String> getCountryCode() {
        Account account = this.account.get();
        ValueProperty<String> property = new ValueProperty<>("");
        if (account != null) {
                    User user = account.user();
                    if (user != null) {
                        String countryCode = user.getCountry();
                        if (countryCode != null) {
                            property.set(countryCode);
                        }
                    }

        }
        return property;
    }

    @Override
    public BaseProperty<Boolean> getTermsAccepted() {
        return dptAccepted;
    }

    @Override
    public BaseProperty<Integer> getMajorVersion() {
        return agreementVersion;
    }

    @Override
    public BaseProperty<Integer> getMinorVersion() {
        return dptVersion;
    }

    @Override
    public BaseProperty<Boolean> getTrackingEnabled() {
        return acceptedFlag;
    }

    /**
     * Only the last page gets the submit command. If the current view is not in the list, indexOf
     * returns -1, and that equals size-1 only for an empty list.
     */
    @Override
    @NonNull
    public PresenceStateSource next() {
        int index = views.indexOf(currentView());
        if (index == views.size() - 1) {
            return createSubmitCommand();
        } else {
            return super.next();
        }
    }

    /**
     * Each page gets its own tosAccepted property set to false and null tracking parameters, so
     * back on these pages logs out and no tap tracking is added.
     */
    public static Event2 create(@NonNull Context context,
                                @NonNull SecureKeyValueStore dataStore,
                                @NonNull TrackPageUC analytics,
                                @NonNull TrackActionUC tracker,
                                @NonNull TrackStateUC trackingUseCase,
                                @NonNull ResourceHelper resourceHelper,
                                @NonNull EventBus eventBus,
                                @NonNull RestClient restClient,
                                @NonNull DaoManager daoManager,
                                @NonNull Localization localization,
                                @NonNull FileManager fileManager,
                                BaseProperty<Account> account,
                                int errorCode) {
        List<ModalView> views;
        // DPT-only and TOS-only codes give one page; the combined code gives TOS then DPT.
        if (errorCode == CloudErrorCode.DPT_NEED_ACCEPTANCE.getCode()) {
            views = CollectionUtils.listOf(new DataPrivacyViewModel(context, resourceHelper, restClient, fileManager, eventBus, daoManager, localization, new ValueProperty<>(false), dataStore, analytics, tracker, trackingUseCase, null));
        } else if (errorCode == CloudErrorCode.TOC_NEED_ACCEPTANCE.getCode()) {
            views = CollectionUtils.listOf(new TermsOfServiceViewModel(context, resourceHelper, restClient, fileManager, eventBus, daoManager, localization,new ValueProperty<>(false), dataStore, analytics, tracker, trackingUseCase, null));
        } else if (errorCode == CloudErrorCode.TOC_AND_DPT_NEED_ACCEPTANCE.getCode()) {
            views = CollectionUtils.listOf(new TermsOfServiceViewModel(context, resourceHelper, restClient, fileManager, eventBus, daoManager, localization, new ValueProperty<>(false), dataStore, analytics, tracker, trackingUseCase, null),
                    new DataPrivacyViewModel(context, resourceHelper, restClient, fileManager, eventBus, daoManager, localization, new ValueProperty<>(false), dataStore, analytics, tracker, trackingUseCase, null));
        } else {
            // Any other code gives a sequence with no pages.
            views = CollectionUtils.listOf();
        }
        AgreementPagerViewModel viewModel = new AgreementPagerViewModel(views, restClient, account);
        return new ShowModalViewEvent(viewModel, SCREEN_KEY, AgreementModalViewActivity.class);
    }
}
