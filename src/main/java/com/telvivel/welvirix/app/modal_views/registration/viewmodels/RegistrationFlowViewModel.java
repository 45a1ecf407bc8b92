/*
 * Builds and runs the ordered list of registration pages, and also holds the form state those
 * pages share. The static create method adds the pages in display order and passes them to the
 * constructor. next and goBack then move through that list, stepping over the marketing
 * permissions page when the selected region's global assets leave it nothing to show. Each form
 * field is one BaseProperty kept here and handed out through the RegistrationFormData getters, so
 * any page that reaches this object sees the same instances. Changing the selected region resets
 * the legal flags that depend on the region.
 */
package com.telvivel.welvirix.app.modal_views.registration.viewmodels;

import android.content.Context;

import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.DataPrivacyViewModel;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.TermsOfServiceViewModel;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.multihub.HubRegion;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;
import permissions.PermissionsView;
import permissions.RegisterPermissionsViewModel;
import app.bindings.android.ViewEnabledBinder;

public class RegistrationFlowViewModel extends ModalViewSequence implements RegistrationFormData {

    @NonNull
    private final ViewEnabledBinder bindings = new LoggingBinder();

    @NonNull
    private final BaseProperty<String> firstName = new ValueProperty<>("");

    @NonNull
    private final BaseProperty<String> email = new ValueProperty<>("");

    @NonNull
    private final BaseProperty<String> lastName = new ValueProperty<>("");

    @NonNull
    private final BaseProperty<String> phoneNumber = new ValueProperty<>("");

    @NonNull
    private final BaseProperty<String> confirmEmail = new ValueProperty<>("");

    /**
     * The code confirmed on the phone verification page, kept so a revisit re-confirms it.
     */
    @NonNull
    private final BaseProperty<String> verificationCode = new ValueProperty<>("");

    @NonNull
    private final BaseProperty<String> password = new ValueProperty<>("");

    /**
     * Sent with the registration only when not empty.
     */
    private final BaseProperty<String> ciamId = new ValueProperty<>("");

    /**
     * Starts false; the result page reads it through isPhoneRegistration to choose between the
     * phone and email success content and the REG_TYPE tracking value.
     */
    @NonNull
    private final BaseProperty<Boolean> phoneRegistration = new ValueProperty<>(false);

    /**
     * Returned by getMajorVersion; it starts at -1, as does lastPageIndex, which getMinorVersion
     * returns.
     */
    @NonNull
    private final BaseProperty<Integer> currentPageIndex = new ValueProperty<>(-1);

    @NonNull
    private final BaseProperty<Integer> lastPageIndex = new ValueProperty<>(-1);

    /**
     * Returned by getAcceptanceRequired; starts unchecked.
     */
    @NonNull
    private final BaseProperty<Boolean> customerPermissionChecked = new ValueProperty<>(false);

    /**
     * Returned by getTermsAccepted.
     */
    @NonNull
    private final BaseProperty<Boolean> privacyAccepted = new ValueProperty<>(false);

    /**
     * Returned by getMarketingPermission, and set back to false on every region selection.
     */
    @NonNull
    private final BaseProperty<Boolean> loadingFlag = new ValueProperty<>(false);

    /**
     * Returned by getDataCollection; each region selection overwrites it with that region's
     * Legal.DataCollection.Default asset.
     */
    @NonNull
    private final BaseProperty<Boolean> dataCollectionAccepted = new ValueProperty<>(false);

    /**
     * Returned by getMarketingNewsletter, and cleared on each region selection.
     */
    @NonNull
    private final BaseProperty<Boolean> legalSubmitted = new ValueProperty<>(false);

    /**
     * Returned by getSectionVisible; it is the only flag here that starts true.
     */
    @NonNull
    private final BaseProperty<Boolean> nextEnabled = new ValueProperty<>(true);

    /**
     * Returned by getTrackingEnabled.
     */
    @NonNull
    private final BaseProperty<Boolean> submitting = new ValueProperty<>(false);

    private final ResourceHelper localizer;
    private final DaoManager daoManager;
    private final HubManager regionProvider;

    /**
     * Region code returned by getCountryCode. The overridden set uses localizer and daoManager,
     * which are assigned in the constructor, so it must not run before construction has finished.
     */
    @NonNull
    private final BaseProperty<String> selectedRegion = new ValueProperty<String>() {
        @Override
        public void set(String newValue) {
            super.set(newValue);
            loadingFlag.set(false);
            // Boolean.valueOf gives true only for the text "true" in any letter case. A region
            // whose default is "TRUE" therefore starts with data collection accepted, while a
            // region without the key, or with any other text, starts with it declined.
            String showDataCollection = localizer.getGlobalAssetValueForKeys("Legal.DataCollection.Default", newValue, daoManager.getDaoSession().getGlobalAssetDao());
            dataCollectionAccepted.set(Boolean.valueOf(showDataCollection));
            legalSubmitted.set(false);
        }
    };

