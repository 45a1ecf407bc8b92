/*
 * Sets up a demo screen with one button per modal view. Most click handlers build a view model, or
 * an anonymous generic modal, wrap it in a one-item ModalViewSequence and post a
 * ShowModalViewEvent on eventBus. Handlers that need app state take it from AppBootstrapper, such
 * as a hood appliance or the logged-in account. When that state is missing, they show an alert or
 * a toast instead. The terms-of-service button reads an error count from an edit text and posts
 * the object returned by AgreementPagerViewModel.create directly. onViewCreated wires all eight
 * buttons, so the layout must contain each of their ids.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.event_bus.ShowAlertViewEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.login.LoginView;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ambient_light.DefaultAmbientLightModalViewModel;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.AgreementPagerViewModel;
import com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels.MiriVelFeedbackViewModelImpl;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.InventoryItemViewModel;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.RedLabelViewModel;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsModalViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.DefaultHomeApplianceModelRepo;
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.TextAlertFragment;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.modules.manager.HomeApplianceModuleManager;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import permissions.RegisterPermissionsViewModel;

import rx.Observable;

import java.util.List;
import java.util.Map;

public class ModalViewFragment extends BaseFragment2 {

    /**
     * Resolved through Koin only when getValue is first called, which happens in confirmTosError.
     */
    protected final Lazy<SecureKeyValueStore> dataStore = KoinJavaComponent.inject(SecureKeyValueStore.class);
    //
    // Ambient Light
    //
    private void bindAmbientLightButton(View parentView) {
        // The label is set in code, replacing any text from the layout.
        TransparentEnumButton ambientLightButton = parentView.findViewById(R.id.control_library_modal_view_fragment_show_ambient_light_button);
        ambientLightButton.setText("Open Ambient Light Modal View");
        ambientLightButton.setOnClickListener(this::showAmbientLightModal);
    }
    private void bindInventoryItemButton(View parentView) {
        TransparentEnumButton showInventoryItemButton = parentView.findViewById(R.id.control_library_modal_view_fragment_show_iventory_item_button);
        showInventoryItemButton.setText("Open Inventory Item Modal View");
        showInventoryItemButton.setOnClickListener(this::showInventoryItemModal);
    }
    private void bindMiriVelButton(View view) {
        TransparentEnumButton miriVelButton = view.findViewById(R.id.control_library_modal_view_fragment_object_recognition_feedback);
        miriVelButton.setText("Open Object Recognition Feedback Modal View");
        miriVelButton.setOnClickListener(this::showMiriVelModal);
    }
    private void bindRedLabelButton(View parentView) {
        TransparentEnumButton redLabelButton = parentView.findViewById(R.id.control_library_modal_view_fragment_show_redlabel_button);
        redLabelButton.setText("Open Red Label Modal View");
        // The sample entries are built once at bind time and captured by the listener, so each
        // click passes the same list.
        List<String> exampleRedLabelEntries = CollectionUtils.listOf("RED_029384.0823", "RED_02234.22", "RED_022.8");
        redLabelButton.setOnClickListener(v -> this.showRedLabelModal(exampleRedLabelEntries, v));
    }

    private void bindCustomerPermissionButton(View view) {
        TransparentEnumButton customerPermissionButton = view.findViewById(R.id.control_library_modal_view_fragment_show_customer_permission_button);
        customerPermissionButton.setText("Open Customer Permission Modal View");
        customerPermissionButton.setOnClickListener(this::showCustomerPermissionModal);
    }

    private void bindGenericButton(View view) {
        TransparentEnumButton genericModalButton = view.findViewById(R.id.control_library_modal_view_fragment_show_generic_button);
        genericModalButton.setText("Open Generic Modal View");
        genericModalButton.setOnClickListener(this::showGenericModal);
    }

    private void bindSuperuserButton(View view) {
        TransparentEnumButton parentViewButton = view.findViewById(R.id.control_library_modal_view_fragment_show_superuser_change_button);
        parentViewButton.setText("Open Superuser Change Modal View");
        parentViewButton.setOnClickListener(this::showSuperuserChangeModal);
    }

    private void bindTosButton(View view) {
        TransparentEnumButton tosDptErrorButton = view.findViewById(R.id.control_library_modal_view_fragment_tos_dpt_error_acceptance);
        tosDptErrorButton.setText("Open TOS / DPT Error Modal View");
        // The edit text is looked up once, but its text is read only at click time, so the current
        // input is used.
        EditText editText = view.findViewById(R.id.control_library_modal_view_fragment_edit_text_error_input);
        tosDptErrorButton.setOnClickListener(v -> this.confirmTosError(editText, v));
    }

    /**
     * Builds an anonymous modal whose overrides each emit one fixed value through Observable.just.
     * The texts are plain strings, not localized resources. A new instance is made on every click
     * of the generic button.
     */
    private ModalView createGenericModalView() {
        return new BaseModalView(getContext(), resourceHelper) {


            @NonNull
            @Override
            public Observable<StringAppValue> getLeftText() {
                return Observable.just(StringAppValuePlain.create("LeftButton"));
            }

            @NonNull
            @Override
            public Observable<Boolean> isRightEnabled() {
                // Every Boolean override in this modal emits true once.
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Observable<Boolean> observeVisible() {
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Observable<StringAppValue> getTitleText() {
                return Observable.just(StringAppValuePlain.create("LeftButton"));
            }

            @NonNull
            @Override
            public Observable<StringAppValue> getLeftButtonText() {
                return Observable.just(StringAppValuePlain.create("RightButton"));
            }

            @NonNull
            @Override
            public Observable<StringAppValue> getRightButtonText() {
                return Observable.just(StringAppValuePlain.create("ModalViewTitle"));
            }

            @NonNull
            @Override
            public Observable<StringAppValue> getRightText() {
                return Observable.just(StringAppValuePlain.create("RightButton"));
            }

            @NonNull
            @Override
            public Observable<Boolean> computeLeftEnabled() {
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Observable<Boolean> computeRightEnabled() {
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Observable<Boolean> observeLeftEnabled() {
                return Observable.just(true);
            }

            @NonNull
            @Override
            public Observable<Boolean> isLeftEnabled() {
                return Observable.just(true);
            }
        };
    }

    private void showAmbientLightModal(View v) {
        // Only appliances in the hood group are considered.
        List<HomeApplianceController> hoodApplianceList = AppBootstrapper.getInstance().getApplianceManager()
                .getModulesByGroup(HomeApplianceGroup.HOOD);

        // If several hoods are connected, only the first one's view model is used. If there are
        // none, an alert is posted instead of a modal.
        if (!hoodApplianceList.isEmpty()) {
            HomeApplianceViewModel haViewModel = hoodApplianceList.get(0).getHomeApplianceModel().getHomeApplianceViewModel();
            ModalViewSequence sequence = new ModalViewSequence(CollectionUtils.listOf(new DefaultAmbientLightModalViewModel(getContext(), resourceHelper, haViewModel)));
            eventBus.post(new ShowModalViewEvent(sequence));
        } else {
            TextAlertFragment.TextAlertFragmentBuilder alertBuilder = new TextAlertFragment.TextAlertFragmentBuilder();
            alertBuilder.setMessage("Please login and connect to a hood to your account.");
            alertBuilder.setTitle("No connection to hood");
            // The alert goes through eventBus as a ShowAlertViewEvent, not as a modal sequence.
            eventBus.post(new ShowAlertViewEvent(alertBuilder));
        }
    }

    /**
     * Supplies the string source for InventoryItemViewModel as a method reference; it calls
     * MapUtils2.mapOf with no entries.
     */
    private static Map<String, Object> loadStrings() {
        return MapUtils2.mapOf();
    }

    private void showInventoryItemModal(@SuppressWarnings("unused") View v) {
        // Several constructor arguments are passed as null; only context, resources, event bus,
        // session analytics and the string loader are given.
        InventoryItemViewModel inventoryItemViewModel =
                new InventoryItemViewModel(getContext(), resourceHelper, eventBus, null,
                        analyticsSessionUseCase, ModalViewFragment::loadStrings, null, null, null);
        ModalViewSequence sequence = new ModalViewSequence(CollectionUtils.listOf(inventoryItemViewModel));
        eventBus.post(new ShowModalViewEvent(sequence));
    }

    private void showMiriVelModal(@SuppressWarnings("unused") View v) {
        // Fixed sample data: the timestamp field is given the text "image42" and the object id is
        // 1337.
        CameraImage cameraImage = new CameraImage();
        cameraImage.setTimestamp("image42");
        MiriVelObjectInfo objectInfo = new MiriVelObjectInfo();
        objectInfo.setObjectId(1337L);
        MiriVelFeedbackViewModelImpl miriVelViewModel =
                new MiriVelFeedbackViewModelImpl(getContext(), resourceHelper,
                        AppBootstrapper.getInstance().getRestClient(), eventBus, cameraImage, objectInfo);
        ModalViewSequence sequence = new ModalViewSequence(CollectionUtils.listOf(miriVelViewModel));
        eventBus.post(new ShowModalViewEvent(sequence));
    }

    private void showRedLabelModal(List<String> redLabelText , @SuppressWarnings("unused") View v) {

        // The version line and the entries are wrapped in single-emission observables.
        RedLabelViewModel redLabelViewModel = new RedLabelViewModel(getContext(), resourceHelper, Observable.just("Version RN.02834"),
                Observable.just(redLabelText));
        ModalViewSequence sequence = new ModalViewSequence(CollectionUtils.listOf(redLabelViewModel));
        eventBus.post(new ShowModalViewEvent(sequence));
    }

    private void showCustomerPermissionModal(@SuppressWarnings("unused") View v) {
        // Uses the base class's dao and the three analytics use cases; the last constructor
        // argument is null.
        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(new RegisterPermissionsViewModel(getContext(),
                resourceHelper, dao, analyticsTrackingUseCase, analyticsSessionUseCase, analyticsEventUseCase, null)))));
    }

    private void showGenericModal(@SuppressWarnings("unused") View v) {
        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(createGenericModalView()))));
    }

    private void showSuperuserChangeModal(@SuppressWarnings("unused") View v) {
        AppBootstrapper app = AppBootstrapper.getInstance();
        LoginView loginManager = app.getLoginManager();
        HomeApplianceModuleManager applianceManager = app.getApplianceManager();

        // May be null when nobody is logged in; the check below handles that.
        Account account = loginManager.getAccount();
        loginManager.getAccountObservable();
        RestClient restClient = app.getRestClient();
        HomeApplianceModelRepo applianceModelRepo = new DefaultHomeApplianceModelRepo(applianceManager);


        // Picks the first appliance. It is null when there is no account, no appliance list or an
        // empty list.
        HomeAppliance2 selectedAppliance = account != null && account.getAppliances() != null && !account.getAppliances().isEmpty()
                ? account.getAppliances().get(0) : null;

        // Both conditions must hold; otherwise only a short toast is shown and no modal is posted.
        if (loginManager.isPairingAllowed() && selectedAppliance != null) {
            // The appliance model is looked up by the selected appliance's category through a repo
            // built on the appliance manager.
            eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(new SettingsModalViewModel(getContext(), resourceHelper, restClient,
                    selectedAppliance, account, eventBus, dao, analyticsSessionUseCase, Observable.just(true),
                    applianceModelRepo.getApplianceModel(selectedAppliance.getCategory()))
            ))));
        } else {
            Toast.makeText(getContext(), "Login and connected HA is required", Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmTosError(EditText editText, @SuppressWarnings("unused") View v) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric input. This
        // happens before the context check, so nothing is posted in that case.
        int countTosDptErrors = Integer.parseInt(editText.getText().toString());
        // getContext is null once the fragment is detached; then nothing is posted.
        if (getContext() != null) {
            // The created object is posted itself, not wrapped in a ShowModalViewEvent. The parsed
            // count is the last argument.
            eventBus.post(AgreementPagerViewModel.create(
                    getContext(),
                    dataStore.getValue(),
                    analyticsTrackingUseCase,
                    analyticsSessionUseCase,
                    analyticsEventUseCase,
                    AppBootstrapper.getInstance().getAppVersionProvider(),
                    AppBootstrapper.getInstance().getEventBus(),
                    AppBootstrapper.getInstance().getRestClient(),
                    AppBootstrapper.getInstance().getDatabase(),
                    AppBootstrapper.getInstance().getLocalization(),
                    AppBootstrapper.getInstance().getFileManager(),
                    AppBootstrapper.getInstance().getLoginManager().getAccountObservable(),
                    countTosDptErrors
            ));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_modal_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each binder finds its own button by id and sets its label and click listener. The order
        // here does not affect behavior.
        bindInventoryItemButton(view);
        bindAmbientLightButton(view);
        bindGenericButton(view);
        bindCustomerPermissionButton(view);
        bindSuperuserButton(view);
        bindMiriVelButton(view);
        bindTosButton(view);
        bindRedLabelButton(view);
    }

}
