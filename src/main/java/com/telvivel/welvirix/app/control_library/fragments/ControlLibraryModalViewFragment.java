/*
 * Builds a test screen whose buttons each open one of the app's modal views, filled with sample
 * values or with the current account's data. onCreateView inflates the layout, and onViewCreated
 * runs one bind method per button. Most click handlers build a fresh view model, wrap it in a
 * one-element ModalViewModelSequence inside a ModalArg, and post it on the eventBus inherited from
 * BaseFragment. Whatever subscribes to the bus displays it. Several handlers first check the login
 * flag or look for a connected appliance. When the check fails, they show a toast or post an alert
 * dialog instead. resourceHelper, eventBus and dao come from BaseFragment and are shared by every
 * handler.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.ambient_light.DefaultAmbientLightModalViewModel;
import com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.ConsumableOrderingModal;
import com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.OneStepReorderModal;
import com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.PairingResultModal;
import com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel.CustomerPermissionViewModelImpl;
import com.telvivel.welvirix.app.modal_views.generic.dialogs.GenericWebViewModal;
import com.telvivel.welvirix.app.modal_views.generic.web.SettingsLinkResult;
import com.telvivel.welvirix.app.modal_views.legal.acceptance.LegalAcceptanceModal;
import com.telvivel.welvirix.app.modal_views.object_recognition.models.DefaultFeedbackViewModel;
import com.telvivel.welvirix.app.modal_views.permissions.LocationSystemPermissionViewModel;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.ApplianceUsersModal;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.ChangePasswordView;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.ExtendedNetworkSettings;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.InventoryItemViewModel;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.PasswordRecoveryView;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import rx.Observable;

public class ControlLibraryModalViewFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_modal_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each bind method looks up only its own button by id and sets only that button's text and
        // listener, so the order of these calls does not change behavior. If an id is missing from
        // the layout, findViewById returns null and the following setText throws a
        // NullPointerException.
        bindInventoryItemButton(view);
        bindAmbientLightButton(view);
        bindGenericModalButton(view);
        bindCustomerPermissionButton(view);
        bindPasswordChangeButton(view);
        bindPasswordRecoveryButton(view);
        bindSuperuserChangeButton(view);
        bindConsumableOrderingWebViewButton(view);
        bindConsumableOrderingAvailablePartnerButton(view);
        bindConsumableOrderingRegistrationFinishedButton(view);
        bindExtendedNetworkSettingsButton(view);
        bindMiriVelFeedbackButton(view);
        bindTosDptErrorButton(view);
        bindWebViewButton(view);
        bindLocationPermissionButton(view);
    }

    /**
     * The view model is built on every click, and the same instance is then asked whether location
     * permission is already present. The modal is posted only when it is not.
     */
    private void bindLocationPermissionButton(View view) {
        final TransparentEnumButton btn = (TransparentEnumButton) view.findViewById(R.id.control_library_modal_view_fragment_show_location_permission_button);
        btn.setText("Open Location System Permission Modal View");
        btn.setOnClickListener(clickedButton -> {

            // The callback receives an error value: null means the permissions ended up granted,
            // and any non-null value is reported as not granted.
            final LocationSystemPermissionViewModel locationSystemPermissionViewModel = new LocationSystemPermissionViewModel(getContext(), resourceHelper, true, error -> {
                String message = error == null ? "Permissions are now granted" : "Permissions must be granted in order to pair HA successfully";
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            });

            if (locationSystemPermissionViewModel.hasLocationPermission()) {
                Toast.makeText(getContext(), "Permissions granted or not needed", Toast.LENGTH_LONG).show();
            } else {
                // When permission is missing, only this one model is queued, so the sequence holds
                // a single step.
                eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(locationSystemPermissionViewModel))));
            }
        });
    }

    /**
     * The URL field is captured once here, but its text is read inside the click handler. Whatever
     * is typed before tapping is therefore the URL handed to GenericWebViewModal.
     */
    private void bindWebViewButton(View view) {
        final TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_webview_button);
        btn.setText("Open Generic WebView Modal View");
        final EditText control = view.findViewById(R.id.control_library_modal_view_fragment_edit_text_url_input);

        btn.setOnClickListener(clickedButton -> {
            eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(
                    new GenericWebViewModal(getContext(), resourceHelper, eventBus, control.getText().toString(), true, "ControlLib")))));
        });
    }

    /**
     * Example: typing "3" posts the flow for type 3, while an empty field or "abc" only shows the
     * toast.
     */
    private void bindTosDptErrorButton(View view) {
        final TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_tos_dpt_error_acceptance);
        btn.setText("Open TOS / DPT Error Modal View");
        final EditText control = view.findViewById(R.id.control_library_modal_view_fragment_edit_text_error_input);

        btn.setOnClickListener(clickedButton -> {
            // Integer.valueOf throws NumberFormatException on empty or non-numeric input. In that
            // case a toast is shown instead of opening the modal.
            int type;
            try {
                type = Integer.valueOf(control.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), "Please enter a number", Toast.LENGTH_SHORT).show();
                return;
            }
            // LegalAcceptanceModal.createFlow supplies the whole event to post, so this handler
            // does not wrap anything in a ModalArg itself.
            eventBus.post(LegalAcceptanceModal.createFlow(getContext(), type));
        });
    }

    /**
     * createGenericModalView is called on each click, so every tap gets a new, unshared view
     * model.
     */
    private void bindGenericModalButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_generic_button);
        btn.setText("Open Generic Modal View");
        btn.setOnClickListener(clickedButton -> eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(createGenericModalView())))));
    }

    private void bindCustomerPermissionButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_customer_permission_button);
        btn.setText("Open Customer Permission Modal View");
        // Passes the dao inherited from BaseFragment straight into the permission view model.
        btn.setOnClickListener(clickedButton -> eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(new CustomerPermissionViewModelImpl(getContext(), resourceHelper, dao))))));
    }

    private void bindPasswordChangeButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_password_change_button);
        btn.setText("Open Password Change Modal View");
        // The REST service is fetched from the AppContainer singleton at click time rather than
        // cached in a field.
        btn.setOnClickListener(clickedButton -> eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(new ChangePasswordView(getContext(), resourceHelper, AppContainer.getInstance().getRestService()))))));
    }

    private void bindPasswordRecoveryButton(View view) {
        final TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_password_recovery_button);
        btn.setText("Open Password Recovery Modal View");
        btn.setOnClickListener(clickedButton -> {
            eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(
                    new PasswordRecoveryView(getContext(), resourceHelper, AppContainer.getInstance().getRestService(), AppContainer.getInstance().getLoginController())))));
        });
    }

    /**
     * Opens the appliance-users modal only when the login controller reports isAutoLoginPending
     * and the user has at least one appliance. Otherwise it shows a toast.
     */
    private void bindSuperuserChangeButton(View view) {
        final TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_superuser_change_button);
        btn.setText("Open Superuser Change Modal View");
        btn.setOnClickListener(clickedButton -> {
            LoginController loginController = AppContainer.getInstance().getLoginController();
            Account user = loginController.getUser();

            // Pick the first home appliance of the user for this test.
            final HomeAppliance2 homeAppliance = user != null && user.getAppliances() != null && user.getAppliances().size() > 0 ? user.getAppliances().get(0) : null;

            if (loginController.isAutoLoginPending() && homeAppliance != null) {
                // Observable.just(true) emits a single true and then completes. It is passed as
                // the modal's final constructor argument.
                Observable<Boolean> observable = Observable.just(true);
                eventBus.post(new ModalArg(new ModalViewModelSequence(
                        CollectionUtils.listOf(new ApplianceUsersModal(getContext(), resourceHelper, AppContainer.getInstance().getRestService(), homeAppliance, user, eventBus, observable)))));
            } else {
                Toast.makeText(getContext(), "Login and connected HA is required", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds an anonymous ConsumableOrderingModal with fixed "haID" and "dishwasher_tabs"
     * arguments. It overrides two methods so the modal can be shown without a real appliance.
     */
    private void bindConsumableOrderingWebViewButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_consumable_ordering_web_view_button);
        btn.setText("Open Consumable Ordering WebView Modal View");
        btn.setOnClickListener(clickedButton -> {
            ServiceApi serviceApi = AppContainer.getInstance().getRestService();
            ModuleManager moduleManager = AppContainer.getInstance().getModuleManager();
            ModalViewModel webViewModal = new ConsumableOrderingModal(
                    getContext(), resourceHelper, serviceApi, moduleManager, eventBus, "haID", "dishwasher_tabs") {
                @Override
                public Promise<SettingsLinkResult, ServiceError, Float> loadSettingsLink() {
                    // The DeferredObject is resolved before it is returned. Callbacks attached
                    // later to this promise therefore run right away with the fixed link result,
                    // and this override makes no serviceApi call.
                    return new DeferredObject<SettingsLinkResult, ServiceError, Float>().resolve(new SettingsLinkResult("http://make-everything-ok.com/"));
                }

                @Override
                protected boolean isAllowedKey(@NonNull String pressedKey) {
                    // Returns false for every key passed in, whatever its value.
                    return false;
                }
            };

            eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(webViewModal))));
        });
    }

    private void bindConsumableOrderingAvailablePartnerButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_consumable_ordering_available_partner_button);
        btn.setText("Open Consumable Ordering Available Partner Modal View");
        btn.setOnClickListener(clickedButton -> {
            LoginController loginController = AppContainer.getInstance().getLoginController();
            // The login flag is checked before any services are gathered. When it is false, the
            // toast is shown and nothing is posted.
            if (loginController.isAutoLoginPending()) {
                ServiceApi serviceApi = AppContainer.getInstance().getRestService();
                FileStorage fileStorage = AppContainer.getInstance().getStorageHelper();
                PermissionService serviceHelper = AppContainer.getInstance().getPermissionService();
                ModuleManager moduleManager = AppContainer.getInstance().getModuleManager();
                // The current user from the login controller is passed along with fixed
                // "dishwasher_tabs" and "someId" strings as sample inputs.
                eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(
                        new OneStepReorderModal(getContext(), resourceHelper, serviceApi,
                                eventBus, fileStorage, serviceHelper, moduleManager,
                                loginController.getUser(), "dishwasher_tabs", "someId")))));
            } else {
                Toast.makeText(getContext(), "You have to be logged in to test this.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindConsumableOrderingRegistrationFinishedButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_consumable_ordering_registration_finished_screen);
        btn.setText("Open Consumable Ordering Registration Finished Modal View");
        // PairingResultModal needs only the context and resource helper, so this button has no
        // preconditions.
        btn.setOnClickListener(clickedButton -> eventBus.post(new ModalArg(new ModalViewModelSequence(
                CollectionUtils.listOf(new PairingResultModal(getContext(), resourceHelper))))));
    }

    private void bindExtendedNetworkSettingsButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_extended_network_settings_button);
        btn.setText("Open Extended Network Settings Modal View");
        btn.setOnClickListener(clickedButton -> {
            LoginController loginController = AppContainer.getInstance().getLoginController();
            List<HomeApplianceModule> applianceModules = AppContainer.getInstance().getModuleManager().getApplianceModules();

            // Both conditions are needed: the login flag, and at least one appliance module,
            // because the first module's view model is read with get(0) below.
            if (loginController.isAutoLoginPending() && !applianceModules.isEmpty()) {
                // WIFI_SERVICE is requested from the application context, and the result is cast
                // to WifiManager for the network settings modal.
                WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                final HomeApplianceViewModel homeApplianceViewModel = applianceModules.get(0).getViewModel();
                eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(
                        new ExtendedNetworkSettings(getContext(), resourceHelper, homeApplianceViewModel, eventBus, wifiManager)))));
            } else {
                Toast.makeText(getContext(), "Login and connected HA is required", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindMiriVelFeedbackButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_object_recognition_feedback);
        btn.setText("Open Object Recognition Feedback Modal View");
        btn.setOnClickListener(clickedButton -> {
            // Builds a sample camera image and object info holding only an image URL and an id.
            // These are passed with the REST service to the feedback view model.
            CameraImage image = new CameraImage();
            image.setImageUrl("image42");
            MiriVelObjectInfo objectInfo = new MiriVelObjectInfo();
            objectInfo.setId(1337L);
            eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(
                    new DefaultFeedbackViewModel(getContext(), resourceHelper, AppContainer.getInstance().getRestService(), eventBus, image, objectInfo)))));
        });
    }

    private void bindAmbientLightButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_ambient_light_button);
        btn.setText("Open Ambient Light Modal View");
        btn.setOnClickListener(clickedButton -> {
            // Only modules in the HOOD group qualify. If there are several, the first one in the
            // returned list is used.
            List<HomeApplianceModule> applianceList = AppContainer.getInstance()
                    .getModuleManager()
                    .getApplianceModulesByGroup(HomeApplianceGroup.HOOD);
            // With no hood, a TextAlertDialog factory is posted as a DialogConfig instead of a
            // modal.
            if (applianceList.size() == 0) {
                final TextAlertDialog.Factory factory = new TextAlertDialog.Factory();
                factory.setMessage("Please login and connect to a hood to your account.");
                factory.setTitle("No connection to hood");
                eventBus.post(new DialogConfig(factory));
            } else {
                final HomeApplianceViewModel homeApplianceViewModel = applianceList.get(0).getViewModel();
                eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(
                        new DefaultAmbientLightModalViewModel(getContext(), resourceHelper, homeApplianceViewModel)))));
            }
        });
    }

    private void bindInventoryItemButton(View view) {
        TransparentEnumButton btn = view.findViewById(R.id.control_library_modal_view_fragment_show_iventory_item_button);
        btn.setText("Open Inventory Item Modal View");
        // The last three constructor arguments are passed as null, so the modal opens with only
        // the dao and the shared helpers.
        btn.setOnClickListener(clickedButton -> eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(
                new InventoryItemViewModel(getContext(), resourceHelper, eventBus, dao, null, null, null))))));
    }

    /**
     * Returns an anonymous AbstractModalViewModel where every getter is an Observable.just of a
     * constant. Each subscriber gets exactly one value and then completion. All bars and buttons
     * report visible or enabled, and the titles are placeholder strings, which makes every area of
     * the generic modal show at once.
     */
    private ModalViewModel createGenericModalView() {
        return new AbstractModalViewModel(getContext(), resourceHelper) {
            @Override
            public Observable<Boolean> isNavigationBarShown() {
                return Observable.just(true);
            }

            @Override
            public Observable<String> getCancelButtonTitle() {
                return Observable.just("LeftButton");
            }

            @Override
            public Observable<Boolean> isCancelButtonVisible() {
                return Observable.just(true);
            }

            @Override
            public Observable<String> getTitle() {
                return Observable.just("ModalViewTitle");
            }

            @Override
            public Observable<String> getNextButtonTitle() {
                return Observable.just("RightButton");
            }

            @Override
            public Observable<Boolean> isNextButtonEnabled() {
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> isButtonsBarShown() {
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Observable<String> getBottomCancelTitle() {
                return Observable.just("LeftButton");
            }

            @NonNull
            @Override
            public Observable<Boolean> isBottomCancelVisible() {
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Observable<String> getBottomNextTitle() {
                return Observable.just("RightButton");
            }

            @NonNull
            @Override
            public Observable<Boolean> isBottomNextVisible() {
                return Observable.just(true);
            }
        };
    }
}