    /**
     * Takes the pages already in display order; create builds that list and then calls this
     * constructor.
     */
    public RegistrationFlowViewModel(List<ModalView> views, ResourceHelper localizer, HubManager regionProvider, DaoManager daoManager) {
        super(views);
        this.localizer = localizer;
        this.daoManager = daoManager;
        this.regionProvider = regionProvider;
    }

    /**
     * Gives every page the same shared services and analytics use cases. Each legal and
     * permissions page is tagged with its own APP_SECTION2, so tracking events from those pages
     * can be told apart.
     */
    public static RegistrationFlowViewModel create(
            Context context,
            DaoManager daoManager,
            ResourceHelper resources,
            EventBus eventBus,
            Localization localization,
            RestClient restClient,
            HubManager regionProvider,
            FileManager fileManager,
            TrackPageUC trackingEventUseCase,
            TrackActionUC trackingEventActionUC,
            TrackStateUC trackingEventStateUC,
            SecureKeyValueStore secureKeyValueStore) {

        Map<String, Object> tosTrackingParameters = Collections.unmodifiableMap(MapUtils2.mapOf(
                "APP_SECTION1", "Registration",
                "APP_SECTION2", "Terms"
        ));
        Map<String, Object> privacyTrackingParameters = Collections.unmodifiableMap(MapUtils2.mapOf(
                "APP_SECTION1", "Registration",
                "APP_SECTION2", "Privacy"
        ));
        Map<String, Object> permissionTrackingParameters = Collections.unmodifiableMap(MapUtils2.mapOf(
                "APP_SECTION1", "Registration",
                "APP_SECTION2", "MarketingPermissions"
        ));


        // Starts empty and must accept add, because the pages are appended below in the order the
        // user sees them.
        List<ModalView> views = CollectionUtils.listOf(new ModalView[0]);

        views.add(new RegistrationUserDataViewModel(context, resources, eventBus, regionProvider, daoManager, localization, trackingEventUseCase, trackingEventActionUC, trackingEventStateUC));

        // The phone verification page exists only for RGC hubs. For RGC the list has seven pages;
        // otherwise it has six, and the user data page leads straight to the terms page.
        if(regionProvider.getRegionType() == HubRegion.HubRegionType.RGC) {
            views.add(new RegistrationPhoneNumberVerificationModalViewContentVMImpl(context, resources, daoManager, restClient, eventBus, regionProvider, trackingEventUseCase, trackingEventActionUC, trackingEventStateUC));
        }

        // Each legal page gets its own new property set to true, not one of the properties held by
        // this object.
        views.add(new TermsOfServiceViewModel(context, resources, restClient, fileManager, eventBus, daoManager, localization, new ValueProperty<>(true), secureKeyValueStore, trackingEventUseCase, trackingEventActionUC, trackingEventStateUC, tosTrackingParameters));
        views.add(new DataPrivacyViewModel(context, resources, restClient, fileManager, eventBus, daoManager, localization, new ValueProperty<>(true), secureKeyValueStore, trackingEventUseCase, trackingEventActionUC, trackingEventStateUC, privacyTrackingParameters));
        views.add(new RegisterPermissionsViewModel(context, resources, daoManager, trackingEventUseCase, trackingEventActionUC, trackingEventStateUC, permissionTrackingParameters));

        // Summary and result close the list, so in a list built here the result page is always
        // last.
        views.add(new RegistrationSummaryViewModel(context, eventBus, resources, restClient, localization, regionProvider, trackingEventUseCase, trackingEventActionUC, trackingEventStateUC, daoManager));
        views.add(new RegistrationResultViewModel(context, resources, eventBus, trackingEventUseCase, trackingEventActionUC, trackingEventStateUC));
        return new RegistrationFlowViewModel(views, resources, regionProvider, daoManager);
    }

    /**
     * Reads a global asset for the currently selected region as a flag. As in the region setter,
     * only "true" in any letter case counts as true, so a missing key reads as false and the
     * result is never null.
     */
    @NonNull
    private Boolean evaluateLegalFlag(String key) {
        return Boolean.valueOf(localizer.getGlobalAssetValueForKeys(key, selectedRegion.get(), daoManager.getDaoSession().getGlobalAssetDao()));
    }

