/*
 * Builds the shared header of a home-appliance control screen and keeps it in step with the
 * appliance's module and view model. onCreateView inflates the layout and finds the key visual,
 * the error hint and the error button. onViewCreated then adds a power switch and a row of
 * indicators to the key visual, all hidden at first. onResume watches the appliance's service
 * state to switch to an error layout, and waits for the module's initialized signal before calling
 * homeApplianceInitialized. That method binds each indicator the view model supports and wires its
 * click to a dialog or a direct model call. Shared services come from the AppContainer singleton,
 * and subclasses hook in through hideForErrorState and homeApplianceInitialized.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bindings.BindingMode;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.CookingLightingDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ambient_light.DefaultAmbientLightModalViewModel;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.fragment.ContentFragment;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.modules.content.service.ServiceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.PlaylistEntryControls;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.PlaylistStatusSource;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.TimeOptionState;
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.AmbientLightViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.appliances.HomeApplianceManager;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlarmIndicator;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.AmbientLightIndicator;
import com.telvivel.welvirix.app.widgets.ChildLockIndicator;
import com.telvivel.welvirix.app.widgets.CupWarmer;
import com.telvivel.welvirix.app.widgets.DualBeanContainerIndicator;
import com.telvivel.welvirix.app.widgets.DurationAlert;
import com.telvivel.welvirix.app.widgets.HintView;
import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;
import com.telvivel.welvirix.app.widgets.LightingBrightnessIndicator;
import com.telvivel.welvirix.app.widgets.StopWatchIndicator;
import com.telvivel.welvirix.app.widgets.StopwatchAlertView;
import com.telvivel.welvirix.app.widgets.Switch;
import com.telvivel.welvirix.app.widgets.TabCounterAlertDialog;
import com.telvivel.welvirix.app.widgets.TabCounterIndicator;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.viewmodel.StopWatchWidget;
import com.telvivel.welvirix.hcpservice.ErrorState;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base class of home appliance control fragments
 */
public abstract class BaseHomeApplianceFragment<T extends HomeApplianceModule<V>, V extends HomeApplianceViewModel> extends ContentFragment<T, V> {
    private static final Logger log = LoggerFactory.getLogger(BaseHomeApplianceFragment.class);

    /**
     * Tags that identify popups posted on the event bus. STOPWATCH_POPUP is the tag used when the
     * stopwatch indicator is tapped while the stopwatch is running.
     */
    protected static final String STOPWATCH_POPUP = "STOPWATCH_POPUP";
    protected static final String COLOR_PICKER_POPUP = "COLOR_PICKER_POPUP";
    protected static final String LIGHTING_BRIGHTNESS_POPUP = "LIGHTING_BRIGHTNESS_POPUP";

    /**
     * Fragment-manager tag under which the alarm-clock duration dialog is shown.
     */
    private final String HOME_APPLIANCE_ALARM_CLOCK = "home-appliance-alarm-clock";
    /**
     * Tag carried in the DialogConfig posted when the tab counter indicator is tapped.
     */
    private final String TAB_COUNTER_ALERT_VIEW = "tab-counter-alert-view";

    /**
     * Taken from the AppContainer singleton in the constructor, so the helper, manager and module
     * manager below exist before any lifecycle callback runs.
     */
    private final AppContainer bootstrapper;

    protected ResourceHelper resourceHelper;
    protected HomeApplianceManager homeApplianceManager;
    protected HomeApplianceKeyVisual keyVisual;
    protected HintView errorHintView;
    protected TextButton errorHandleButton;
    protected LightingBrightnessIndicator lightingBrightnessIndicator;

    protected ModuleManager moduleManager;

    protected TabCounterIndicator tabCounterIndicator;
    protected Switch powerSwitch;
    protected ChildLockIndicator childLockButton;
    protected CupWarmer cupWarmerButton;
    protected AmbientLightIndicator ambientLightIndicator;
    protected DualBeanContainerIndicator dualBeanContainerIndicator;
    protected AlarmIndicator alarmIndicator;
    protected StopWatchIndicator stopWatchIndicator;
    private List<Subscription> tabCounterSubscriptions;
    /**
     * Bindings created for the alarm-clock dialog that is currently open. It stays null until the
     * alarm indicator is first tapped, and releaseAlarmClockSubscriptions accepts that null.
     */
    private List<Subscription> alarmClockSubscriptions;

