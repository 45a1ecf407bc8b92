/*
 * Shows a row of tabs in the header above one or two detail panels and fills those panels from the
 * view model's content map. onViewCreated finds the views and draws the content once. onResume
 * does the binding work. It ties the search input to the tab bar in both directions, redraws the
 * panels each time the content changes and, on phones, passes the selected tab's label to the
 * title listener. The selected section id is saved to the bundle and put back on the search input
 * after the fragment is recreated. Subclasses build the panel contents in createLeftContainer and
 * createMainContainer.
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
import com.telvivel.welvirix.app.main.MainActivity;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.views.ContentDetailsViewContainer;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.TabBar;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.Map;

import bindings.BindingMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a tab bar above the content detail containers.
 */
public abstract class ContentDetailsTabFragment<T extends ContentModule<V>, V extends ContentViewModel> extends BaseContentFragment<T, V>
    implements ContentDetailsViewContainer.Listener {

    /**
     * Bundle key under which onSaveInstanceState stores selectedSectionId and onViewStateRestored
     * reads it back.
     */
    private static final String SELECTED_SECTION_KEY = "SELECTED_SECTION_ID_IDENTIFIER";
    private static final Logger log = LoggerFactory.getLogger(ContentDetailsTabFragment.class);
    /**
     * Checked in onResume: if it holds no appliance modules, the fragment starts MainActivity
     * instead of binding anything.
     */
    private final ModuleManager homeAppliances = AppContainer.getInstance().getModuleManager();
    private TabBar tabBar;
    private View tabBarSeparator;
    private FrameLayout leftDetailContainer;
    private FrameLayout mainDetailContainer;
    /**
     * Last selected section id. The search-input binding in onResume keeps it current, it is saved
     * to the bundle, and it is put back on the search input on resume. It stays null until one of
     * these happens.
     */
    private String selectedSectionId = null;
    /**
     * Binding to the label of the tab that is selected now. It is replaced each time the search
     * input changes on a phone.
     */
    private Subscription titleSubscription;
    protected final ServiceApi restService = AppContainer.getInstance().getRestService();

    // protected methods
    @Override
    protected View createHeaderView() {
        // onViewCreated looks up the tab bar and its separator in this header through headerView.
        return View.inflate(this.getContext(), R.layout.content_details_tabbar_fragment_scrollview_header, null);
    }

    @Override
    protected View createMainView() {
        // This layout holds the detail frames that updateKeyVisualHeight looks up.
        return View.inflate(this.getContext(), R.layout.content_details_tabbar_fragment_content, null);
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        // Runs before the lookups below, which read headerView and mainView.
        super.onViewCreated(v, savedInstanceState);

        this.tabBar = (TabBar) headerView.findViewById(R.id.content_details_tabbar_fragment_tabbar);
        this.tabBarSeparator = headerView.findViewById(R.id.content_details_tabbar_fragment_tabbar_separator);
        this.applyBackground();

        // Must run before showDetails, because it assigns the frames that showDetails fills;
        // without it nothing would be drawn.
        this.updateKeyVisualHeight();

        ContentViewModel vm = this.getViewModel();
        if (vm != null) {
            // The default filter is selected before the current content is drawn for the first
            // time.
            vm.selectDefaultSearchFilter();
            this.showDetails(vm.contentData.get());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The bundle is null on first creation. Otherwise the saved id is restored so onResume can
        // apply it again.
        if (savedInstanceState != null) {
            this.selectedSectionId = savedInstanceState.getString(SELECTED_SECTION_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ContentViewModel vm = this.getViewModel();
        // With no appliance modules, MainActivity is launched and the method returns before any
        // binding is made.
        if (homeAppliances.getApplianceModules().size() <= 0) {
            startActivity(MainActivity.createIntent(getContext()));
            return;
        }

        if (vm != null) {
            String currentTabId = vm.getSearchInput().get();
            // A restored or earlier selection wins over the view model's value; an empty id leaves
            // the view model alone. For example, saved "b" with current "a" sets the search input
            // to "b".
            if (!TextUtils.isEmpty(selectedSectionId) && !selectedSectionId.equals(currentTabId)) {
                vm.getSearchInput().set(selectedSectionId);
            }
            if (DeviceInfo.isPhone(getActivity())) {
                binder.bind(vm.getSearchInput(), searchSection -> {
                    // Finds the filter item whose name equals the selected section. If none
                    // matches, item is null and no title binding is kept.
                    TaskFilterItem item = CollectionUtils.findFirst(vm.getFilterItems(), input -> {
                        return input.getName().equals(searchSection);
                    });
                    // Only the selected tab's label drives the title; the previous tab's binding
                    // is released first.
                    binder.unsubscribe(titleSubscription);
                    titleSubscription = item != null ? binder.bind(item.getLabel(), title -> {
                        this.detailNavigationListener.onTitleChanged(title);
                    }) : null;
                });
            }

            // The content map is observed off the main thread and delivered on it, so each
            // emission rebuilds both panels in showDetails.
            binder.bind(vm.contentData.observe().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()), this::showDetails);

            if (this.tabBar != null) {
                this.updateTabBar();

                // updateTabBar runs first so the items exist before selectedKey is bound. After
                // that, tab taps and search-input changes follow each other.
                binder.bindTwoWay(vm.getSearchInput(), tabBar.selectedKey, BindingMode.TWO_WAY);
            }

            // Keeps selectedSectionId current so onSaveInstanceState saves the latest tab.
            binder.bind(vm.getSearchInput().observe(), selectedId -> {
                this.selectedSectionId = selectedId;
            });
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        ContentViewModel vm = this.getViewModel();
        // Only a non-empty id is stored. Otherwise the key is absent and the field stays null
        // after a restore.
        if ((vm != null) && !TextUtils.isEmpty(selectedSectionId)) {
            outState.putString(SELECTED_SECTION_KEY, selectedSectionId);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onChanged() {
        ContentViewModel vm = this.getViewModel();
        if (vm != null) {
            rx.functions.Action1<HomeApplianceModule> applianceObserver = module -> {
                if ((vm!=null)) {
                    vm.selectApplianceById(module.getHomePrilaBex().getCategory());

                    eventBus.post(new EmptyArg());
                }
            };

            eventBus.post(new ControlDialogRef(vm.createApplianceDialog(applianceObserver)));
        }
    }

    /**
     * Update tab bar
     */
    protected void updateTabBar() {
        if (this.tabBar != null) {
            ContentViewModel vm = this.getViewModel();
            // The bar is shown only with two or more filter items. With zero or one, both the bar
            // and its separator are GONE.
            if (vm != null && vm.getFilterItems().size() > 1) {
                // Each filter item is wrapped in a ValueItemViewModel and tinted with the module's
                // region color.
                this.tabBar.setItems(CollectionUtils.map(vm.getFilterItems(), com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel::new), this.settings.getColor(this.getModule().getRegionColorId()));
                this.tabBar.selectedKey.set(vm.getSearchInput().get());

                this.tabBar.setVisibility(View.VISIBLE);
                this.tabBarSeparator.setVisibility(View.VISIBLE);
            } else {
                this.tabBar.setVisibility(View.GONE);
                this.tabBarSeparator.setVisibility(View.GONE);
            }

        }
    }

    @Nullable
    protected abstract ContentDetailsViewContainer createLeftContainer(Map<String, Object> data);

    @Nullable
    protected abstract ContentDetailsViewContainer createMainContainer(Map<String, Object> data);


    /**
     * Looks up the detail containers; the left one only exists on non-phone layouts.
     */
    protected void updateKeyVisualHeight() {
        if (this.mainView != null) {
            // The left frame is looked up only on non-phone devices. On phones it stays null, so
            // showDetails skips it.
            if (!DeviceInfo.isPhone(getActivity())) {
                this.leftDetailContainer = (FrameLayout) mainView.findViewById(R.id.content_details_tabbar_fragment_left_detail_view);
            }
            this.mainDetailContainer = (FrameLayout) mainView.findViewById(R.id.content_details_tabbar_fragment_main_detail_view);
        }
    }

    /**
     * Rebuilds each frame that exists from data. A subclass may return a null container, which
     * leaves that frame empty. The fragment is set as each container's listener so that onChanged
     * fires.
     */
    private void showDetails(Map<String, Object> data) {
        if (this.leftDetailContainer != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

            // Clearing first makes repeated calls replace the old container instead of stacking
            // new ones.
            this.leftDetailContainer.removeAllViews();

            ContentDetailsViewContainer container = this.createLeftContainer(data);

            if (container != null) {
                container.setListener(this);
                this.leftDetailContainer.addView(container, layoutParams);
            }
        }

        if (this.mainDetailContainer != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

            this.mainDetailContainer.removeAllViews();

            ContentDetailsViewContainer container = this.createMainContainer(data);

            if (container != null) {
                container.setListener(this);
                this.mainDetailContainer.addView(container, layoutParams);
            }
        }
    }

    private void applyBackground() {
        if (this.mainView != null) {
            this.mainView.setBackgroundColor(this.settings.getColor(R.color.light1));
        }
    }
}
