/*
 * Switches a cleaning robot's appliance card between two layouts that are inflated on demand: an
 * actions panel when the view model reports no visible map, and a web-view map with a footer of
 * program buttons when it does. showControl subscribes once to viewModel.isMapVisible, and each
 * emission runs showMapView or showActionsView; these set activeView, which getMainView returns,
 * before the base showControl runs. Bindings live in two lists. subscriptions holds actions-panel
 * and footer bindings and is cleared whenever a panel is shown. webViewSubscriptions holds map
 * bindings and is rebuilt in onPageFinished after the page loads. Through CleaningRobotMapApi,
 * view-model data is pushed into the page, and the map name, target spot and selected area groups
 * flow back to the view model.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.events.ShowDialogEvent;
import com.telvivel.welvirix.app.events.StartActivityEvent;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotModule;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.WebViewWrapperImpl;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.activities.CleaningRobotMapFullScreenActivity;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.ProgressView;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import com.telvivel.welvirix.app.widgets.listeners.WebPageListener;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.command.Command;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CleaningRobotMapViewController extends BaseControl<CleaningRobotModule> implements WebPageListener {

    private static final String SELECTION_PICKER_VIEW_TAG = "SELECTION_PICKER_VIEW";
    private static final Logger log = LoggerFactory.getLogger(CleaningRobotMapViewController.class);
    private final EventBus eventBus;
    private final ResourceHelper resourceHelper;
    /**
     * Bindings for the actions panel and the footer. They are emptied by unbindSubscriptions when
     * either panel is shown and before the full-screen activity is started, so each panel rebinds
     * from an empty list.
     */
    private final List<Subscription> subscriptions = CollectionUtils.listOf();
    private final HomeAppliance homeAppliance;
    private final CleaningRobotViewModel viewModel;
    private final LayoutInflater layoutInflater;
    /**
     * Bindings between the view model and the map API. They are only meaningful while
     * cleaningRobotMapApi is non-null, and they are torn down and rebuilt on every page load.
     */
    private final List<Subscription> webViewSubscriptions = CollectionUtils.listOf();
    /**
     * Kept so showControl can tell whether its visibility subscription is still live and avoid
     * subscribing a second time.
     */
    private Subscription visibleMapSubscription;
    /**
     * Null while the actions panel is shown and before the first map display. showMapView creates
     * a new wrapper and API only when this is null, and onPageFinished does nothing while it is
     * null.
     */
    private CleaningRobotMapApi cleaningRobotMapApi;
    private View mapRootView;
    private View actionsRootView;
    private View footerRootView;
    /**
     * Still referenced after cleaningRobotMapApi is set to null, so hideControl and
     * showActionsView can stop the web view it wraps.
     */
    private WebViewWrapperImpl webViewWrapper;
    private TextView selectedProgramTextView;
    private IconTextView cleanAreaIconButton;
    /**
     * Binding of the current command to the right footer button. It is unsubscribed before a new
     * command is bound, so two commands never share the button.
     */
    private Subscription rightButtonSubscription;
    private Subscription leftButtonSubscription;
    private ProgressView progressView;
    private IconTextView cleanSpotIconButton;
    private IconTextView cleanMapIconButton;
    private IconTextView goToIconButton;
    private WebView mapWebView;
    /**
     * The root of whichever panel is currently visible. It stays null until the first visibility
     * emission has been handled.
     */
    private View activeView;
    private View programsButtonContainer;
    private InternalLinkButton leftInternalButton;
    private TextButton leftButton;
    private TextButton rightButton;
    private View selectMapView;
    private View newMapView;
    private View cleanAllView;
    private View cleanSpotView;

    public CleaningRobotMapViewController(Context context, CleaningRobotModule module, AppContainer appContainer,
                                          EventBus eventBus,
                                          ResourceHelper resourceHelper) {
        super(context, module);
        this.eventBus = eventBus;
        this.resourceHelper = resourceHelper;
        this.homeAppliance = module.getHomeAppliance();
        this.viewModel = module.getViewModel();
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the panel chosen by the latest visibility emission, so the base class shows the
     * actions panel or the map depending on state.
     */
    @Override
    protected View getMainView() {
        return activeView;
    }

    /**
     * The footer is inflated only on the map path. Before that it is null, and while the actions
     * panel is up it is hidden.
     */
    @Override
    protected View getFooterView() {
        return footerRootView;
    }

    @Override
    public void showControl(final StickyScrollView stickyScrollView) {
        // A repeated call while the subscription is alive adds nothing. The stickyScrollView
        // captured in the lambda is therefore the one passed on the first call.
        if (visibleMapSubscription == null || visibleMapSubscription.isUnsubscribed()) {
            // The value is computed on the computation scheduler and delivered on the main thread,
            // because the handler inflates views and changes their visibility.
            visibleMapSubscription = binder.bindScheduled(viewModel.isMapVisible(), isVisible -> {
                if (isVisible) {
                    showMapView();
                    // The map view asks the scroll container to adjust the main area's height. The
                    // actions panel turns that adjustment off.
                    stickyScrollView.setAdjustMainHeight(true);
                } else {
                    showActionsView();
                    stickyScrollView.setAdjustMainHeight(false);
                }
                // This must run after show*View, so the base class sees the activeView and footer
                // that were just made visible.
                CleaningRobotMapViewController.super.showControl(stickyScrollView);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void hideControl() {
        // webViewWrapper is null if the map was never shown. In that case there is no web view to
        // stop.
        if (webViewWrapper != null) {
            webViewWrapper.stopWebView();
        }
        super.hideControl();
    }


    @Override
    public void onReceivedError() {
    }

    @Override
    public void onPageFinished() {
        // Clears earlier map bindings first, so a reload of the page does not leave two sets of
        // bindings pushing into it.
        unbindSubscriptions(webViewSubscriptions);
        // After showActionsView has set the API to null, a late page-finished callback from the
        // stopped web view is ignored.
        if (cleaningRobotMapApi != null && viewModel != null) {
            webViewBinding();
            cleaningRobotMapApi.setMapScreenMode(CleaningRobotMapApi.ScreenMode.NORMAL);
            // Runs after webViewBinding, so the map bindings are already in place when the view
            // model refreshes its area polygons.
            viewModel.updateAvailableAreaPloygons();
        }
    }

    @Override
    public void onReceivedSslError(@NonNull SslErrorHandler handler) {
    }

    /**
     * Tears down all bindings and stops the web view. Setting the API to null makes the next
     * showMapView build a new wrapper and API, which load the page again.
     */
    private void showActionsView() {
        unbindSubscriptions(subscriptions);
        unbindSubscriptions(webViewSubscriptions);

        if (webViewWrapper != null) {
            webViewWrapper.stopWebView();
        }
        cleaningRobotMapApi = null;

        // The view is inflated and its click listener attached only once. Later calls reuse the
        // same views and only rebind.
        if (actionsRootView == null) {
            initActionView();
            initActionsViewListener();
        }

        if (mapRootView != null) {
            mapRootView.setVisibility(View.GONE);
        }
        if (footerRootView != null) {
            footerRootView.setVisibility(View.GONE);
        }

        actionsRootView.setVisibility(View.VISIBLE);

        // Rebinding is needed on every call because subscriptions was cleared at the top of this
        // method.
        actionsViewBinding();

        activeView = actionsRootView;
    }

    /**
     * Clears only the footer and panel bindings. Map bindings stay until the next onPageFinished
     * replaces them.
     */
    private void showMapView() {
        unbindSubscriptions(subscriptions);

        if (mapRootView == null) {
            initMapView();
        }

        if (footerRootView == null) {
            initFooterView();
        }

        if (actionsRootView != null) {
            actionsRootView.setVisibility(View.GONE);
        }

        // An existing API and wrapper are kept and resumed below. A new pair is made on first
        // display and after the actions panel has set the API to null.
        if (cleaningRobotMapApi == null) {
            webViewWrapper = new WebViewWrapperImpl(mapWebView, this);
            cleaningRobotMapApi = new CleaningRobotMapApi(webViewWrapper);

            // Both map buttons drop the footer bindings and then start the full-screen activity
            // through the event bus. The last argument is false for full-screen viewing and true
            // for edit mode.
            cleaningRobotMapApi.setFullscreenButtonAction(() -> {
                unbindSubscriptions(subscriptions);
                Intent intent = CleaningRobotMapFullScreenActivity.createIntent(context, viewModel
                        .getHomeApplianceIdentifier(), false);
                eventBus.post(new StartActivityEvent(intent));
            });
            cleaningRobotMapApi.setEditButtonAction(() -> {
                unbindSubscriptions(subscriptions);
                Intent intent = CleaningRobotMapFullScreenActivity.createIntent(context, viewModel
                        .getHomeApplianceIdentifier(), true);
                eventBus.post(new StartActivityEvent(intent));
            });
        }

        // Resuming the web view here pairs with the stopWebView calls in hideControl and
        // showActionsView.
        webViewWrapper.resumeWebView();
        mapRootView.setVisibility(View.VISIBLE);
        footerRootView.setVisibility(View.VISIBLE);

        footerBinding();

        activeView = mapRootView;
    }

    /**
     * Builds the option list with MapUtils.mapToList, keeping the first of the two arguments the
     * lambda receives. Labels come from availableMaps::get, so each option is used as a key into
     * the same map. At least one map must be available, because values.get(0) is the preselected
     * option.
     */
    private void showMapSelector() {
        Map<String, String> availableMaps = viewModel.availableMaps.get();
        List<String> values = MapUtils.mapToList(availableMaps, (aVal, bVal) -> aVal);
        // The chosen option is written to the robot's current-map setting through
        // changePropertyAndTrack.
        Action1<String> onUpdate = (selected) -> viewModel.changePropertyAndTrack(
                "ConsumerProducts.CleaningRobot.Option.CurrentMap",
                selected);
        EnumListDialog dialog =
                new EnumListDialog<>(
                        resourceHelper,
                        eventBus,
                        Observable.just(resourceHelper.getString(R.string.appliance_cleaningrobot_actionsview_map_selection_dialog_title)),
                        Observable.just(resourceHelper.getString(R.string.appliance_cleaningrobot_actionsview_map_selection_dialog_description)),
                        BaseObservable.create(values),
                        availableMaps::get,
                        Observable.just(values.get(0)),
                        onUpdate);
        // The dialog is not shown here. It is posted as an event for whatever listens on the bus.
        eventBus.post(new ShowDialogEvent(dialog));
    }

    /**
     * Inflates without a parent and caches the four action containers. Those containers are later
     * enabled, hidden or bound to commands in actionsViewBinding.
     */
    private void initActionView() {
        actionsRootView = layoutInflater.inflate(R.layout.cleaningrobot_actions_view, null);
        selectMapView = actionsRootView.findViewById(R.id.cleaningrobot_actions_view_map_actions_select_map_container);
        newMapView = actionsRootView.findViewById(R.id.cleaningrobot_actions_view_map_actions_new_map_container);
        cleanAllView = actionsRootView.findViewById(R.id.cleaningrobot_actions_view_map_actions_cleanall_container);
        cleanSpotView = actionsRootView.findViewById(R.id.cleaningrobot_actions_view_map_actions_cleanspot_container);
    }

    /**
     * Only the map selector is wired here. The other three containers receive commands through
     * bindButton in actionsViewBinding.
     */
    private void initActionsViewListener() {
        // actions
        selectMapView.setOnClickListener(v -> showMapSelector());
    }

    private void initMapView() {
        mapRootView = layoutInflater.inflate(R.layout.cleaningrobot_map_view, null);
        mapWebView = (WebView) mapRootView.findViewById(R.id.cleaningrobot_map_view_web_view);
    }

    /**
     * Runs once, on the first map display. The buttons it caches are reused by every footerBinding
     * call.
     */
    private void initFooterView() {
        footerRootView = layoutInflater.inflate(R.layout.cleaningrobot_footer_view, null);

        rightButton = (TextButton) footerRootView.findViewById(R.id.cleaningrobot_footer_view_button_right);
        leftInternalButton = (InternalLinkButton) footerRootView.findViewById(R.id.cleaningrobot_footer_view_button_left_internal);
        leftButton = (TextButton) footerRootView.findViewById(R.id.cleaningrobot_footer_view_button_left);
        progressView = (ProgressView) footerRootView.findViewById(R.id.cleaningrobot_footer_view_progress_view);
        // The progress view starts indeterminate until the bound view-model value arrives.
        progressView.setIndeterminate(true);
        programsButtonContainer = footerRootView.findViewById(R.id.cleaningrobot_footer_view_programs_container);
        cleanMapIconButton = (IconTextView) footerRootView.findViewById(R.id.cleaningrobot_footer_view_program_cleanmap_icon);
        cleanSpotIconButton = (IconTextView) footerRootView.findViewById(R.id.cleaningrobot_footer_view_program_cleanspot_icon);
        cleanAreaIconButton = (IconTextView) footerRootView.findViewById(R.id.cleaningrobot_footer_view_program_cleanarea_icon);
        goToIconButton = (IconTextView) footerRootView.findViewById(R.id.cleaningrobot_footer_view_program_goto_icon);

        // Each program icon is made visible only when the robot supports that program. Otherwise
        // the icon keeps the visibility set in the layout.
        if (viewModel.isCleanMapSupported()) {
            cleanMapIconButton.setVisibility(View.VISIBLE);
        }

        if (viewModel.isCleanAreaSupported()) {
            cleanAreaIconButton.setVisibility(View.VISIBLE);
        }

        if (viewModel.isCleanSpotSupported()) {
            cleanSpotIconButton.setVisibility(View.VISIBLE);
        }

        if (viewModel.isGoToSupported()) {
            goToIconButton.setVisibility(View.VISIBLE);
        }

        // Tablets show each icon's text with a small margin. Phones hide the per-icon texts and
        // use the single selectedProgramTextView, which is assigned only in this branch;
        // footerBinding touches it only under DeviceInfo.isPhone.
        if (DeviceInfo.isTablet(context)) {
            cleanMapIconButton.setText(viewModel.getCleanMapTitle());
            cleanMapIconButton.setSpecialMargin(resourceHelper.getDimension(R.dimen.space_s));
            cleanAreaIconButton.setText(viewModel.getCleanAreaTitle());
            cleanAreaIconButton.setSpecialMargin(resourceHelper.getDimension(R.dimen.space_s));
            cleanSpotIconButton.setText(viewModel.getCleanSpotTitle());
            cleanSpotIconButton.setSpecialMargin(resourceHelper.getDimension(R.dimen.space_s));
            goToIconButton.setText((viewModel.getGoToTitle()));
            goToIconButton.setSpecialMargin(resourceHelper.getDimension(R.dimen.space_s));
        } else {
            cleanMapIconButton.setTextViewGone(true);
            cleanSpotIconButton.setTextViewGone(true);
            cleanAreaIconButton.setTextViewGone(true);
            goToIconButton.setTextViewGone(true);

            selectedProgramTextView = (TextView) footerRootView.findViewById(R.id.cleaningrobot_footer_view_program_text_view);
        }
    }

    private void actionsViewBinding() {
        // When programs cannot start, the four containers and all of their children are dimmed to
        // half opacity and disabled.
        subscriptions.add(binder.bindScheduled(viewModel.canStartProgram(), enable -> {
            toggleViewState(selectMapView, enable);
            toggleViewState(newMapView, enable);
            toggleViewState(cleanAllView, enable);
            toggleViewState(cleanSpotView, enable);
        }, Schedulers.computation(), AndroidSchedulers.mainThread()));

        // Removes the map selector entirely when no maps are available, rather than just disabling
        // it.
        subscriptions.add(binder.bindScheduled(viewModel.mapsAvailable(),
                isAvailable -> selectMapView.setVisibility(isAvailable ? View.VISIBLE : View.GONE),
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        // Clicks on these containers run the view model's commands through the binder.
        subscriptions.add(binder.bindButton(viewModel.getCleanSpotActionCommand(), cleanSpotView));
        subscriptions.add(binder.bindButton(viewModel.getCleanAllActionCommand(), cleanAllView));
        subscriptions.add(binder.bindButton(viewModel.getNewMapActionCommand(), newMapView));

    }

    /**
     * Requires a non-null cleaningRobotMapApi, since each method reference below is bound to the
     * API instance at the moment it is created. All but the last binding compute on the
     * computation scheduler and deliver on the main thread, where the web view is driven.
     */
    private void webViewBinding() {
        webViewSubscriptions.add(binder.bindScheduled(viewModel.getOutlineData(),
                cleaningRobotMapApi::submitOutline,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getMapPlanData(),
                cleaningRobotMapApi::submitMapPlan, Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getMapTransformation(),
                cleaningRobotMapApi::submitMapTransformation,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getCleaningGridData(),
                cleaningRobotMapApi::submitCleaninGrid, Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getCurrentMapName(),
                cleaningRobotMapApi::submitCurrentMapName, Schedulers.computation(), AndroidSchedulers.mainThread()));

        // Goes the reverse way from the line above: the map name the page reports flows back into
        // the view model.
        webViewSubscriptions.add(binder.bindScheduled(cleaningRobotMapApi.currentMapName().observe().f(1),
                viewModel::onCurrentMapNameChanged, Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getAreasNameChanged(),
                cleaningRobotMapApi::submitAreasName, Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getAreasDataChanged(),
                cleaningRobotMapApi::submitAreasData, Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getActiveAreaIds(),
                cleaningRobotMapApi::submitActiveAreaIds, Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getAreaTypeChanged(),
                cleaningRobotMapApi::submitAreaType, Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getRobotPosition(),
                cleaningRobotMapApi::submitRobotPosition, Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getDockPosition(),
                cleaningRobotMapApi::submitDockPosition, Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getProgramType(),
                t -> this.cleaningRobotMapApi.programType.set(t),
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getTargetSpotPosition().value().observe(),
                cleaningRobotMapApi::submitSearchedPosition,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        // Translates the chosen program key into the page's global state. For example, a CleanSpot
        // key sets SELECT_SPOT_CLEAN_SPOT and then sends the view model's stored target spot so
        // the page can show it. A null description, or a key not listed, leaves the state
        // unchanged.
        webViewSubscriptions.add(binder.bindScheduled(viewModel.chosenProgram().observe(), description -> {
            // prepare robot for some programs.
            if (description != null) {
                switch (description.getKey()) {
                    case "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanMap":
                        cleaningRobotMapApi.globalState().set(CleaningRobotViewModel.GlobalState.NONE);
                        break;
                    case "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanSpot":
                        cleaningRobotMapApi.globalState().set(CleaningRobotViewModel.GlobalState.SELECT_SPOT_CLEAN_SPOT);
                        cleaningRobotMapApi.sendTargetSpotPosition(viewModel.getTargetSpotPosition().value().get());
                        break;
                    case "ConsumerProducts.CleaningRobot.Program.Basic.Explore":
                        cleaningRobotMapApi.globalState().set(CleaningRobotViewModel.GlobalState.EXPLORING);
                        break;
                    case "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanArea":
                        cleaningRobotMapApi.globalState().set(CleaningRobotViewModel.GlobalState.SELECT_AREA);
                        break;
                    case "ConsumerProducts.CleaningRobot.Program.Basic.GoTo":
                        cleaningRobotMapApi.globalState().set(CleaningRobotViewModel.GlobalState.SELECT_SPOT_CLEAN_GOTO);
                        cleaningRobotMapApi.sendTargetSpotPosition(viewModel.getTargetSpotPosition().value().get());
                        break;
                }
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread()));

        // A target spot moved on the page is reported back to the view model.
        webViewSubscriptions.add(binder.bindScheduled(cleaningRobotMapApi.targetSpotPosition.observe(),
                viewModel::onTargetSpotChanged,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        webViewSubscriptions.add(binder.bindScheduled(viewModel.getTargetAreas(),
                cleaningRobotMapApi::submitTargetAreas,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        // Uses binder.bind, without the computation and main-thread schedulers passed to the other
        // bindings here.
        webViewSubscriptions.add(binder.bind(cleaningRobotMapApi.selectedAreasGroupId().observe().f(1),
                viewModel::onSelectedAreasGroupsIdsChanged));
    }

    /**
     * Assumes initFooterView has run, since every binding writes to the cached footer widgets.
     */
    private void footerBinding() {
        subscriptions.add(binder.bindScheduled(viewModel.getProgressViewState(), progressView::setState,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        // The view model's numeric progress is passed to the progress view as a float.
        subscriptions.add(binder.bindScheduled(viewModel.getProgramProgress(),
                progressPercent -> progressView.setProgress(progressPercent.floatValue()),
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindScheduled(viewModel.isProgressViewIndeterminateModeActive(), progressView::setIndeterminate,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindScheduled(viewModel.getProgressViewIndeterminateRightLabel(),
                progressView::setIndeterminateRightLabel,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindScheduled(viewModel.getRemainingProgramTime(),
                progressView::setRemainingTimeText,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindScheduled(viewModel.getElapsedProgramTime(),
                progressView::setTimeTaken,
                Schedulers.computation(), AndroidSchedulers.mainThread()));

        // bind user choice buttons
        subscriptions.add(binder.bindButton(viewModel.selectCleanAreaCommand, cleanAreaIconButton));
        // Clicks are bound by the line above. This binding only shows availability, at full
        // opacity when the command can run and at half opacity when it cannot.
        subscriptions.add(binder.bindScheduled(viewModel.selectCleanAreaCommand.canExecute(),
                canExecute -> cleanAreaIconButton.setAlpha(canExecute ? 1f : 0.5f), Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindButton(viewModel.selectCleanSpotCommand, cleanSpotIconButton));
        subscriptions.add(binder.bindScheduled(viewModel.selectCleanSpotCommand.canExecute(),
                canExecute -> cleanSpotIconButton.setAlpha(canExecute ? 1f : 0.5f), Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindButton(viewModel.selectCleanMapCommand, cleanMapIconButton));
        subscriptions.add(binder.bindScheduled(viewModel.selectCleanMapCommand.canExecute(),
                canExecute -> cleanMapIconButton.setAlpha(canExecute ? 1f : 0.5f), Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindButton(viewModel.selectGoToCommand, goToIconButton));
        subscriptions.add(binder.bindScheduled(viewModel.selectGoToCommand.canExecute(),
                canExecute -> goToIconButton.setAlpha(canExecute ? 1f : 0.5f), Schedulers.computation(), AndroidSchedulers.mainThread()));

        // The view model supplies a visibility constant that is applied as is. On phones it is
        // also applied to the selected-program text.
        subscriptions.add(binder.bindScheduled(viewModel.getProgramButtonsVisibility(), visibility -> {
            programsButtonContainer.setVisibility(visibility);
            if (DeviceInfo.isPhone(context)) {
                selectedProgramTextView.setVisibility(visibility);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread()));

        // Bound only on phones, because selectedProgramTextView is looked up only in
        // initFooterView's phone branch.
        if (DeviceInfo.isPhone(context)) {
            subscriptions.add(binder.bindScheduled(viewModel.getChosenProgramName(), selectedProgramTextView::setText,
                    Schedulers.computation(), AndroidSchedulers.mainThread()));
        }

        // Icons are bound only for supported programs, matching the buttons made visible in
        // initFooterView.
        if (viewModel.isCleanMapSupported()) {
            subscriptions.add(binder.bindScheduled(viewModel.getFeatureKeyIcon("ConsumerProducts.CleaningRobot.Program.Cleaning.CleanMap"),
                    cleanMapIconButton::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread()));
        }

        if (viewModel.isCleanAreaSupported()) {
            subscriptions.add(binder.bindScheduled(viewModel.getFeatureKeyIcon("ConsumerProducts.CleaningRobot.Program.Cleaning.CleanArea"),
                    cleanAreaIconButton::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread()));
        }

        if (viewModel.isCleanSpotSupported()) {
            subscriptions.add(binder.bindScheduled(viewModel.getFeatureKeyIcon("ConsumerProducts.CleaningRobot.Program.Cleaning.CleanSpot"),
                    cleanSpotIconButton::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread()));
        }

        if (viewModel.isGoToSupported()) {
            subscriptions.add(binder.bindScheduled(viewModel.getFeatureKeyIcon("ConsumerProducts.CleaningRobot.Program.Basic.GoTo"),
                    goToIconButton::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread()));
        }

        // The selected flag must be set before recolouring, because toggleButtonStateColor reads
        // isSelected to pick the colour.
        subscriptions.add(binder.bindScheduled(viewModel.getCleanMapProgramSelected(), selected -> {
            cleanMapIconButton.setSelected(selected);
            toggleButtonStateColor(cleanMapIconButton);
        }, Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindScheduled(viewModel.getCleanSpotProgramSelected(), selected -> {
            cleanSpotIconButton.setSelected(selected);
            toggleButtonStateColor(cleanSpotIconButton);
        }, Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindScheduled(viewModel.getCleanAreaProgramSelected(), selected -> {
            cleanAreaIconButton.setSelected(selected);
            toggleButtonStateColor(cleanAreaIconButton);
        }, Schedulers.computation(), AndroidSchedulers.mainThread()));

        subscriptions.add(binder.bindScheduled(viewModel.getGoToProgramSelected(), selected -> {
            goToIconButton.setSelected(selected);
            toggleButtonStateColor(goToIconButton);
        }, Schedulers.computation(), AndroidSchedulers.mainThread()));

        // the first action goes to the right button, an optional second one to the left button
        subscriptions.add(binder.bindScheduled(viewModel.getActions().distinctUntilChanged(), (actions) -> {
            // distinctUntilChanged skips an action list equal to the previous one. A null or empty
            // list hides all three buttons. For example, a list of two pairs puts the first on the
            // right button and the second on the left. A list of one or three pairs fills only the
            // right button and hides the left ones.
            if (actions != null && !actions.isEmpty()) {

                // The old command binding is released before a new command is attached, so a click
                // cannot trigger a stale command.
                if (rightButtonSubscription != null) {
                    rightButtonSubscription.unsubscribe();
                }

                Pair<String, Command> rightPair = actions.get(0);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightPair.first);
                // A pair without a command hides the right button, even though its text was just
                // set.
                if (rightPair.second != null) {
                    rightButtonSubscription = binder.bindButton(rightPair.second, rightButton);
                } else {
                    rightButton.setVisibility(View.GONE);
                }

                // The left button is filled only when there are exactly two actions. Any other
                // count hides both left buttons.
                if (actions.size() == 2) {
                    if (leftButtonSubscription != null) {
                        leftButtonSubscription.unsubscribe();
                    }

                    Pair<String, Command> leftPair = actions.get(1);
                    // A left action counts as an internal link only when its label equals the
                    // discard-map string. Only tablets then show it as an InternalLinkButton
                    // instead of a TextButton.
                    final boolean isInternalLink =
                            resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_discard_map).equals(leftPair.first);

                    if (DeviceInfo.isTablet(context) && isInternalLink) {
                        leftButton.setVisibility(View.GONE);
                        leftInternalButton.setVisibility(View.VISIBLE);
                        leftInternalButton.setText(leftPair.first);
                        if (leftPair.second != null) {
                            leftButtonSubscription = binder.bindButton(leftPair.second, leftInternalButton);
                        } else {
                            leftButton.setVisibility(View.GONE);
                            hideInternalLinkButton();
                        }
                    } else {
                        hideInternalLinkButton();
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText(leftPair.first);
                        if (leftPair.second != null) {
                            leftButtonSubscription = binder.bindButton(leftPair.second, leftButton);
                        } else {
                            leftButton.setVisibility(View.GONE);
                            hideInternalLinkButton();
                        }
                    }
                } else {
                    leftButton.setVisibility(View.GONE);
                    hideInternalLinkButton();
                }
            } else {
                rightButton.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                hideInternalLinkButton();
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread()));
    }

    /**
     * Null-checked because leftInternalButton exists only after initFooterView has run.
     */
    private void hideInternalLinkButton() {
        if (leftInternalButton != null) {
            leftInternalButton.setVisibility(View.GONE);
        }
    }

    /**
     * Applies alpha and enabled state to the view, then recursively to every descendant. For
     * example, a container holding two labels ends up with three views at half opacity and
     * disabled.
     */
    private void toggleViewState(View view, boolean enable) {
        view.setAlpha(enable ? 1f : 0.5f);
        view.setEnabled(enable);

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                toggleViewState(((ViewGroup) view).getChildAt(i), enable);
            }
        }
    }

    /**
     * Selected buttons get the hc_blue colour and unselected ones get blue1. The colour tints the
     * icon currently set on the view and is also used for its text.
     */
    private void toggleButtonStateColor(IconTextView iconTextView) {
        int colorBlue = (iconTextView.isSelected()) ?
                resourceHelper.getColor(R.color.hc_blue) :
                resourceHelper.getColor(R.color.blue1);

        iconTextView.setIcon(DrawableUtils.tintDrawable(iconTextView.getIcon(), colorBlue));

        iconTextView.setTextColor(colorBlue);
    }

    /**
     * Unbinds each subscription through the binder, then clears the list. The same list object is
     * reused for the next round of bindings.
     */
    private void unbindSubscriptions(List<Subscription> pSubscriptions) {
        for (Subscription subscription : pSubscriptions) {
            binder.unsubscribe(subscription);
        }
        pSubscriptions.clear();
    }
}
