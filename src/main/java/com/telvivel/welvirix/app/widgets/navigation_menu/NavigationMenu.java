/*
 * Side navigation panel with a column of parent rows, a child column that slides in over it, and a
 * footer with logout, add-appliance and QR scanner entries, all driven by the
 * NavigationMenuViewModel placed in viewModel. Views are looked up and click listeners set once at
 * construction; streams are bound on each attach and all released on detach through one
 * ButtonBinder. Rows are reused: each container grows or shrinks to the list size and every row
 * gets a fresh MenuItemModel. Clicks write the selected appliance or child UUID back into the view
 * model, and the open state slides the child column by translationX.
 */
package com.telvivel.welvirix.app.widgets.navigation_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ScrollView;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NavigationMenu extends RelativeLayout {

    private static final Logger LOGGER = LoggerFactory.getLogger(NavigationMenu.class);

    public static final String REGION_KEY = "region";

    /**
     * bindViewModel asks it for the child-menu stream under a fixed key, passing a supplier that
     * builds the stream from the current view model.
     */
    protected final ObservableCache stateHolder = new ObservableCache();

    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    /**
     * Every binding made in bindViewModel is registered here; because bindViewModel runs on each
     * attach, unsubscribeAll on detach keeps a re-attached menu from holding duplicate
     * subscriptions.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();

    private LinearLayout parentContainer;
    private LinearLayout childContainer;
    private TextView headerFirstName;
    private TextView headerLastName;
    private ImageView headerIcon;
    private View childShadow;
    private View logoutContainer;
    private View qrScannerContainer;
    private View qrDivider;
    private View footerDivider;
    private View addApplianceContainer;
    private View childFooterDivider;
    /**
     * Width of the parent column from the last changed layout; setMenuOpen uses it as the closed
     * offset of the child column, so it is 0 until the first layout.
     */
    private int lastLayoutWidth = 0;
    private ScrollView childScrollView;

    /**
     * Rows bound to a non-null model in the latest list; the click handlers use childItems.size()
     * > 0 to tell whether any child rows exist.
     */
    private final List<NavigationMenuItem> menuItems = CollectionUtils.listOf();
    private final List<NavigationMenuItem> childItems = CollectionUtils.listOf();
    /**
     * Both widths are read in initView and used only by onMeasure.
     */
    private int screenWidth = 0;
    private int maxWidth;
    /**
     * Last requested open state, replayed by onLayout so the child column is re-placed after a
     * width change.
     */
    private boolean menuOpen = false;
    private final Context context;
    /**
     * Setting a new value re-targets every stream built by observeViewModel; the click listeners
     * call viewModel.get() without a null check, so a view model must be set before the user can
     * tap.
     */
    public ObservableValue<NavigationMenuViewModel> viewModel = BaseObservable.create();

    public NavigationMenu(final Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public NavigationMenu(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public NavigationMenu(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(final Context context) {
        // Inflation must come first: findViews looks up ids inside the inflated layout, and
        // setupClickListeners attaches to the views it found.
        inflate(context, R.layout.widgets_navigation_menu, this);
        findViews();
        setupClickListeners();
        screenWidth = resourceHelper.getDisplayMetrics().widthPixels;
        maxWidth = resourceHelper.getDimension(R.dimen.max_navigation_menu_width);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unsubscribeAll();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // If the parent does not impose an exact width, the menu takes three quarters of the
        // screen width capped at maxWidth; for example a 1080 px screen gives 810, and with
        // maxWidth 720 the menu is 720 wide.
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        final int measureSpecWidth;
        if (modeWidth != MeasureSpec.EXACTLY) {
            final int measuredWidth = (screenWidth * 3) / 4;
            final int width = (measuredWidth > maxWidth) ?  maxWidth :measuredWidth;
            measureSpecWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            measureSpecWidth = widthMeasureSpec;
        }
        super.onMeasure(measureSpecWidth, heightMeasureSpec);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a changed layout with a new parent width resizes the child column, so ordinary
        // relayouts do not restart the slide animation.
        if (!changed) {
            return;
        }
        final int width = parentContainer.getWidth();
        if (lastLayoutWidth != width) {
            lastLayoutWidth = width;
            final RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) 
                    childScrollView.getLayoutParams();
            // The child column is narrower than the parent by one control height; for example
            // width 800 and control height 120 give 680, so when open at translationX 120 it ends
            // at 800.
            params.width = width - (resourceHelper.getDimension(R.dimen.control_height));
            childScrollView.setLayoutParams(params);
            // Re-places the column for the new width, since the closed offset equals
            // lastLayoutWidth.
            setMenuOpen(menuOpen);
        }
    }

    private void findViews() {
        headerFirstName = (TextView) findViewById(R.id.widgets_navigation_menu_header_first_name);
        headerLastName = (TextView) findViewById(R.id.widgets_navigation_menu_header_last_name);
        headerIcon = (ImageView) findViewById(R.id.widgets_navigation_menu_header_icon);
        parentContainer = (LinearLayout) findViewById(R.id.widgets_navigation_menu_parent_container);
        childScrollView = (ScrollView) findViewById(R.id.widgets_navigation_menu_child_scroll_view);
        childContainer = (LinearLayout) findViewById(R.id.widgets_navigation_menu_child_container);
        childShadow = findViewById(R.id.widgets_navigation_menu_child_shadow);
        logoutContainer = findViewById(R.id.widgets_navigation_menu_footer_logout_container);
        qrScannerContainer = findViewById(R.id.widgets_navigation_menu_footer_qr_scanner_container);
        qrDivider = findViewById(R.id.widgets_navigation_menu_footer_qr_divider);
        footerDivider =  findViewById(R.id.widgets_navigation_menu_footer_divider);
        addApplianceContainer =  findViewById(R.id.widgets_navigation_menu_footer_add_appliance_container);
        childFooterDivider = findViewById(R.id.widgets_navigation_menu_child_footer_divider);
    }

    private void setupClickListeners() {
        // reset selected
        parentContainer.setOnClickListener(view -> {
            if (childItems.size() > 0) {
                viewModel.get().selectedApplianceId().set(null);
            }
        });
        // logout
        logoutContainer.setOnClickListener(view -> {
            // With no appliance selected the logout entry logs out; otherwise the first tap only
            // clears the selection.
            if (viewModel.get().selectedApplianceId().get() == null) {
                viewModel.get().logout();
            } else {
                viewModel.get().selectedApplianceId().set(null);
            }
        });
        //add appliance
        if (DemoModeController.isRunning()) {
            setAddApplianceContainerDisabled(true);
        }
        // A disabled View does not deliver clicks, so this listener fires only while the entry is
        // enabled.
        addApplianceContainer.setOnClickListener(view -> viewModel.get().addAppliance());
    }

    private void bindViewModel() {

        // ------ Header ------

        // binds the title
        subscriptions.bindScheduled(observeViewModel(NavigationMenuViewModel::observeTitle),
                headerFirstName::setText,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        // binds the subtitle
        subscriptions.bindScheduled(observeViewModel(NavigationMenuViewModel::observeSubtitle),
                HeaderTextBinder.create(headerLastName), 
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // ------ Parent items ------

        // populate and bind parent menu items
        subscriptions.bindScheduled(observeViewModel(NavigationMenuViewModel::observeAppliances).onBackpressureLatest(),
                (List<MenuItemModel> items) -> {
                    // A null list leaves the existing rows untouched.
                    if (items == null) {
                        return;
                    }
                    // increase or decrease the parents items
                    final int parentCount = items.size();
                    // Resizing before the loop ensures getChildAt returns a row for every index
                    // below parentCount; the cast relies on the container holding only rows added
                    // by setChildCount.
                    setChildCount(parentContainer, parentCount);
                    // iterate over all parents and configure them
                    menuItems.clear();
                    for (int index = 0; index < parentCount; index++) {
                        final NavigationMenuItem item = (NavigationMenuItem) parentContainer.getChildAt(index);
                        // A row whose model is null is skipped and keeps its previous model, so
                        // menuItems can hold fewer rows than the list has entries.
                        if (item == null || items.get(index) == null) {
                            continue;
                        }
                        menuItems.add(item);
                        item.viewModel.set(items.get(index));
                        if (item.viewModel.get() !=null) {
                            // The row's view id becomes the model's id, the same value
                            // onMenuItemSelected compares with the appliances id.
                            item.setId(items.get(index).getId());
                        }
                        item.setOnClickListener(view -> {
                            // Compares UUIDs by value, so an equal UUID counts as the selected
                            // one.
                            if (Objects.equals(viewModel.get().selectedApplianceId().get(), item.viewModel.get().getUuid())) {
                                // Tapping the already selected appliance clears the selection
                                // while child rows exist, and otherwise calls resetSelection.
                                if (childItems.size() > 0) {
                                    viewModel.get().selectedApplianceId().set(null);
                                } else {
                                    viewModel.get().resetSelection();
                                }
                            } else {
                                // Tapping a different appliance stores its UUID, then updates the
                                // footer for that entry.
                                viewModel.get().selectedApplianceId().set(item.viewModel.get().getUuid());
                                onMenuItemSelected(item);
                            }
                        });
                    }
                },
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // ------ Child items ------

        // populate and bind child nav items
        final Observable<List<MenuItemModel>> targetMenuChildren =
                stateHolder.getOrCreate("NavigationMenu.menuChildren",
                        () -> observeViewModel(NavigationMenuViewModel::observeChildMenus).onBackpressureLatest());
        subscriptions.bindScheduled(targetMenuChildren,
                (List<MenuItemModel> items) -> {
                    if (items == null) {
                        return;
                    }
                    // Increase or decrease the child items
                    final int childCount = items.size();
                    setChildCount(childContainer, childCount);
                    // iterate over all children and configure them
                    childItems.clear();
                    for (int index = 0; index < childCount; index++) {
                        final NavigationMenuItem item = (NavigationMenuItem) childContainer.getChildAt(index);
                        final MenuItemModel vm = items.get(index);
                        if (item == null || vm == null) {
                            continue;
                        }
                        childItems.add(item);
                        item.viewModel.set(vm);
                        item.setOnClickListener(view -> {
                            // resetSelection runs first on every child tap; only a child whose
                            // isEnabled is false stores its UUID in selectedChildId.
                            viewModel.get().resetSelection();
                            final MenuItemModel selectedChild = item.viewModel.get();
                            if (!selectedChild.isEnabled()) {
                                viewModel.get().selectedChildId().set(selectedChild.getUuid());
                            }
                            if (item.viewModel.get().getDestination() != null && 
                                    item.viewModel.get().getDestination().getExtras().getInt(REGION_KEY) == 0) {
                                addApplianceContainer.setVisibility(VISIBLE);
                                childFooterDivider.setVisibility(VISIBLE);
                            }
                        });
                    }
                },
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // ------ Selection ------

        // binds the menu open state
        subscriptions.bindScheduled(observeViewModel(NavigationMenuViewModel::observeMenuOpen).distinctUntilChanged(),
                NavigationMenu.this::setMenuOpen,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // ------ Header ------

        if (viewModel.get() != null && viewModel.get().isConnected()) {
            headerIcon.setVisibility(VISIBLE);
        } else {
            headerIcon.setVisibility(INVISIBLE);
        }

        if (viewModel.get() != null && viewModel.get().isDemoMode()) {
            logoutContainer.setVisibility(VISIBLE);
            footerDivider.setVisibility(VISIBLE);
        } else {
            logoutContainer.setVisibility(INVISIBLE);
            footerDivider.setVisibility(INVISIBLE);
        }

        // ------ Bottom ------

        // binds the add button visibility
        subscriptions.bindScheduled(observeViewModel(NavigationMenuViewModel::observeAddApplianceVisible).distinctUntilChanged(),
                addApplianceVisible -> {
                    if (addApplianceVisible) {
                        childFooterDivider.setVisibility(VISIBLE);
                        addApplianceContainer.setVisibility(VISIBLE);
                    } else {
                        childFooterDivider.setVisibility(GONE);
                        addApplianceContainer.setVisibility(GONE);
                    }
                },
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // Presentation mode toggles the enabled state and dimming; demo mode still wins when this
        // turns false.
        subscriptions.bind(AppSettings.getPresentationMode().observe(), presentationModeActive -> setAddApplianceContainerDisabled(presentationModeActive) );

        //Scan QR code
        subscriptions.bind(viewModel.observe().filter(vm -> vm != null).switchMap(NavigationMenuViewModel::observeQrScannerVisible)
                , qrCodeScanVisible -> {
                    qrScannerContainer.setVisibility(qrCodeScanVisible ? VISIBLE : GONE);
                    qrDivider.setVisibility(qrCodeScanVisible ? VISIBLE : GONE);
                    qrScannerContainer.setOnClickListener(view -> viewModel.get().scanQrCode());
        });
    }

    /**
     * Keeps existing rows and only removes from or adds to the end, so surviving rows reuse their
     * views and subscriptions; a null container is ignored.
     */
    private void setChildCount(final LinearLayout container, final int count) {
        if (container == null) {
            return;
        }
        int countBefore = container.getChildCount();
        final int delta = count-countBefore;
        if (delta < 0) {
            // less items
            for (int index = countBefore; index > count; index--) {
                // Always removes the current last row: with 5 rows and count 3 the loop removes
                // index 4, then 3, leaving 3.
                container.removeViewAt(countBefore - 1);
                countBefore--;
            }
        } else if (delta > 0) {
            // more items
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 
                    resourceHelper.getDimension(R.dimen.control_height));
            params.bottomMargin = resourceHelper.getDimension(R.dimen.standard_divider_height);
            // One LayoutParams instance is shared by all rows added in this call; each row is
            // control_height tall with a divider-height bottom margin.
            for (int index = 0; index < delta; index++) {
                final NavigationMenuItem item = new NavigationMenuItem(context);
                item.setBackgroundColor(resourceHelper.getColor(R.color.blue2));
                container.addView(item, params);
            }
        }
    }

    private void setMenuOpen(final boolean menuOpen) {
        this.menuOpen = menuOpen;
        // Open slides the child column to one control height from the left; closed pushes it by
        // the full parent width.
        final float position = menuOpen ? resourceHelper.getDimension(R.dimen.control_height)
                : lastLayoutWidth;
        final ViewPropertyAnimator animation = childScrollView.animate();
        // Cancelling first lets a reversal mid-slide start from the current position instead of
        // finishing the old animation.
        animation.cancel();
        if (menuOpen) {
            // The shadow appears as opening starts but is hidden only after closing ends, so it
            // stays visible throughout the slide.
            animation.withStartAction(() -> childShadow.setVisibility(VISIBLE));
        } else {
            animation.withEndAction(() -> childShadow.setVisibility(GONE));
        }
        animation.translationX(position).setDuration(300).start();
    }

    /**
     * Ignores null view models, and switchOnNext drops the previous model's stream whenever a new
     * model is set, so only the current model's values arrive.
     */
    private <S> Observable<S> observeViewModel(final Func1<NavigationMenuViewModel, Observable<S>> selector) {
        return Observable.switchOnNext(viewModel.observe()
                .filter(vm -> vm != null)
                .map(selector));
    }

    private void onMenuItemSelected(final NavigationMenuItem selectedItem) {
        final int selectedId = selectedItem.viewModel.get().getId();
        // The add-appliance entry and its divider are shown only when the appliances parent is
        // selected; requestLayout then applies the visibility change.
        if (selectedId == R.id.navigation_menu_parent_appliances) {
           addApplianceContainer.setVisibility(VISIBLE);
           childFooterDivider.setVisibility(VISIBLE);
        } else {
           addApplianceContainer.setVisibility(GONE);
           childFooterDivider.setVisibility(GONE);
        }
        requestLayout();
    }

    private void setAddApplianceContainerDisabled(final boolean presentationModeActive) {
        // Disabling dims to half opacity; re-enabling is skipped while demo mode runs, so demo
        // mode keeps the entry disabled.
        if (presentationModeActive) {
            addApplianceContainer.setEnabled(false);
            addApplianceContainer.setAlpha(0.5f);
            childFooterDivider.setAlpha(0.5f);
        } else {
            if (!DemoModeController.isRunning()) {
               addApplianceContainer.setEnabled(true);
               addApplianceContainer.setAlpha(1f);
               childFooterDivider.setAlpha(1f);
            }
        }
    }

}
