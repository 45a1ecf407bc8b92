/*
 * Builds and runs the modal flow for accepting updated legal documents. createFlow turns a cloud
 * error code into the page list, either terms, data privacy, or both. It wraps the sequence in a
 * ModalArg for display. The pages store their accepted versions in this object's observables
 * through LegalAcceptanceState. On the last page nextAction sends the major and minor version and
 * dismisses. getEmail resolves the logged-in user's country on each call.
 */
package com.telvivel.welvirix.app.modal_views.legal.acceptance;

import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import android.content.Context;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.Param;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;

public class LegalAcceptanceModal extends ModalViewModelSequence implements LegalAcceptanceState {

    private final ObservableValue<Integer> majorVersion = BaseObservable.create(-1);

    private final ObservableValue<Integer> minorVersion = BaseObservable.create(-1);

    private final ObservableValue<Boolean> dataPrivacyAccepted = BaseObservable.create(false);

    private final ObservableValue<Boolean> termsAccepted = BaseObservable.create(false);

    /**
     * Unlike in CountryUpdateModal, tracking starts as false rather than unset.
     */
    private final ObservableValue<Boolean> trackingEnabled = BaseObservable.create(false);

    private final List<ModalViewModel> views;


    private ServiceApi consentService;

    public LegalAcceptanceModal(List<ModalViewModel> viewFlow,
                                ServiceApi consentService) {
        super(viewFlow);
        this.views = viewFlow;
        this.consentService = consentService;
    }

    /**
     * Pulls every dependency from the AppContainer singleton, so it can be called with only a
     * context and the error code.
     */
    public static Param createFlow(Context context, int legalVersionId) {
        AppContainer dependencyContainer = AppContainer.getInstance();
        ResourceHelper resources = dependencyContainer.getResourceHelper();
        EventBus eventBus = dependencyContainer.getEventBus();
        ServiceApi consentService = dependencyContainer.getRestService();
        DatabaseManager databaseManager = dependencyContainer.getDatabaseManager();
        Localization localization = dependencyContainer.getLocalization();

        List<ModalViewModel> views;
        if (legalVersionId == CloudErrorCode.DPT_NEED_ACCEPTANCE.getCode()) {
            views = CollectionUtils.listOf(new DataPrivacyAcceptanceModal(context, resources, dependencyContainer.getRestService(), dependencyContainer.getStorageHelper(), dependencyContainer.getPermissionService(),
                    eventBus, databaseManager, localization, BaseObservable.create(false)));
        } else if (legalVersionId == CloudErrorCode.TOC_NEED_ACCEPTANCE.getCode()) {
            views = CollectionUtils.listOf(new TosAcceptanceModal(context, resources, dependencyContainer.getRestService(), dependencyContainer.getStorageHelper(), dependencyContainer.getPermissionService(),
                    eventBus, databaseManager, localization, BaseObservable.create(false)));
        } else if (legalVersionId == CloudErrorCode.TOC_AND_DPT_NEED_ACCEPTANCE.getCode()) {
            // Terms come first and data privacy second, so the data-privacy page is the one that
            // triggers submission.
            views = CollectionUtils.listOf(new TosAcceptanceModal(context, resources, dependencyContainer.getRestService(), dependencyContainer.getStorageHelper(), dependencyContainer.getPermissionService(),
                    eventBus, databaseManager, localization, BaseObservable.create(false)),
                    new DataPrivacyAcceptanceModal(context, resources, dependencyContainer.getRestService(), dependencyContainer.getStorageHelper(), dependencyContainer.getPermissionService(), eventBus,
                            databaseManager, localization, BaseObservable.create(false)));
        } else {
            // Any other code yields no pages. indexOf then returns -1, which equals size minus
            // one, so the first nextAction submits directly.
            views = CollectionUtils.listOf();
        }

        // The consent service is the same rest service the pages receive.
        LegalAcceptanceModal viewModel = new LegalAcceptanceModal(views, consentService);
        return new ModalArg(viewModel);
    }

    @Override
    public Command nextAction() {
        // The last page submits the accepted versions instead of advancing
        int currentIndex = views.indexOf(getCurrent());
        // With two pages, index 0 advances through the superclass and index 1 submits. A current
        // page missing from a non-empty list also advances.
        if (currentIndex == views.size() - 1) {
            return submitConsent();
        }
        return super.nextAction();
    }

    private Command submitConsent() {
        final Command submitAction = new ActionCommand(() -> {
            // The request's result is not awaited. The dismiss fires immediately, whether the
            // request later succeeds or fails.
            consentService.requestWithIntPair(getMajorVersion().get(), getMinorVersion().get());
            getDismissSignal().fire(this);
            return Observable.empty();
        });
        return submitAction;
    }

    @Override
    public ObservableValue<String> getEmail() {
        // Reads the login controller on every call and returns a new observable each time. Later
        // changes to the user are not pushed to earlier callers.
        Account account = AppContainer.getInstance().getLoginController().getUser();
        ObservableValue<String> emailObs = BaseObservable.create("");
        if (account != null) {
            User user = account.user();
            if (user != null) {
                String email = user.getCountry();
                if (email != null) {
                    // The observable stays at "" when there is no account, user or country.
                    emailObs.set(email);
                }
            }
        }
        return emailObs;
    }

    @Override
    public ObservableValue<Boolean> getTrackingEnabled() {
        return trackingEnabled;
    }

    @Override
    public ObservableValue<Integer> getMajorVersion() {
        return majorVersion;
    }

    @Override
    public ObservableValue<Boolean> getDataPrivacyAccepted() {
        return dataPrivacyAccepted;
    }

    @Override
    public ObservableValue<Integer> getMinorVersion() {
        return minorVersion;
    }

    @Override
    public ObservableValue<Boolean> getTermsAccepted() {
        return termsAccepted;
    }

}
