/*
 * A base fragment for an appliance control screen that builds a sticky scroll view with a tab bar
 * header and a notification indicator, and shows one BaseControl section at a time. Once the
 * appliance is initialized, homeApplianceInitialized keeps the tab bar and the view model's
 * selected section id in step in both directions. It also swaps the shown control whenever that id
 * changes and feeds a notification stream into the indicator and the local
 * LargeNotificationWidget. The call order matters: onCreate makes the widget, onViewCreated builds
 * the layout, onResume attaches the scroll listener and re-shows the current control, and onPause
 * undoes both and shuts the widget down.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.main.TouchDispatcher;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.ControlView;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.EasyStartControl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.EventNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.e.notificationwidget.LargeNotificationWidget;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.NotificationIndicator;
import com.telvivel.welvirix.app.widgets.NotificationView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import com.telvivel.welvirix.app.widgets.TabBar;
import com.telvivel.welvirix.app.widgets.listeners.ScrollListener;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class HomeApplianceControlFragment<T extends HomeApplianceModule<V>, V extends HomeApplianceViewModel> extends BaseHomeApplianceFragment<T, V> implements TouchDispatcher, ScrollListener {

    private final static Logger log = LoggerFactory.getLogger(HomeApplianceControlFragment.class);

    protected final AppContainer bootstrapper = AppContainer.getInstance();
    protected final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    /**
     * This is created in onCreate and then used without null checks in onResume, onPause and the
     * indicator click handler.
     */
    protected LargeNotificationWidget notificationViewViewModel;
    protected StickyScrollView scrollView;
    protected TabBar tabbar;
    protected EasyStartControl easyStartViewController;
    protected ControlView mcpSectionViewController;
    /**
     * This is the control shown in scrollView. It stays null until a section id is first
     * delivered, and it is compared by reference so the same control is not shown twice.
     */
    private BaseControl currentControlViewController;
    private NotificationView notificationView;
    private View scrollViewHeaderView;
    private NotificationIndicator notificationIndicator;
    /**
     * This is built lazily on the first homeApplianceInitialized that has a non-null view model,
     * and it is kept afterwards.
     */
    private ApplianceItemsProvider adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocalNotificationViewViewModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollView.addScrollListener(this);
        // onPause hid this control, and the section binding would not show it again because that
        // binding skips a controller identical to the current one.
        if (null != currentControlViewController) {
            currentControlViewController.showControl(scrollView);
        }
        // The widget is put in local scope and initialized on every resume, which pairs with the
        // shutdown in onPause.
        setupLocalNotificationViewModel();
    }

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();

        V model = getViewModel();
        if (model != null) {
            if (adapter == null) {
                adapter = createMcpControlAdapter(model);
            }

            if (tabbar != null) {
                tabbar.setItems(model.getSections(), resourceHelper.getColor(R.color.hc_blue));
                // Bind View Model to view.
                binder.bind(model.selectedSectionId().observe(), sectionId -> {
                    if (!ObjectUtils.isEqual(tabbar.selectedKey.get(), sectionId)) {
                        tabbar.selectedKey.set(sectionId);
                    }
                });
                // Bind view back to view model.
                binder.bind(tabbar.selectedKey.observe(), sectionId -> {
                    if (!ObjectUtils.isEqual(model.selectedSectionId().get(), sectionId)) {
                        model.setSelectedSectionId(sectionId, true);
                    }
                });
            }

            // Show the correct section view
            binder.bindScheduled(model.selectedSectionId().observe(), sectionId -> {
                        // Controllers are created lazily by the getters and then reused, so a
                        // later switch back to a section shows the same instance.
                        BaseControl newControlViewController = getControlViewController(sectionId);
                        if (newControlViewController != currentControlViewController) {
                            // The old control is hidden before the new one is shown. If the
                            // controller is null, nothing is shown. The background is reset to
                            // light1 because hideForErrorState may have set it to clear.
                            if (null != currentControlViewController) {
                                currentControlViewController.hideControl();
                            }
                            currentControlViewController = newControlViewController;
                            if (null != newControlViewController) {
                                scrollView.setMainBackGroundColorRes(R.color.light1);
                                newControlViewController.showControl(scrollView);
                            }
                        }
                    },
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(new EventNotifications(resourceHelper, model).getNotifications(), (List<Notification> notifications) -> {
                // An empty list hides the indicator with GONE. For example, 3 notifications give a
                // count of 3 and make the indicator visible.
                notificationIndicator.setNotificationCount(notifications.size());
                notificationIndicator.setVisibility(notifications.size() > 0 ? View.VISIBLE : View.GONE);

                if (notificationViewViewModel != null) {
                    notificationViewViewModel.getNotificationList().set(notifications);
                    notificationViewViewModel.getLargeNotificationShown().set(notifications.size() > 0);
                    notificationView.setViewModel(notificationViewViewModel);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != currentControlViewController) {
            currentControlViewController.hideControl();
        }
        scrollView.removeScrollListener(this);
        notificationViewViewModel.shutdown();
    }

    /**
     * Subclasses override this to choose the adapter implementation. Both createMcpControlAdapter
     * and the ControlView constructor receive this class.
     */
    protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
        return HomeApplianceMcpControlAdapterImpl.class;
    }

    protected BaseControl getControlViewController(String id) {
        // Only the exact string Section.Id.EasyStart selects the easy start control. Every other
        // id, including null, maps to the MCP section control, because equals is called on the
        // literal.
        return "Section.Id.EasyStart".equals(id) ? getEasyStartViewController() : getMcpSectionViewController();
    }

    @Override
    protected void hideForErrorState() {
        super.hideForErrorState();
        // Clearing the color, scrolling to the top and hiding the view together reset the scroll
        // view. The section binding restores light1 the next time it shows a control.
        scrollView.setMainBackGroundColorRes(R.color.clear);
        scrollView.scrollToTop();
        scrollView.setVisibility(View.GONE);
    }

    protected ControlView getMcpSectionViewController() {

        if (null == mcpSectionViewController) {
            // This is created once per fragment. It calls createMcpControlAdapter again, so this
            // control gets its own adapter instance rather than the adapter field.
            mcpSectionViewController = new ControlView(getActivity(), getModule(), getAdapterClass(), createMcpControlAdapter(getViewModel()), eventBus);
        }
        return mcpSectionViewController;
    }

    protected EasyStartControl getEasyStartViewController() {
        if (null == easyStartViewController) {
            easyStartViewController = new EasyStartControl<>(getActivity(), getModule(), bootstrapper, eventBus, resourceHelper);
        }
        return easyStartViewController;
    }

    /**
     * This runs once after the first layout pass, when keyVisual has a measured height. The header
     * offset is the key visual height minus the control height: for example, 400 minus 56 gives
     * 344, so the header sticks after 344 pixels of scrolling. The notification view is placed
     * toPixels(1) below the key visual.
     */
    private void onViewLaidOut() {
        // getView() returns null if the view was destroyed before the layout callback fired, and
        // in that case nothing is adjusted.
        if (getView() != null) {
            int finalHeight = keyVisual.getHeight() - resourceHelper.getDimension(R.dimen.control_height);
            scrollView.setHeaderOffset(finalHeight);
            // Adjust the notification view location
            notificationView.setTopMargin(keyVisual.getHeight() + resourceHelper.toPixels(1));
            notificationView.bringToFront();
        }
    }

    private void initLayout(View rootView) {
        scrollView = (StickyScrollView) rootView.findViewById(R.id.homeappliance_control_fragment_scrollview);
        this.notificationView = (NotificationView) rootView.findViewById(R.id.homeappliance_control_fragment_expanded_notification_view);

        // The tab bar and the notification indicator live in this inflated header view, not in
        // rootView, so they are looked up here.
        scrollViewHeaderView = scrollView.inflateHeaderView(R.layout.homeappliance_control_fragment_header_view);
        tabbar = (TabBar) scrollViewHeaderView.findViewById(R.id.homeappliance_control_fragment_tabbar);
        this.notificationIndicator = (NotificationIndicator) scrollViewHeaderView.findViewById(R.id.homeappliance_content_notification_indicator);
        this.notificationIndicator.setOnClickListener(v -> notificationViewViewModel.toggleSecondary());

        // On tablet device the default mc section view is inflated here.
        if (DeviceInfo.isTablet(this.getActivity())) {
            scrollView.inflateMainView(R.layout.homeappliance_control_fragment_mcp_section_main_view);
        }
        scrollView.setMainBackGroundColorRes(R.color.light1);
        // Apply the header offset once, after the first layout pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        HomeApplianceControlFragment.this.onViewLaidOut();
                        // Removing the listener stops later layout passes, such as the ones
                        // requested by setKeyVisualHeight on every scroll, from recomputing the
                        // header offset.
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        setKeyVisualHeight();
        int marginToAdd = this.scrollView.getHeaderOffset() + resourceHelper.getDimension(R.dimen.control_height) + resourceHelper.toPixels(1);
        int topMargin = marginToAdd - t;
        if (t > this.scrollView.getHeaderOffset()) {
            topMargin = resourceHelper.getDimension(R.dimen.control_height) + resourceHelper.toPixels(1);
        }

        notificationView.setTopMargin(topMargin);
    }

    /**
     * This sets the key visual's height to the distance from its on-screen top to the scroll
     * view's offset position, never going below the control height. For example, 500 minus 120
     * gives 380, but a result of 40 with a control height of 56 uses 56. Weight 0 makes the
     * explicit height win in the LinearLayout.
     */
    private void setKeyVisualHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();
        int[] location = new int[2];
        keyVisual.getLocationOnScreen(location);
        int nextHeight = (scrollView.getOffsetPosition() - location[1]);
        int currentHeaderHeight = resourceHelper.getDimension(R.dimen.control_height);
        layoutParams.height = nextHeight > currentHeaderHeight ? nextHeight : currentHeaderHeight;
        layoutParams.weight = 0;
        keyVisual.requestLayout();
    }

    private void setupLocalNotificationViewModel() {
        notificationViewViewModel.setScope(NotificationWidget.Scope.LOCAL);
        notificationViewViewModel.initialize();
    }

    @Override
    public boolean dispatchTouch(MotionEvent ev) {
        // Touches on either the local notification view or the activity's global one are not
        // passed to the control and return false. With no current control the method also returns
        // false.
        boolean isNotificationTouched = isViewClicked(ev, notificationView) || isViewClicked(ev, getGlobalNotificationView());
        if (!isNotificationTouched && currentControlViewController != null) {
            return currentControlViewController.dispatchTouch(ev);
        }

        return false;
    }

    private boolean isViewClicked(MotionEvent ev, View view) {
        // Null or non-visible views never match. Otherwise the event's x and y are compared with
        // the view's on-screen position plus its measured size, and the edges count as inside.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (ev.getX() >= location[0] && ev.getX() <= location[0] + view.getMeasuredWidth() && ev.getY() >= location[1] && ev.getY() <= location[1] + view.getMeasuredHeight()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void scrollViewLayoutChanged() {

    }

    private View getGlobalNotificationView() {
        // Only a DetailsActivity provides a global notification view. Any other host, or a
        // detached fragment, yields null, which isViewClicked treats as not touched.
        FragmentActivity activity = this.getActivity();
        View notificationView = null;
        if (activity != null && activity instanceof DetailsActivity) {
            notificationView = ((DetailsActivity) activity).getNotificationView();
        }
        return notificationView;
    }

    private void initLocalNotificationViewViewModel() {
        // This is built in onCreate, before any view exists. It is attached to notificationView
        // later through setViewModel when notifications arrive.
        notificationViewViewModel = new LargeNotificationWidget(dao, resourceHelper, getActivity(), NotificationWidget.Scope.LOCAL, bootstrapper.getModuleDependencies(), bootstrapper.getLoginController().getUser());
    }

    /**
     * A new adapter is built on every call from getAdapterClass, so a subclass override applies to
     * both the adapter field and the MCP section control.
     */
    private ApplianceItemsProvider createMcpControlAdapter(V viewModel) {
        return HomeApplianceMcpControlAdapterImpl.create(getAdapterClass(),
                getActivity(), resourceHelper, viewModel);
    }
}
