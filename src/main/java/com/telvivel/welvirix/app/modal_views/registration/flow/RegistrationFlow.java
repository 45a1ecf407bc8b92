/*
 * Drives the registration wizard. create() takes services from the app container, builds seven
 * step view models in a fixed order and wraps a new RegistrationFlow in a ModalArg. The flow holds
 * the form values as observables that the steps read and write through the RegistrationModel
 * getters, so all steps share one state. nextAction() moves through the list and skips the
 * marketing-permission step when the selected country's asset marks it not visible. submit() jumps
 * back to the user-data step, and shutdownAll() ends the sequence and posts navigation to the
 * login screen.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import android.content.Context;

import view.binding.ButtonBinder;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.params.Param;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel.CustomerPermissionViewModel;
import com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel.CustomerPermissionViewModelImpl;
import com.telvivel.welvirix.app.modal_views.legal.acceptance.DataPrivacyAcceptanceModal;
import com.telvivel.welvirix.app.modal_views.legal.acceptance.TosAcceptanceModal;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.CountrySelectionViewModel;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegistrationFlow extends ModalViewModelSequence implements RegistrationModel {
    /**
     * Position of RegistrationUserDataModal in the list built by create(); reordering that list
     * changes where submit() lands.
     */
    private static final int USER_DATA_STEP_INDEX = 1;
    private final ButtonBinder subscriptions = new ButtonBinder();

    /**
     * Each of these text values starts as an empty string and each flag starts as false, so a step
     * that reads one before any input gets "" or false rather than null.
     */
    private final ObservableValue<String> firstName = BaseObservable.create("");
    private final ObservableValue<String> familyName = BaseObservable.create("");
    private final ObservableValue<String> mobilePhone = BaseObservable.create("");
    private final ObservableValue<String> password = BaseObservable.create("");
    private final ObservableValue<String> email = BaseObservable.create("");
    private final ObservableValue<String> passwordConfirmation = BaseObservable.create("");
    private final ObservableValue<String> pin = BaseObservable.create("");
    private final ObservableValue<Boolean> phoneNumberProvided = BaseObservable.create(false);
    private final ObservableValue<Boolean> termsAccepted = BaseObservable.create(false);

    /**
     * Both start at -1. getMajorVersion and getMinorVersion expose them, and UserDataStep sends
     * them as the request's major and minor values.
     */
    private final ObservableValue<Integer> dayIndex = BaseObservable.create(-1);
    private final ObservableValue<Integer> monthIndex = BaseObservable.create(-1);

    private final ObservableValue<Boolean> newsletterOptIn = BaseObservable.create(false);
    private final ObservableValue<Boolean> permissionOptIn = BaseObservable.create(false);
    private final ObservableValue<Boolean> privacyAccepted = BaseObservable.create(false);
    private final ObservableValue<Boolean> marketingOptIn = BaseObservable.create(false);
    private final ObservableValue<Boolean> conditionsAccepted = BaseObservable.create(false);
    private final ObservableValue<Boolean> ageConfirmed = BaseObservable.create(false);
    /**
     * Country value, exposed through getEmail(). Every set, even of the same value, goes through
     * onCountryChanged, and UserDataStep sends this value as the country code.
     */
    private final ObservableValue<String> country = new BaseObservable<String>() {

        @Override
        public void set(String val) {
            onCountryChanged(val);
        }

        // A new country resets the country-specific acceptances
        public void onCountryChanged(String country) {
            // Uses super.set because calling set here would re-enter the override and recurse
            // without end.
            super.set(country);

            // These three are the values returned by getMarketingPermissionSubject,
            // getDataCollectionSubject and getNewsletterSubject.
            privacyAccepted.set(false);
            marketingOptIn.set(false);
            conditionsAccepted.set(false);
        }
    };
    private final Context context;
    private final EventBus eventBus;
    private final ResourceHelper resourceHelper;
    /**
     * Kept here because nextAction looks up positions in it; the same list is passed to super.
     */
    private final List<ModalViewModel> modals;
    private final DatabaseManager databaseManager;


    /**
     * Expects the list in the order that create() builds it, since USER_DATA_STEP_INDEX points at
     * a fixed position in it.
     */
    public RegistrationFlow(List<ModalViewModel> modals,
                            Context context,
                            EventBus eventBus,
                            ResourceHelper resourceHelper,
                            DatabaseManager databaseManager) {
        super(modals);
        this.context = context;
        this.eventBus = eventBus;
        this.resourceHelper = resourceHelper;
        this.modals = modals;
        this.databaseManager = databaseManager;

    }

    /**
     * Every call builds fresh step instances and a fresh flow, so no form state carries over from
     * an earlier call.
     */
    public static Param create(AppContainer appContainer, Context context) {
        DatabaseManager databaseManager = appContainer.getDatabaseManager();
        ResourceHelper deviceInfo = appContainer.getResourceHelper();
        EventBus eventBus = appContainer.getEventBus();
        Localization localization = appContainer.getLocalization();
        ServiceApi restService = appContainer.getRestService();
        HubManager localizationUpdater = appContainer.getHubManager();
        PermissionService helper = appContainer.getPermissionService();
        FileStorage storageHelper = appContainer.getStorageHelper();
        TrackingManager tracker = appContainer.getScreenTracker();

        // Built only to run initialize(); the instance is not kept.
        new CountrySelectionViewModel(databaseManager, deviceInfo, context, appContainer.getHubManager(), localization).initialize();

        // The three tracking maps differ only in APP_SECTION2 and are read-only once wrapped.
        Map tosTrackingParams = Collections
                .unmodifiableMap(MapUtils.mapOf("APP_SECTION1", "Registration", "APP_SECTION2", "TOS"));
        Map dptTrackingParams = Collections
                .unmodifiableMap(MapUtils.mapOf("APP_SECTION1", "Registration", "APP_SECTION2", "DPT"));
        Map marketingTrackingParams = Collections
                .unmodifiableMap(MapUtils.mapOf("APP_SECTION1", "Registration", "APP_SECTION2", "MarketingPermissions" ));

        // Order by index: 0 welcome, 1 user data, 2 terms, 3 privacy, 4 marketing permissions, 5
        // summary, 6 finish.
        List<ModalViewModel> modals = CollectionUtils.listOf(
                new WelcomeStep(context, deviceInfo, tracker),
                new RegistrationUserDataModal(context, deviceInfo, eventBus, appContainer.getHubManager(), restService, databaseManager, localization, tracker),
                new TosAcceptanceModal(context, deviceInfo, restService, storageHelper, helper, eventBus, databaseManager, localization, BaseObservable.create(true), tracker, tosTrackingParams),
                new DataPrivacyAcceptanceModal(context, deviceInfo, restService, storageHelper, helper, eventBus, databaseManager, localization, BaseObservable.create(true), tracker, dptTrackingParams),
                new CustomerPermissionViewModelImpl(context, deviceInfo, databaseManager, tracker, marketingTrackingParams),
                new UserDataStep(context, eventBus, deviceInfo, restService, localization, localizationUpdater, tracker),
                new RegistrationFinishViewModelImpl(context, deviceInfo, eventBus, tracker)
        );

        return new ModalArg(new RegistrationFlow(modals,  context, eventBus, deviceInfo, databaseManager));
    }

    @Override
    public Command nextAction() {
        // indexOf returns -1 when the current step is not in the list, which makes nextIndex 0.
        int nextIndex = modals.indexOf(getCurrent()) + 1;
        if (nextIndex < modals.size()) {
            ModalViewModel nextModal = modals.get(nextIndex);
            // Skip the marketing permission step where it is not shown for the selected country
            if (nextModal != null && nextModal instanceof CustomerPermissionViewModel) {
                // Boolean.valueOf is true only for the string "true" in any letter case, so a
                // missing (null) or any other asset value skips the step. For example, on step 3
                // with the value "false" this navigates to 5, the summary step.
                if (!Boolean.valueOf(resourceHelper.getGlobalAssetValueForKeys("Legal.MarketingPermission.Visible", country.get(), databaseManager.getDaoSession().getGlobalAssetDao()))) {
                    return navigateTo(nextIndex + 1);
                }
            }
        }

        // The superclass decides in three cases: the next step is not the permission step, the
        // asset marks it visible, or the current step is the last one.
        return super.nextAction();
    }

    @Override
    public void shutdownAll() {
        // Superclass shutdown runs first, then the unsubscribe, and only then is navigation to the
        // login screen posted.
        super.shutdownAll();
        subscriptions.unsubscribeAll();
        eventBus.post(new NavigationArg(LoginActivity.createIntent(context)));
    }

    @Override
    public ObservableValue<String> getFirstName() {
        return firstName;
    }

    @Override
    public ObservableValue<String> getFamilyName() {
        return familyName;
    }

    @Override
    public ObservableValue<String> getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public ObservableValue<String> getPassword() {
        return password;
    }

    @Override
    public ObservableValue<String> getEmail2() {
        return email;
    }

    @Override
    public ObservableValue<String> getPasswordConfirmation() {
        return passwordConfirmation;
    }

    @Override
    public ObservableValue<String> getPin() {
        return pin;
    }

    @Override
    public ObservableValue<Boolean> getPhoneNumberProvided() {
        return phoneNumberProvided;
    }

    @Override
    public ObservableValue<Boolean> getTermsAccepted2() {
        return termsAccepted;
    }

    /**
     * Returns a command that navigates back to the user-data step. The summary step binds it to
     * its previous-step row.
     */
    @Override
    public Command submit() {
        return navigateTo(USER_DATA_STEP_INDEX);
    }

    /**
     * Returns the country observable, so a write through this getter also resets the three
     * acceptances.
     */
    @Override
    public ObservableValue<String> getEmail() {
        return country;
    }

    @Override
    public ObservableValue<Boolean> getTrackingEnabled() {
        return ageConfirmed;
    }

    @Override
    public ObservableValue<Integer> getMajorVersion() {
        return dayIndex;
    }

    @Override
    public ObservableValue<Integer> getMinorVersion() {
        return monthIndex;
    }

    @Override
    public ObservableValue<Boolean> getMarketingPermissionSubject() {
        return privacyAccepted;
    }

    @Override
    public ObservableValue<Boolean> getDataCollectionSubject() {
        return marketingOptIn;
    }

    @Override
    public ObservableValue<Boolean> getNewsletterSubject() {
        return conditionsAccepted;
    }

    @Override
    public ObservableValue<Boolean> getDataPrivacyAccepted() {
        return newsletterOptIn;
    }

    @Override
    public ObservableValue<Boolean> getTermsAccepted() {
        return permissionOptIn;
    }
}