    // The permissions page is skipped when it is hidden or has nothing to show for the selected region
    private boolean isPermissionsScreenSkipped(){
        Boolean isCustomerPermissionHidden = evaluateLegalFlag("Registration.CustomerPermissionScreen.Hidden");
        // True only when all three permission texts are switched off; a single visible text keeps
        // this false.
        Boolean isTextSummaryEmpty = !evaluateLegalFlag("Legal.MarketingPermission.LP44.Visible") &&
                !evaluateLegalFlag("Legal.DataCollection.Visible") &&
                !evaluateLegalFlag("Legal.MarketingNewsletter.Visible");
        String summary = localizer.getGlobalAssetValueForKeys("Legal.MarketingPermission.Summary",  selectedRegion.get(), daoManager.getDaoSession().getGlobalAssetDao());
        boolean showCustomerPermissionScreen = summary != null && !summary.isEmpty();
        // Worked case: with a non-empty summary, LP44 visible set to "true" and Hidden absent,
        // show is true, the text summary is not empty and hidden is false, so the page is shown.
        // An empty summary, or Hidden set to "true", skips it.
        return !showCustomerPermissionScreen || isTextSummaryEmpty || isCustomerPermissionHidden;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getAcceptanceRequired() {
        return this.customerPermissionChecked;
    }

    @NonNull
    @Override
    public BaseProperty<String> getEmail() {
        return email;
    }

    @NonNull
    @Override
    public BaseProperty<String> getCountryCode() {
        return selectedRegion;
    }

    @NonNull
    @Override
    public BaseProperty<String> getConfirmEmail() {
        return confirmEmail;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> isPhoneRegistration() {
        return phoneRegistration;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getDataCollection() {
        return dataCollectionAccepted;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getTermsAccepted() {
        return privacyAccepted;
    }

    @NonNull
    @Override
    public PresenceStateSource goBack() {
        // The current page is found with indexOf. If it is not in the list, indexOf gives -1, the
        // index becomes -2, and the base goBack runs.
        int previousViewIndex = views.indexOf(currentView()) - 1;
        if (previousViewIndex >= 0) {
            ModalView previousView = views.get(previousViewIndex);
            // && binds tighter than ||, so an extra step back is taken for a skipped permissions
            // page or for a phone verification page outside an RGC hub.
            if (previousView instanceof PermissionsView && isPermissionsScreenSkipped() ||
            previousView instanceof RegistrationPhoneNumberVerificationModalViewContentVMImpl &&
                    regionProvider.getRegionType() != HubRegion.HubRegionType.RGC) {
                // Steps over one page only. From the summary in the RGC list (user data, phone,
                // terms, privacy, permissions, summary, result), index 5 gives 4, and a skipped
                // permissions page sends the user to privacy at 3.
                previousViewIndex--;
                return jumpTo(previousViewIndex);
            }
        }
        // In every other case the base class chooses the previous page.
        return super.goBack();
    }

    @NonNull
    @Override
    public BaseProperty<String> getPassword() {
        return password;
    }

    @NonNull
    @Override
    public BaseProperty<String> getLastName() {
        return lastName;
    }

    @NonNull
    @Override
    public BaseProperty<String> getCiamId() {
        return ciamId;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getSectionVisible() {
        return nextEnabled;
    }

    @NonNull
    @Override
    public BaseProperty<Integer> getMajorVersion() {
        return currentPageIndex;
    }

    @NonNull
    @Override
    public BaseProperty<Integer> getMinorVersion() {
        return lastPageIndex;
    }

    @NonNull
    @Override
    public BaseProperty<String> getFirstName() {
        return firstName;
    }

    @Override
    public PresenceStateSource getFirstPage() {
        // Falls back to index 0 when no user data page is present. The loop has no break, so if
        // there are several user data pages the last one wins.
        int firstUserDataIndex = 0;
        for (int i = 0; i < views.size(); ++i) {
            if (views.get(i) instanceof RegistrationUserDataViewModel) {
                firstUserDataIndex = i;
            }
        }
        return jumpTo(firstUserDataIndex);
    }

    @NonNull
    @Override
    public PresenceStateSource next() {
        int nextViewIndex = views.indexOf(currentView()) + 1;
        if (nextViewIndex < views.size()) {
            ModalView nextView = views.get(nextViewIndex);

            // Mirrors goBack going forward, but only the permissions page is stepped over. For
            // example, leaving privacy at index 3 in the RGC list lands on the summary at 5 when
            // that page is skipped.
            if (nextView instanceof PermissionsView && isPermissionsScreenSkipped()) {
                nextViewIndex++;
                return jumpTo(nextViewIndex);
            }
        }
        return super.next();
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getMarketingPermission() {
        return loadingFlag;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getMarketingNewsletter() {
        return legalSubmitted;
    }

    @NonNull
    @Override
    public BaseProperty<String> getPhoneNumber() {
        return phoneNumber;
    }

    @NonNull
    @Override
    public BaseProperty<String> getVerificationCode() {
        return verificationCode;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // The bindings held here are released after the base shutdown has run.
        bindings.unbindAll();
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getTrackingEnabled() {
        return submitting;
    }


}
