/*
 * Builds a multi control panel inside a sticky scroll view with two layouts: on tablets the whole
 * panel sits in one footer view, while on phones programs, options, hints and progress go in the
 * main view and only the commands go in a footer container. The constructors get the view model,
 * the item adapter and the hint source. getMainView and getFooterView inflate and cache the
 * sub-views, and the bindings and listeners set up in showControl write into those cached
 * sub-views, so those methods must have run first. Items and flags are computed on the computation
 * scheduler and applied on the Android main thread. When an item's content is opened, phones
 * navigate to a separate activity, while tablets expand it inline and size it from the scroll
 * view's measured height.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.activities.HomeApplianceControlActivity;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.McpViewController;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.hints.HintSource;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import com.telvivel.welvirix.app.widgets.listeners.ContentListener;
import com.telvivel.welvirix.app.widgets.listeners.ScrollListener;
import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListExtension;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.McpSectionPhoneMainView;
import com.telvivel.welvirix.app.widgets.mcp.McpSectionTabletFooterView;
import com.telvivel.welvirix.app.widgets.mcp.ProgramsWidget;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Common base for the home appliance control panels that show a multi control panel.
 */
public class ControlView<T extends HomeApplianceModule, S extends ApplianceItemsProvider>
        extends BaseControl<T>
        implements ScrollListener {

    /**
     * Request code sent with the NavigationArg that opens HomeApplianceControlActivity for a
     * selected item on phones.
     */
    public static final int HOME_APPLIANCE_CONTROL_ACTIVITY_START_REQUEST_CODE = 2134;

    protected View mainView;
    protected View footerView;

    private McpSectionPhoneMainView phoneMainView;
    private FrameLayout phoneFooterView;
    private McpSectionTabletFooterView tabletFooterView;

    // fields for management of complex view
    private boolean complexViewShown = false;
    /**
     * Produces the views for the program, option and command items; its deselect calls, its
     * ContentListener callbacks and releaseViews drive the complex view state kept in
     * complexViewShown.
     */
    private final McpViewController multiControlPanel;
    private HomeApplianceViewModel homeApplianceViewModel;
    /**
     * Set once in each constructor; every method below branches on it to choose the tablet footer
     * view or the two phone views.
     */
    protected final boolean isTablet;

    private ApplianceItemsProvider mcpAdapter;
    /**
     * Kept so that, on phones, the same adapter class can be passed into the
     * HomeApplianceControlActivity intent.
     */
    private Class<S> adapterClass;
    protected final EventBus eventBus;
    private HintSource programHintDataSource;

    /**
     * Creates the adapter from adapterClass through construct, which reads resourceHelper and
     * homeApplianceModule, so it has to run after super.
     */
    public ControlView(Context context, T module, Class<S> adapterClass, EventBus eventBus) {
        super(context, module);
        multiControlPanel = new McpViewController(context);
        this.eventBus = eventBus;

        construct(adapterClass);
        this.isTablet = DeviceInfo.isTablet(context);
    }

    /**
     * Same setup as construct, except the supplied adapter is used and none is created.
     */
    public ControlView(Context context, T module, Class<S> adapterClass, S imcpAdapter, EventBus eventBus) {
        super(context, module);
        multiControlPanel = new McpViewController(context);
        this.eventBus = eventBus;
        this.adapterClass = adapterClass;
        homeApplianceViewModel = homeApplianceModule.getViewModel();
        mcpAdapter = imcpAdapter;
        programHintDataSource = homeApplianceViewModel.getHomeApplianceProgramHintDataSource();

        this.isTablet = DeviceInfo.isTablet(context);
    }

    private void construct(Class<S> adapterClass) {
        this.adapterClass = adapterClass;
        homeApplianceViewModel = homeApplianceModule.getViewModel();
        mcpAdapter = HomeApplianceMcpControlAdapterImpl.create(adapterClass, context, resourceHelper, homeApplianceViewModel);
        programHintDataSource = homeApplianceViewModel.getHomeApplianceProgramHintDataSource();
    }

    protected int getMainViewLayoutResource() {
        // Tablets return 0, so no main view is inflated by default; subclasses can override either
        // layout method.
        return isTablet ? 0 : R.layout.mcp_section_main_view;
    }

    protected int getFooterViewLayoutResource() {
        return R.layout.mcp_section_footer_view;
    }

    @Override
    protected View getMainView() {
        // The cache check uses phoneMainView, which only phones set, so on phones the layout is
        // inflated once; phones need a non-zero layout that contains the phone view id, or the
        // findViewById call has no view to search.
        if (phoneMainView == null) {
            int layoutId = getMainViewLayoutResource();

            if (layoutId != 0) {
                mainView = View.inflate(context, layoutId, null);
            }
            if (!isTablet) {
                phoneMainView = (McpSectionPhoneMainView) mainView.findViewById(R.id.mcp_section_main_view_phone_view);
            }
        }
        return mainView;
    }

    @Override
    protected View getFooterView() {
        if (footerView == null) {
            int layoutId = getFooterViewLayoutResource();

            if (layoutId != 0) {
                footerView = View.inflate(context, layoutId, null);
                // The tablet footer holds the whole panel; the phone footer only supplies the
                // container that addCommandsItem fills.
                if (isTablet) {
                    tabletFooterView = (McpSectionTabletFooterView) footerView.findViewById(R.id.mcp_section_footer_view_mcp_tablet_view);
                } else {
                    phoneFooterView = (FrameLayout) footerView.findViewById(R.id.mcp_section_footer_view_phone_command_container);
                }
            }
        }
        return footerView;
    }

    @Override
    public void showControl(final StickyScrollView stickyScrollView) {
        super.showControl(stickyScrollView);

        // On tablets, a one-shot layout listener posts calculateComplexHeight so that the scroll
        // view has its measured height first; the listener removes itself after the first layout.
        if (isTablet) {
            scrollView.setClipChildren(false);

            final ViewTreeObserver observer = scrollView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            stickyScrollView.post(() -> ControlView.this.calculateComplexHeight());
                            // Removing a listener from an observer that is no longer alive throws
                            // IllegalStateException, hence the check.
                            if (observer.isAlive()) {
                                observer.removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
            );
        }

        // Lets onScrollChanged react to scrolling; hideControl removes this listener again.
        scrollView.addScrollListener(this);
        scrollView.setAdjustMainHeight(false);

        if (!isTablet) {
            // Phones start with no item selected and use the gray2 background, which
            // setMultiControlPanelVisible also uses for the visible panel.
            multiControlPanel.deselect();
            scrollView.setMainBackGroundColorRes(R.color.gray2);
        }

        // Each stream is computed on the computation scheduler and delivered on the main thread,
        // because the view updates in the callbacks must run there.
        binder.bindScheduled(mcpAdapter.getProgramItem(), programsItem -> {
            this.addProgramItem(programsItem);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindScheduled(mcpAdapter.getOptionsItems(), items -> {
            this.addOptionItems(items);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindScheduled(mcpAdapter.getCommandsItem(), commandsItem -> {
            this.addCommandsItem(commandsItem);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Hints go to whichever view holds the programs: the tablet footer or the phone main view.
        binder.bindScheduled(programHintDataSource.getHints(), hints -> {
            if (isTablet) {
                tabletFooterView.setProgramHints(hints);
            } else {
                phoneMainView.setProgramHints(hints);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // A close event from the view model clears the selection.
        binder.bindSourceOn(homeApplianceViewModel.mcpCloseEvent, o -> {
            multiControlPanel.deselect();
        },  AndroidSchedulers.mainThread());

        binder.bindScheduled(homeApplianceViewModel.isMcpVisible(), visible -> {
            setMultiControlPanelVisible(visible);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindScheduled(homeApplianceViewModel.isProgramHintViewVisible(), visible -> {
            setProgramHintViewVisible(visible);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        bindProgressView();

        // On tablets, loaded content is shown inline, complexViewShown is set and smooth scrolling
        // is turned off. On phones, a NavigationArg carrying the activity intent and the item key
        // is posted instead. onShow undoes the tablet state and does nothing on phones.
        multiControlPanel.setListener(new ContentListener() {
            @Override
            public void onContentLoaded(final McpItem item) {
                if (isTablet) {
                    complexViewShown = true;
                    tabletFooterView.setComplexView(item);
                    adjustScrollViewForComplexContainer(complexViewShown);
                } else {
                    eventBus.post(new NavigationArg(
                            HomeApplianceControlActivity.createIntent(context, homeApplianceModule, adapterClass, item.getKey()),
                            true, HOME_APPLIANCE_CONTROL_ACTIVITY_START_REQUEST_CODE));
                }
            }

            @Override
            public void onShow() {
                if (isTablet) {
                    complexViewShown = false;
                    tabletFooterView.hideComplexView();
                    adjustScrollViewForComplexContainer(complexViewShown);
                }
            }
        });
    }

    @Override
    public void hideControl() {
        super.hideControl();
        // Mirrors showControl: it unregisters the scroll listener and releases the item views held
        // by the controller.
        scrollView.removeScrollListener(this);
        multiControlPanel.releaseViews();
    }

    @Override
    public boolean dispatchTouch(MotionEvent event) {
        boolean handled = false;

        // Touches are forwarded only when all four conditions hold: the menu is closed, the device
        // is a tablet, the complex view is open and exactly one pointer is down; otherwise the
        // method returns false.
        if (!isNavigationMenuOpened() && isTablet && complexViewShown && event.getPointerCount() == 1) {
            int[] location = new int[2];
            tabletFooterView.getLocationOnScreen(location);

            // Screen coordinates are turned into footer-local ones; for example, a footer at
            // screen (0, 600) with a touch at raw (200, 750) gives (200, 150).
            float xOffset = location[0];
            float yOffset = location[1];
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            // Translate the event into the coordinates of the tablet footer view.
            MotionEvent offsetEvent = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    rawX - xOffset,
                    rawY - yOffset,
                    event.getMetaState()
            );

            handled = tabletFooterView.dispatchTouchEvent(offsetEvent);
            // Events from MotionEvent.obtain must be recycled after dispatch.
            offsetEvent.recycle();
        }

        return handled;
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldL, int oldT) {
        // While the complex view is open, a decreasing top offset clears the selection; for
        // example, t 300 with oldT 420 deselects, and t 420 with oldT 300 does not.
        if (complexViewShown && t < oldT) {
            multiControlPanel.deselect();
        }
    }

    @Override
    public void scrollViewLayoutChanged() {
        if (isTablet) {
            // Each layout change on tablets queues a new height calculation, so the complex area
            // follows size changes.
            scrollView.post(() -> ControlView.this.calculateComplexHeight());
        }
    }

    protected void setMultiControlPanelVisible(boolean visible) {
        // Tablets toggle only the footer view; phones toggle both phone views and swap the
        // background between gray2 (visible) and light1 (hidden).
        if (isTablet) {
            tabletFooterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            scrollView.setMainBackGroundColorRes(visible ? R.color.gray2 : R.color.light1);
            phoneMainView.setVisibility(visible ? View.VISIBLE : View.GONE);
            phoneFooterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setProgramHintViewVisible(boolean visible) {
        if (isTablet) {
            tabletFooterView.setProgramHintsVisible(visible);
        } else {
            phoneMainView.setProgramHintsVisible(visible);
        }
    }

    /**
     * Worked example: a height of 1600, a header of 200, a footer of 300, space_m of 16 and
     * control_height of 48 leave 1036 for the complex view.
     */
    private void calculateComplexHeight() {
        // Height left for the complex view below header, footer and the fixed controls.
        int complexAreaHeight = scrollView.getHeight() - scrollView.getHeaderHeight()
                - scrollView.getFooterHeight()
                - resourceHelper.getDimension(R.dimen.space_m)
                - resourceHelper.getDimension(R.dimen.control_height);

        tabletFooterView.setComplexHeight(complexAreaHeight);
    }

    /**
     * Smooth scrolling is off while the complex view is open and back on when it closes.
     */
    private void adjustScrollViewForComplexContainer(Boolean complexOpened) {
        if (complexOpened) {
            scrollView.setDisableSmoothScroll(true);
        } else {
            scrollView.setDisableSmoothScroll(false);
        }
    }

    private void addProgramItem(ProgramsWidget programsItem) {
        // The controller turns the programs widget into a view, which goes into the programs slot
        // of the active layout.
        View view = multiControlPanel.setPrimaryItem(programsItem);

        if (isTablet) {
            tabletFooterView.setProgramsItemView(view);
        } else {
            phoneMainView.setProgramsView(view);
        }
    }

    private void addOptionItems(List<McpItem> items) {
        // Option items are turned into one view per item and handed over as a list.
        List<View> views = multiControlPanel.setItems(items);

        if (isTablet) {
            tabletFooterView.setOptionItemsViews(views);
        } else {
            phoneMainView.setOptionViews(views);
        }
    }

    private void addCommandsItem(CommandButtonListExtension commandsItem) {
        View view = multiControlPanel.setSecondaryItem(commandsItem);

        if (isTablet) {
            tabletFooterView.setCommandsItemView(view);
        } else {
            // The container is cleared on every emission, so a new command list replaces the old
            // one, and a null view leaves it empty.
            phoneFooterView.removeAllViews();
            if (view != null) {
                // The cast requires the command view to already carry MarginLayoutParams; it is
                // then stretched to full width with a top margin of one unit converted by
                // toPixels.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = resourceHelper.toPixels(1);
                phoneFooterView.addView(view);
            }
        }
    }

    private void bindProgressView() {
        ProgressView progressView;
        if (isTablet) {
            // The progress view comes from the same view that holds the panel, so it exists only
            // after getMainView or getFooterView has run.
            progressView = tabletFooterView.getProgressView();
        } else {
            progressView = phoneMainView.getProgressView();
        }

        progressView.setLocation(ProgressView.Location.PROGRESS_VIEW_LOCATION_OTHER);

        binder.bindScheduled(homeApplianceViewModel.isHAControlProgressViewInPercentMode(), progressView::setPercentModeActive, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(homeApplianceViewModel.isHAControlProgressViewExactTime(), progressView::setExactTime, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(homeApplianceViewModel.isHAControlProgressViewIndeterminateModeActive(), progressView::setIndeterminateModeActive, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(homeApplianceViewModel.getHAControlProgressViewIndeterminateRightLabel(), progressView::setIndeterminateRightLabel, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(homeApplianceViewModel.getHAControlProgressViewState(), progressView::setState, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The progress value arrives as a number object and is narrowed with intValue before
        // setProgress.
        binder.bindScheduled(homeApplianceViewModel.getHAControlProgressViewProgress(), value -> progressView.setProgress(value.intValue()), Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(homeApplianceViewModel.getHAControlProgressViewElapsedTime(), progressView::setElapsedTime, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(homeApplianceViewModel.getHAControlProgressViewRemainingTime(), progressView::setRemainingTime, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(homeApplianceViewModel.getHAControlProgressViewStartsIn(), progressView::setStartsIn, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(homeApplianceViewModel.getHAControlSuperiorProgressText(), progressView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

    }

    private boolean isNavigationMenuOpened() {
        // Only a DetailsActivity context can report an open menu; for any other context this
        // returns false, so touch forwarding is not blocked.
        return context instanceof DetailsActivity ? ((DetailsActivity) context).isMenuVisible() : false;
    }

}