    /**
     * Resolves the shared services eagerly, so subclasses can use resourceHelper,
     * homeApplianceManager and moduleManager from their own constructors or field initializers.
     */
    public BaseHomeApplianceFragment() {
        bootstrapper = AppContainer.getInstance();
        resourceHelper = bootstrapper.getResourceHelper();
        homeApplianceManager = bootstrapper.getDataSyncManager();
        moduleManager = bootstrapper.getModuleManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself. The three lookups below fail with a cast error if the layout's view types
        // change.
        View view = inflater.inflate(R.layout.homeappliance_control_fragment, container, false);
        keyVisual = (HomeApplianceKeyVisual) view.findViewById(R.id.homeappliance_content_fragment_key_visual);
        errorHintView = (HintView) view.findViewById(R.id.homeappliance_content_fragment_error_hint_view);
        errorHandleButton = (TextButton) view.findViewById(R.id.homeappliance_content_fragment_error_handle_button);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The brand icon is set only when the module already exposes a HomePrilaBex. Otherwise the
        // key visual keeps whatever icon it had.
        if (getHomePrilaBex() != null) {
            keyVisual.setBrandIcon(resourceHelper.getBrandLogoId(getHomePrilaBex().getBrand()));
        }

        keyVisual.setIconVisible(true);

        // The title reads as initializing until the view model's status text binding in
        // homeApplianceInitialized replaces it.
        keyVisual.setTitle(getString(R.string.appliance_commom_initializing));

        // Every header control is created hidden with GONE. Each one becomes visible only through
        // a visibility binding made after initialization, so features the appliance does not
        // support never appear.
        powerSwitch = new Switch(this.getActivity(), Switch.Style.LIGHT);
        powerSwitch.setVisibility(View.GONE);
        powerSwitch.setId(R.id.key_visual_indicator_power_switch);
        keyVisual.addRightHeaderView(powerSwitch);

        // Left header views are added in this order: child lock, tab counter, cup warmer,
        // brightness, ambient light, dual bean container, alarm, stopwatch.
        childLockButton = new ChildLockIndicator(getActivity());
        childLockButton.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(childLockButton);

        tabCounterIndicator = new TabCounterIndicator(getActivity());
        tabCounterIndicator.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(tabCounterIndicator);

        cupWarmerButton = new CupWarmer(getActivity());
        cupWarmerButton.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(cupWarmerButton);

        lightingBrightnessIndicator = new LightingBrightnessIndicator(getActivity());
        lightingBrightnessIndicator.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(lightingBrightnessIndicator);

        ambientLightIndicator = new AmbientLightIndicator(getActivity());
        ambientLightIndicator.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(ambientLightIndicator);

        dualBeanContainerIndicator = new DualBeanContainerIndicator(getActivity());
        dualBeanContainerIndicator.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(dualBeanContainerIndicator);

        alarmIndicator = new AlarmIndicator(getActivity());
        alarmIndicator.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(alarmIndicator);

        stopWatchIndicator = new StopWatchIndicator(getActivity());
        stopWatchIndicator.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(stopWatchIndicator);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the image each time the fragment starts, because onStop clears the key visual. A
        // view-model image binding can later replace it.
        keyVisual.setImage(resourceHelper.getDefaultApplianceImage());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The module is cast to the raw type. If it is null, no bindings are made, so neither the
        // error layout nor initialization ever runs for this resume.
        final HomeApplianceModule module = (HomeApplianceModule) getModule();
        if (module != null) {
            final HomeAppliance homeAppliance = module.getHomeAppliance();
            final HomeAppliance2 homePrilaBex = module.getHomePrilaBex();

            if (homeAppliance != null) {
                // Only emissions equal to ServiceState.ERROR pass the filter, and they are handled
                // on the main thread because the action touches views. Other states do not undo
                // the error layout.
                binder.bindAction(homeAppliance.serviceState().observe().observeOn(AndroidSchedulers.mainThread()).filter(ServiceState.ERROR::equals), () -> {
                    keyVisual.setLabelVisible(true);
                    keyVisual.setTitle(resourceHelper.getString(R.string.appliance_content_general_error_title));
                    // appliance is in "ERROR" state, show the most relevant error
                    final ErrorState state = homeAppliance.errorState().get();
                    // The error state is read once, when the ERROR emission arrives. That single
                    // value drives both the message and the branch chosen below.
                    ServiceError serviceError = ServiceError.fromErrorState(state, resourceHelper);

                    List<ErrorState> remoteTriggerUpdate = CollectionUtils.listOf(
                            ErrorState.DDF_PARSING_FAILURE,
                            ErrorState.DDF_VERSION_MISMATCH,
                            ErrorState.FMF_PARSING_FAILURE,
                            ErrorState.FMF_VERSION_MISMATCH,
                            ErrorState.INVALID_XML,
                            ErrorState.NO_XML_DATUM
                    );
                    // The button is made visible first and then customised per case. Only the
                    // COMINFO_INCOMPATIBLE branch hides it again.
                    errorHandleButton.setVisibility(View.VISIBLE);
                    // The hint is limited to three lines only on phones. On other devices its line
                    // limit is left as it was.
                    if (DeviceInfo.isPhone(getActivity())) {
                        errorHintView.setMaxNumberOfLines(3);
                    }

                    // For example, INVALID_XML is in the list, so the button offers the fixable
                    // action and asks the manager to update the appliance. An unlisted state such
                    // as ENCRYPTION falls to its own branch, and anything else opens support.
                    if (remoteTriggerUpdate.contains(state)) {
                        errorHandleButton.setText(resourceHelper.getString(R.string.error_critical_fixable_button));
                        // getHomePrilaBex is called when the button is clicked, not when the error
                        // arrives, so it uses the module's value at click time.
                        errorHandleButton.setOnClickListener(v -> homeApplianceManager.updateAppliance(getHomePrilaBex()));
                    } else if (state == ErrorState.COMINFO_INCOMPATIBLE) {
                        errorHandleButton.setVisibility(View.GONE);
                        // The service error's title is overwritten before its message is placed in
                        // the hint view below.
                        serviceError.setTitle(resourceHelper.getString(R.string.appliance_reset_factorydefaults_error_message));
                    } else if (state == ErrorState.ENCRYPTION) {
                        errorHandleButton.setVisibility(View.VISIBLE);
                        errorHandleButton.setText(resourceHelper.getString(R.string.error_critical_remove_homeappliance_button));
                        // Uses the category of homePrilaBex as captured in onResume to remove the
                        // appliance.
                        errorHandleButton.setOnClickListener(v -> homeApplianceManager.removeAppliance(homePrilaBex.getCategory()));
                        serviceError.setTitle(resourceHelper.getString(R.string.appliance_content_encryption_error_title));
                    } else {
                        errorHandleButton.setText(resourceHelper.getString(R.string.error_critical_support_button));
                        errorHandleButton.setOnClickListener(v -> openSupport());
                    }

                    errorHintView.setVisibility(View.VISIBLE);
                    errorHintView.setIcon(resourceHelper.getDrawableById(R.drawable.error_mark_icon));
                    errorHintView.setText(serviceError.getMessage());

                    // Runs after the error layout is complete, so subclass overrides can hide
                    // their own content on top of it.
                    hideForErrorState();
                });

                if (homePrilaBex != null) {
                    // Forwards every alias value to the navigation listener as the screen title.
                    // This happens only when the module has a HomePrilaBex at resume time.
                    binder.bindScheduled(homePrilaBex.getAliasObservable(),
                            s -> detailNavigationListener.onTitleChanged(s),
                            Schedulers.computation(), AndroidSchedulers.mainThread());
                }
            }

            // homeApplianceInitialized runs on the main thread once for each emission of the
            // module's initialized observable.
            binder.bindAction(module.getInitialized().observeOn(AndroidSchedulers.mainThread()), this::homeApplianceInitialized);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        keyVisual.clear();
    }

    /**
     * Empty hook called from the error handler in onResume; subclasses override it to hide
     * controls while the appliance is in error.
     */
    protected void hideForErrorState() {
    }

    /**
     * Binds header controls to the view model once the module reports it is initialized. Each
     * feature is bound only when the view model reports support for it, either through a supports
     * flag or by implementing a capability interface. Unsupported controls keep the GONE state set
     * in onViewCreated. Capability flags such as isSelected and isActive are read once here and
     * are not checked again later.
     */
    protected void homeApplianceInitialized() {
        final V viewModel = getViewModel();

        if (viewModel != null) {
            if (!viewModel.supportsPowerState()) {
                powerSwitch.setVisibility(View.GONE);
            } else {
                binder.bindScheduled(viewModel.isPowerStateAvailable(), b -> powerSwitch.setVisibility(b ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(viewModel.isPowerStateChangeable(), powerSwitch::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
                // Two-way binding: toggling the switch writes to powerState, and changes to
                // powerState update the switch.
                binder.bindTwoWay(viewModel.powerState(), powerSwitch.checkedState, BindingMode.TWO_WAY);
            }

            //Feedback
            binder.bindScheduled(viewModel.getContentKeyVisualStatusText(), keyVisual::setTitle, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.isInErrorState(), KeyVisualFlagSetter.create(keyVisual), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getKeyVisualVideo(), keyVisual::loadVideo, Schedulers.computation(), AndroidSchedulers.mainThread());
            // The pair holds an optional image source in first and a drawable resource id in
            // second. A non-null first wins and is loaded with Glide's DiskCacheStrategy.NONE, so
            // it is not cached on disk. For (null, 0) neither branch runs and the image stays as
            // it was, such as the default from onStart.
            binder.bindScheduled(viewModel.getKeyVisualImage(), p -> {
                if (p.first != null) {
                    keyVisual.setImage(p.first, com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                } else if (p.second != 0) {
                    keyVisual.setImage(p.second);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // The tab counter is wired only for view models that implement TimeOptionState.
            if (viewModel instanceof TimeOptionState) {
                TimeOptionState timeOptionState = (TimeOptionState) viewModel;

                // The tab counter is shown only while the view model reports a connection.
                binder.bindScheduled(viewModel.isConnected(), b -> tabCounterIndicator.setVisibility(b ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(timeOptionState.getRemainingSecondsObservable(), TabCounterWarningLimitSetter.create(tabCounterIndicator), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(timeOptionState.getRemainingSeconds().observe(), tabCounterIndicator::setTabCount, Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(timeOptionState.isOnline().observe(), tabCounterIndicator::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());

                tabCounterIndicator.setOnClickListener(v -> {
                    AlertViewFragment.Builder alertBuilder = new TabCounterAlertDialog.Factory()
                            .setTitle(resourceHelper.getString(R.string.dishwasher_detergenttablets_alert_title));

                    // The callback applies the dialog's alert flag and remaining-tab count to the
                    // view model only when the request code equals 1. Any other code leaves the
                    // selection unchanged.
                    eventBus.post(new DialogConfig(alertBuilder, TAB_COUNTER_ALERT_VIEW, (requestCode, alertView) -> {
                        if (requestCode == 1) {
                            TabCounterAlertDialog tabCounterAlertDialog = (TabCounterAlertDialog) alertView;
                            timeOptionState.setSelection(tabCounterAlertDialog.alertEnabled.get(), tabCounterAlertDialog.remainingTabs.get());
                        }
                    }, timeOptionState));
                });
            }

            if (!viewModel.supportsAlarmClock()) {
                alarmIndicator.setVisibility(View.GONE);
            } else {
                binder.bindScheduled(viewModel.isAlarmClockAdjustable(), alarmIndicator::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(viewModel.isAlarmClockAvailable(), a -> alarmIndicator.setVisibility(a ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(viewModel.getAlarmClock(), alarmIndicator::setRemainingTime, Schedulers.computation(), AndroidSchedulers.mainThread());
                // Unlike the neighbouring bindings, this one passes no schedulers to the binder.
                binder.bind(viewModel.alarmClockFeatureKeyIcon(), drawable -> alarmIndicator.setIcon(drawable));

                // Each tap builds a new duration dialog and binds its minimum, maximum, increment
                // and header icon to the view model.
                alarmIndicator.setOnClickListener(view -> {
                    DurationAlert durationAlert = (DurationAlert) new DurationAlert
                            .DurationAlertBuilder()
                            .setTitle(resourceHelper.getString(R.string.timealertview_title))
                            .build();

                    // A new list is created on each click, so only the bindings of the dialog
                    // being shown are tracked. They are released once a duration is chosen or
                    // the dialog is opened again.
                    releaseAlarmClockSubscriptions();
                    alarmClockSubscriptions = CollectionUtils.listOf();
                    alarmClockSubscriptions.add(binder.bindScheduled(viewModel.getAlarmClockMinimum(), durationAlert::setMinimumDuration, Schedulers.computation(), AndroidSchedulers.mainThread()));
                    alarmClockSubscriptions.add(binder.bindScheduled(viewModel.getAlarmClockMaximum(), durationAlert::setMaximumDuration, Schedulers.computation(), AndroidSchedulers.mainThread()));
                    alarmClockSubscriptions.add(binder.bindScheduled(viewModel.getAlarmClockIncrement(), durationAlert::setDurationIncrement, Schedulers.computation(), AndroidSchedulers.mainThread()));
                    alarmClockSubscriptions.add(binder.bindScheduled(viewModel.alarmClockFeatureKeyIcon(), durationAlert::setHeaderIcon, Schedulers.computation(), AndroidSchedulers.mainThread()));

                    // The dialog opens on the time the indicator currently shows.
                    durationAlert.setDuration(alarmIndicator.getRemainingTime());
                    // Choosing a duration first drops the dialog's bindings and then writes the
                    // duration to the view model.
                    durationAlert.setListener((alertView, duration) -> {
                        releaseAlarmClockSubscriptions();
                        viewModel.setAlarmClock(duration);
                    });

                    durationAlert.show(getFragmentManager(), HOME_APPLIANCE_ALARM_CLOCK);
                });
            }

            if (!viewModel.supportsChildLock()) {
                childLockButton.setVisibility(View.GONE);
            } else {
                binder.bindScheduled(viewModel.isChildLockAvailable(), b -> childLockButton.setVisibility(b ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(viewModel.isChildLockChangable(), childLockButton::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
                // Null values are skipped, so the button keeps its last selected state until the
                // model reports a real value.
                binder.bindScheduled(viewModel.childLock(), selected -> {
                    if (selected != null) {
                        childLockButton.setSelected(selected);
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                // A tap requests the opposite of the shown state. The button's own selection
                // changes only when the childLock binding reports the new value back.
                childLockButton.setOnClickListener(view -> viewModel.setChildLock(!childLockButton.isSelected()));
                binder.bind(viewModel.childLockFeatureKeyIcon(), drawable -> childLockButton.setIcon(drawable));
            }

            // The cup warmer is wired only when the view model implements PlaylistEntryControls
            // and isSelected returns true at this moment. If it becomes true later, the button
            // stays unbound and hidden.
            if (viewModel instanceof PlaylistEntryControls && ((PlaylistEntryControls) viewModel).isSelected()) {

                PlaylistEntryControls entryControls = (PlaylistEntryControls) viewModel;

                // Visibility follows observeProgress, enabled follows observeEnabled2, and
                // selection follows observeVisible. A tap calls setSelected with the opposite of
                // the button's current selection.
                binder.bindScheduled(entryControls.observeProgress(), b -> cupWarmerButton.setVisibility(b ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(entryControls.observeEnabled2(), cupWarmerButton::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(entryControls.observeVisible(), selected -> {
                    if (selected != null) {
                        cupWarmerButton.setSelected(selected);
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                cupWarmerButton.setOnClickListener(view -> entryControls.setSelected(!cupWarmerButton.isSelected()));
                binder.bind(entryControls.observeIcon(), drawable -> cupWarmerButton.setIcon(drawable));
            }

            // As with the cup warmer, isActive is checked once here. A tap on the indicator calls
            // reset on the status source.
            if (viewModel instanceof PlaylistStatusSource && ((PlaylistStatusSource) viewModel).isActive()) {

                PlaylistStatusSource statusSource = (PlaylistStatusSource) viewModel;

                binder.bindScheduled(statusSource.observeEnabled(), b -> dualBeanContainerIndicator.setVisibility(b ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(statusSource.observeActive(), dualBeanContainerIndicator::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(statusSource.observeImage(), dualBeanContainerIndicator::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
                dualBeanContainerIndicator.setOnClickListener(view -> {
                    statusSource.reset();
                });
            }

            // The brightness indicator is wired only for hood view models that report brightness
            // support.
            if (viewModel instanceof HoodViewModel) {
                HoodViewModel hoodView = (HoodViewModel) viewModel;
                if (hoodView.hasBrightnessSupport()) {

                    binder.bindScheduled(hoodView.observeLightingAvailable(), b -> lightingBrightnessIndicator.setVisibility(b ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
                    // Null values are filtered out before setSelected, so a missing reading does
                    // not clear the indicator's selection.
                    binder.bindScheduled(hoodView.observeLighting().filter(id -> id != null), lightingBrightnessIndicator::setSelected, Schedulers.computation(), AndroidSchedulers.mainThread());
                    binder.bindScheduled(hoodView.observeLightingIcon(), LightingBrightnessDrawableBinder.create(lightingBrightnessIndicator), Schedulers.computation(), AndroidSchedulers.mainThread());
                    binder.bindScheduled(hoodView.observeLightingWritable(), b -> lightingBrightnessIndicator.setEnabled(b), Schedulers.computation(), AndroidSchedulers.mainThread());

                    // The appliance and its description are read from the module again when the
                    // indicator is tapped. The lighting dialog opens only if the description has
                    // the Cooking.Common.Setting.LightingBrightness property; otherwise the tap
                    // does nothing.
                    lightingBrightnessIndicator.setOnClickListener(v -> {
                        HomeAppliance homeAppliance = ((HomeApplianceModule) module).getHomeAppliance();
                        if (homeAppliance != null && homeAppliance.getHomeApplianceDescription() != null) {
                            GenericProperty prop = homeAppliance.getHomeApplianceDescription().getProperty("Cooking.Common.Setting.LightingBrightness");
                            if (prop != null) {
                                CookingLightingDialog lightingAlertView = new CookingLightingDialog(resourceHelper, eventBus, viewModel);
                                eventBus.post(new ControlDialogRef(lightingAlertView));
                            }
                        }
                    });
                }
            }

            // Ambient-light controls are wired only when the view model returns an ambient-light
            // view model that reports support.
            AmbientLightViewModel ambientLightViewModel = viewModel.getAmbientLightViewModel();
            if (ambientLightViewModel != null) {
                if (ambientLightViewModel.isSupported()) {

                    binder.bindScheduled(ambientLightViewModel.observeVisible(), b -> ambientLightIndicator.setVisibility(b ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
                    // Boolean.TRUE.equals turns a null value into false, so the indicator shows as
                    // unselected and, two lines down, disabled.
                    binder.bindScheduled(ambientLightViewModel.observeActive(), s -> ambientLightIndicator.setSelected(Boolean.TRUE.equals(s)), Schedulers.computation(), AndroidSchedulers.mainThread());
                    binder.bindScheduled(ambientLightViewModel.observeColor(), AmbientLightDrawableBinder.create(ambientLightIndicator), Schedulers.computation(), AndroidSchedulers.mainThread());
                    binder.bindScheduled(ambientLightViewModel.observeEnabled(), e -> ambientLightIndicator.setEnabled(Boolean.TRUE.equals(e)), Schedulers.computation(), AndroidSchedulers.mainThread());


                    // Opens a modal sequence holding a single ambient-light view, but only if the
                    // appliance description has the BSH.Common.Setting.AmbientLightColor property.
                    ambientLightIndicator.setOnClickListener(v -> {
                        HomeAppliance homeAppliance = ((HomeApplianceModule) module).getHomeAppliance();
                        if (homeAppliance != null && homeAppliance.getHomeApplianceDescription() != null) {
                            GenericProperty prop = homeAppliance.getHomeApplianceDescription().getProperty("BSH.Common.Setting.AmbientLightColor");
                            if (prop != null) {
                                eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.<ModalView>listOf(new DefaultAmbientLightModalViewModel(getContext(), resourceHelper, viewModel)))));
                            }
                        }
                    });
                }
            }

            StopWatchWidget stopWatchViewModel = viewModel.getStopWatchViewModel();
            if (stopWatchViewModel != null) {
                // One builder is created per initialization and reused for every stopwatch popup
                // posted from the click handler below.
                StopwatchAlertView.StopwatchAlertViewBuilder stopwatchAlertViewBuilder = new StopwatchAlertView
                        .StopwatchAlertViewBuilder();

                binder.bindScheduled(stopWatchViewModel.observeControlsEnabled(), b -> stopWatchIndicator.setVisibility(b ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(stopWatchViewModel.observeStartPauseEnabled(), b -> stopWatchIndicator.setEnabled(b), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(stopWatchViewModel.observeIcon(), drawable -> stopWatchIndicator.setIcon(drawable), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(stopWatchViewModel.observeTime(), s -> stopWatchIndicator.setElapsedTimeText(s), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(stopWatchViewModel.observeStartPauseColor(), c -> stopWatchIndicator.setColor(c), Schedulers.computation(), AndroidSchedulers.mainThread());
                binder.bindScheduled(stopWatchViewModel.observeRunning(), b -> stopWatchIndicator.setActive(b), Schedulers.computation(), AndroidSchedulers.mainThread());
                // A tap while the stopwatch is running opens the stopwatch popup. A tap while it
                // is stopped calls executeStartPause directly.
                stopWatchIndicator.setOnClickListener(v -> {
                    // toBlocking().first() blocks the click thread until observeRunning emits its
                    // first value and then reads it.
                    if (stopWatchViewModel.observeRunning().toBlocking().first()) {
                        eventBus.post(new DialogConfig(stopwatchAlertViewBuilder, STOPWATCH_POPUP, stopWatchViewModel));
                    } else {
                        stopWatchViewModel.executeStartPause();
                    }
                });
            }
        }
    }

    /**
     * Each tracked subscription is released through the binder. Nothing happens while the list is
     * null, which is before the alarm dialog has first opened.
     */
    private void releaseAlarmClockSubscriptions() {
        if (alarmClockSubscriptions != null) {
            for (Subscription subscription : alarmClockSubscriptions) {
                binder.unsubscribe(subscription);
            }
        }
    }

    /**
     * Opens the service module's details on the appliance-diagnosis entry for this appliance. It
     * takes the first ServiceModule from the module manager, selects the diagnosis entry and the
     * appliance by its category, and starts DetailsActivity with the module's current content.
     * Nothing is started when the module or its view model is null.
     */
    private void openSupport() {
        // open service details and navigate directly to the appliance diagnosis
        ServiceModule module = (ServiceModule) moduleManager.getModulesOfType(ServiceModule.class).get(0);
        if (module != null) {
            ServiceViewModel viewModel = module.getViewModel();
            if (viewModel != null) {
                viewModel.setSelectedEntry(viewModel.getEntryByType(ContentItem.ContentType.APPLIANCE_DIAGNOSIS));
                viewModel.selectApplianceById(getHomePrilaBex().getCategory());
                startActivity(DetailsActivity.createIntent(getActivity(), module, ContentItem.ContentType.APPLIANCE_DIAGNOSIS, module.getViewModel().getContent().get()));
            }
        }
    }

    /**
     * Returns null when the fragment has no module, and otherwise returns the module's
     * HomePrilaBex, which may itself be null.
     */
    private HomeAppliance2 getHomePrilaBex() {
        return getModule() != null ? getModule().getHomePrilaBex() : null;
    }
}
