/*
 * Base for content screens with a tab bar, a notification indicator and detail panes; subclasses
 * supply the views shown for content events. A notification presenter is created in onCreate,
 * started on every resume and shut down on every pause, and its state is saved along with the
 * selected tab. onResume binds the item view model to the tab bar, the feedback view, the sticky
 * scroll view, the detail panes and the notification indicator. The selected tab id is kept in a
 * field that follows the view model's text subject; it is restored from saved state and pushed
 * back on resume.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.EmptyArg;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEvent;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentItemViewModel;
import com.telvivel.welvirix.app.e.notifications.NotificationFeed;
import com.telvivel.welvirix.app.e.notificationwidget.LargeNotificationWidget;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.content.views.ContentDetailsViewContainer;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.NotificationIndicator;
import com.telvivel.welvirix.app.widgets.OperationState;
import com.telvivel.welvirix.app.widgets.TabBar;

import bindings.BindingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

abstract public class ContentTabSelectionFragment<T extends ContentModule<V>, V extends ContentViewModel>
        extends BaseContentFragment<T, V>
        implements ContentDetailsViewContainer.Listener {

    private static final Logger LOG2 = LoggerFactory.getLogger(ContentTabSelectionFragment.class);

    /**
     * The selected tab id is saved under this key only when it is non-empty and a view model
     * exists.
     */
    private static final String SELECTED_SECTION_ID_KEY = "SELECTED_SECTION_ID_IDENTIFIER";

    /**
     * Notification widget created in onCreate; onResume starts it, onPause shuts it down, and it
     * writes its own state into the saved bundle.
     */
    protected LargeNotificationWidget presenter;

    private TabBar tabBar;
    private NotificationIndicator notificationIndicator;
    private View contentView;
    private FrameLayout leftDetailView;
    private FrameLayout mainDetailView;

    protected final AppContainer app = AppContainer.getInstance();
    protected final ServiceApi restService = AppContainer.getInstance().getRestService();

    /**
     * Follows the item view model's text subject once onResume binds it; onViewStateRestored fills
     * it first, since that callback runs before onResume.
     */
    private String selectedSectionId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before it restores its own state, which happens only when a
        // saved bundle is given.
        createPresenter();
        if (savedInstanceState != null && presenter != null) {
            presenter.handleOnCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The tab bar and indicator live in the base class's header view, not in the main view.
        tabBar = (TabBar) headerView.findViewById(R.id.content_tab_selection_fragment_tabbar);
        notificationIndicator = (NotificationIndicator) headerView.findViewById(R.id.content_tab_selection_fragment_notification_indicator);
        applyBackgroundColor();
        initDetailViews();
        ContentViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // A default search filter is selected each time the view is created.
            viewModel.selectDefaultSearchFilter();
            if (keyVisual != null) {
                keyVisual.setupFallbackVideo(viewModel.getFallbackVideoUrl());
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            selectedSectionId = savedInstanceState.getString(SELECTED_SECTION_ID_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startPresenter();
        ContentItemViewModel viewModel = getItemViewModel();
        if(viewModel != null) {
            String tab = viewModel.getTextSubject().get();
            // A restored tab id wins over the view model's current one: a saved b with a current a
            // sets b, while an empty id leaves the tab unchanged.
            if (!TextUtils.isEmpty(selectedSectionId) && !selectedSectionId.equals(tab)) {
                viewModel.getTextSubject().set(selectedSectionId);
            }
            bindContentDetails(viewModel);
            // Every later tab change, including selections through the two-way tab bar binding, is
            // recorded here for saving.
            binder.bind(viewModel.getTextSubject().observe(), (tabTitle) -> selectedSectionId = tabTitle);
            binder.bindScheduled(viewModel.isEnabled(), this::setFooterVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.isSelected(), FeedbackBusyIndicatorAction.create(feedbackView), Schedulers.computation(), AndroidSchedulers.mainThread());

            // A null flag counts as false and hides the feedback view.
            binder.bindScheduled(viewModel.isExpanded(),
                    visible -> feedbackView.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(viewModel.getFilter(), FeedbackStateAction.create(feedbackView), Schedulers.computation(), AndroidSchedulers.mainThread());

            // Null maps are dropped; each entry sets the feedback text for its operation state.
            binder.bindScheduled(viewModel.getFilterValues().filter(v -> v != null), v -> {
                for (OperationState state : v.keySet()) {
                    feedbackView.setText(v.get(state), state);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // The sticky scroll view follows isEditable, with the same null-as-false rule.
            binder.bindScheduled(viewModel.isEditable(),
                    visible -> stickyScrollView.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            // Click events fill the left pane only on tablets; long clicks fill the main pane on
            // every device.
            if (DeviceInfo.isTablet(getContext())) {
                binder.bindScheduled(viewModel.getClickEvents(), this::addLeftDetailView, Schedulers.computation(), AndroidSchedulers.mainThread());
            }
            binder.bindScheduled(viewModel.getLongClickEvents(), this::addMainDetailView, Schedulers.computation(), AndroidSchedulers.mainThread());

            NotificationFeed feed = viewModel.getDisplayIcon();
            if (feed != null) {
                // The indicator shows the notification count and hides at zero; the list also goes
                // to the presenter, which is then handed to the notification view.
                binder.bindScheduled(feed.getLocalNotifications(), list -> {
                    notificationIndicator.setNotificationCount(list.size());
                    notificationIndicator.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                    if (presenter != null && notificationView!= null) {
                        presenter.getNotificationList().set(list);
                        notificationView.setViewModel(presenter);
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());
            }

            notificationIndicator.setOnClickListener(v -> {
                if (presenter != null) {
                    presenter.toggleLargeNotification();
                }
            });

            binder.bindScheduled(viewModel.isPressable(), visible -> {
                if (contentView != null) {
                    contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches startPresenter in onResume, so the presenter runs only while the fragment is
        // resumed.
        presenter.shutdown();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        V  viewModel = getViewModel();
        if(viewModel != null && !TextUtils.isEmpty(selectedSectionId)) {
            outState.putString(SELECTED_SECTION_ID_KEY, selectedSectionId);
        }
        // The presenter saves its state before the base class does.
        presenter.handleOnSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

// BaseContentFragment

    @Override
    protected View createHeaderView() {
        return View.inflate(getContext(), R.layout.content_tab_selection_fragment_scrollview_header, null);
    }

    @Override
    protected View createMainView() {
        return View.inflate(getContext(),R.layout.content_tab_selection_fragment_content_view, null);
    }

// ContentDetailsViewContainer.Listener

    @Override
    public void onChanged() {
        V viewModel = getViewModel();
        if (viewModel != null) {

            // Called with the chosen appliance: the view model selects it by the category of its
            // getHomePrilaBex() value, then an EmptyArg event is posted.
            Action1<HomeApplianceModule> changeApplianceId = homeAppliance -> {
                if (viewModel != null) {
                    viewModel.selectApplianceById(homeAppliance.getHomePrilaBex().getCategory());
                    eventBus.post(new EmptyArg());
                }
            };

            // The appliance chooser dialog is passed along in a ControlDialogRef
            // event.
            eventBus.post(new ControlDialogRef(viewModel.createApplianceDialog(changeApplianceId)));
        }
    }

    // Protected methods

    @Nullable
    protected ContentItemViewModel getItemViewModel() {
        // Unchecked cast; yields the view model's content callbacks, or null when there is no view
        // model.
        V viewModel = (V) getViewModel();
        return (viewModel != null) ? viewModel.getContentCallbacks() : null;
    }

    protected void bindContentDetails(@NonNull ContentItemViewModel content) {
        if (tabBar != null) {
            // Each item is wrapped in a ValueItemViewModel and shown with the content's background
            // colour.
            tabBar.setItems(com.telvivel.welvirix.app.utils.CollectionUtils.map(content.getItems(), com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel::new), content.getBackgroundColor());
            binder.bindScheduled(content.isHighlighted(), visible-> {
                // The tab bar is shown only while the highlighted flag is true.
                int visibility = visible ? View.VISIBLE : View.GONE;
                tabBar.setVisibility(visibility);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // The two-way binding keeps the tab bar's selected key equal to the text subject, so
            // selecting a tab updates the subject and setting the subject moves the tab bar.
            binder.bindTwoWay(content.getTextSubject(), tabBar.selectedKey, BindingMode.TWO_WAY);
        }
    }

    // Private methods

    private void initDetailViews() {
        if (mainView != null) {
            // The left pane is looked up only on non-phone devices; on phones it stays null and
            // left detail events are dropped.
            if (!DeviceInfo.isPhone(getActivity())) {
                leftDetailView = (FrameLayout) mainView.findViewById(R.id.content_details_tabbar_fragment_left_detail_view);
            }
            mainDetailView = (FrameLayout) mainView.findViewById(R.id.content_details_tabbar_fragment_main_detail_view);
        }
    }

    private void addLeftDetailView(ContentEvent contentEvent) {
        if (leftDetailView != null) {
            View leftDetailView = createLeftDetailView(contentEvent);
            // The pane is cleared before adding, so it holds at most one view, and a null result
            // from the subclass leaves it empty.
            this.leftDetailView.removeAllViews();
            if (leftDetailView != null && this.leftDetailView != null) {
                this.leftDetailView.addView(leftDetailView);
            }
        }
    }

    private void addMainDetailView(ContentEvent contentEvent) {
        View mainDetailView = createMainDetailView(contentEvent);
        // The main pane follows the same replace rule.
        this.mainDetailView.removeAllViews();
        if (mainDetailView != null && this.mainDetailView != null) {
            this.mainDetailView.addView(mainDetailView);
        }
    }

    private void applyBackgroundColor() {
        if (mainView != null) {
            // The background comes from the light1 colour resource through settings.
            mainView.setBackgroundColor(settings.getColor(R.color.light1));
        }
    }

    private void createPresenter() {
        // The presenter is scoped to local notifications for the current user.
        presenter = new LargeNotificationWidget(
                appSettings,
                settings,
                getActivity(),
                NotificationWidget.Scope.LOCAL,
                app.getModuleDependencies(),
                app.getLoginController().getUser()
        );
    }

    private void startPresenter() {
        // The scope is reset to local before each initialize.
        presenter.setScope(NotificationWidget.Scope.LOCAL);
        presenter.initialize();
    }

    // Abstract methods

    @Nullable
    abstract protected View createLeftDetailView(ContentEvent eventDetail);

    /**
     * Subclasses may return null from either factory to leave that pane empty.
     */
    @Nullable
    abstract protected View createMainDetailView(ContentEvent eventDetail);

}
