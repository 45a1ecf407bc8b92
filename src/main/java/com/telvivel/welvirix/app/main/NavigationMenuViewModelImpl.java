/*
 * Serves as the view model behind the navigation menu. It keeps four observable values: the parent
 * entries (one per registered module), the child entries for the selected parent, and the selected
 * parent and child ids. setDevice wires the flow. Debounced module add/remove events rebuild the
 * parents, each parent-id change switches the child stream in createChildItems, and the account's
 * user feeds the title and subtitle. The setters of parentMenuId and menuChildren re-write
 * selectedMenuId so the items' selected flags stay in step. closeMenu drops the bindings and
 * clears the parents and the user. Navigation requests and dialogs leave as EventBus posts.
 */
package com.telvivel.welvirix.app.main;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import view.binding.ButtonBinder;
import reactive.bindings.event.EventArgs;
import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.PropertyFactory;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.installation.setup.SetupStepsActivity;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.appliances.AppliancesRegion;
import com.telvivel.welvirix.app.modules.content.cooking.CookingModule;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.modules.content.settings.SettingsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.qrscanner.QrScannerActivity;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.navigation_menu.MenuItemModel;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class NavigationMenuViewModelImpl implements NavigationMenuViewModel {

    private static final Logger log = LoggerFactory.getLogger(NavigationMenuViewModelImpl.class);

    private Context context = null;
    /**
     * Each observe method looks up its stream here under a fixed string key and passes a factory
     * for it.
     */
    private final ObservableCache observableCache = new ObservableCache();
    /**
     * Holds the bindings made in setDevice. closeMenu releases them all with unsubscribeAll.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();

    /**
     * The current user, which is the source of the title and subtitle. super.set is reached only
     * when the new user differs from the stored one by ObjectUtils.isEqual.
     */
    private ObservableValue<User> selectedAppliance = new BaseObservable<User>() {
        @Override
        public void set(User u) {
            setUser(u);
        }

        public void setUser(User user) {
            if (!ObjectUtils.isEqual(get(), user)) {
                super.set(user);
            }
        }
    };

    /**
     * Starts as an empty list. A fresh createModuleItems result replaces it on each debounced
     * module change, and closeMenu resets it to empty.
     */
    private final ObservableValue<List<MenuItemModel>> menuParents = BaseObservable.create(CollectionUtils.<MenuItemModel>listOf());
    /**
     * The child entries of the selected parent, written by the createChildItems binding.
     */
    private final ObservableValue<List<MenuItemModel>> menuChildren = new BaseObservable<List<MenuItemModel>>() {
        @Override
        public void set(@Nullable List<MenuItemModel> s) {
            setChildren(s);
        }

        // After a new list is stored, selectedMenuId is re-set to its own value. This forces
        // updateSelection over the new items, so a rebuilt list gets the right selected flag
        // without the id changing.
        public void setChildren(@Nullable List<MenuItemModel> children) {
            if (!ObjectUtils.isEqual(children, get())) {
                super.set(children);

                // update the selection state of the children
                NavigationMenuViewModelImpl.this.selectedMenuId.set(NavigationMenuViewModelImpl.this.selectedMenuId.get());
            }
        }
    };

    /**
     * The selected parent id, exposed as selectedApplianceId. An equal id is ignored; a new one
     * updates the parents' flags and then the children's.
     */
    private final ObservableValue<UUID> parentMenuId = new BaseObservable<UUID>() {
        @Override
        public void set(@Nullable UUID s) {
            setParent(s);
        }

        public void setParent(@Nullable UUID uuid) {
            if (!ObjectUtils.isEqual(uuid, get())) {
                super.set(uuid);

                // update the selection state of the parents
                updateSelection(NavigationMenuViewModelImpl.this.menuParents.get(), uuid);

                // update the selection state of the children
                NavigationMenuViewModelImpl.this.selectedMenuId.set(NavigationMenuViewModelImpl.this.selectedMenuId.get());
            }
        }
    };

    /**
     * The selected child id. Unlike the other setters this one has no equality check, so setting
     * it to its current value is how the other properties force the children's flags to be
     * re-applied. For example, children [A,B] replaced by a rebuilt [A',B'] with A' sharing A's
     * uuid still ends with A' selected.
     */
    private final ObservableValue<UUID> selectedMenuId = new BaseObservable<UUID>() {
        @Override
        public void set(UUID u) {
            setSelectedId(u);
        }

        public void setSelectedId(UUID value) {
            super.set(value);

            // update the selection state of the children
            updateSelection(NavigationMenuViewModelImpl.this.menuChildren.get(), value);
        }
    };

    /**
     * ValueSupplier supplies reads of selectedMenuId's current value. The lambda handles a new id.
     */
    private final ObservableValue<UUID> currentMenuId = new PropertyFactory<UUID>(ValueSupplier.create(selectedMenuId), uuid -> {
        // A non-null id that differs from the current one is stored, and then the first enabled
        // child is navigated to. That child is not necessarily the item carrying the new id. An
        // equal id does nothing.
        if (uuid != null && !ObjectUtils.isEqual(uuid, selectedMenuId.get())) {
            selectedMenuId.set(uuid);

            final MenuItemModel an1 = CollectionUtils.findFirst(menuChildren.get(), MenuItemModel::isEnabled);
            if (an1 != null) {
                // navigationChanges fires before the navigation post.
                resetSelection();
                navigateToItem(an1);
            }
        } else if (uuid == null) {
            selectedMenuId.set(null);
        }
    }) {
        @Override
        public Observable<UUID> observe() {
            // Observers follow selectedMenuId directly, so they also see ids set through
            // selectAppliance and the internal re-sets.
            return selectedMenuId.observe();
        }
    };

    /**
     * Fired by setMenuOpen with the requested open flag, unless presentation mode shows a dialog
     * instead.
     */
    private final Signal<Boolean> menuOpenState = Signal.create();
    /**
     * Fired without arguments by resetSelection.
     */
    private final Signal navigationChanges = Signal.create();

    protected final ResourceHelper resourceProvider;
    protected final ModuleManager moduleRegistry;
    protected EventBus eventBus;

    /**
     * Constructor flag that isConnected and isDemoMode return. It also gates the QR scanner
     * visibility.
     */
    private final boolean isCompactLayout;

    public NavigationMenuViewModelImpl(Context context, ResourceHelper resourceProvider, ModuleManager moduleRegistry,
                                       EventBus eventBus, boolean isCompactLayout) {
        this.resourceProvider = resourceProvider;
        this.moduleRegistry = moduleRegistry;
        this.eventBus = eventBus;

        this.context = context;
        this.isCompactLayout = isCompactLayout;
    }

    @Override
    public Observable<String> observeTitle() {
        // Merges four sources: the user's first-name stream, which is dropped while screenshot
        // mode is on; screenshot-mode toggles mapped to null; screenshot forename changes, kept
        // only while the mode is on; and an initial null so subscribers get a value at once. Every
        // null becomes getDefaultFirstName(). For example, turning screenshot mode on emits null,
        // which resolves to the screenshot forename, and turning it off resolves to the user's
        // first name.
        final Observable<String> fistNames =
                Observable.merge(
                    selectedAppliance.observe()
                            .flatMap(user -> user != null ? user.getFirstNameObservable() : Observable.just((String) null))
                            .filter(n -> !AppSettings.getScreenshotMode().get()),
                    AppSettings.screenshotModeChanges.toObservable()
                            .map(args -> (String)null),
                    AppSettings.screenshotForeNameChanges.toObservable()
                            .map(event -> event.getValue())
                            .filter(forename -> AppSettings.getScreenshotMode().get()),

                    Observable.just((String)null))
                        .map(first -> first == null ? getDefaultFirstName() : first);

        return observableCache.getOrCreate("NavigationMenuViewModelImpl.getFirstName", () -> fistNames);
    }

    @Override
    public Observable<String> observeSubtitle() {
        // Same four-source shape as observeTitle, but with last names, screenshot surname changes
        // and getDefaultLastName.
        final Observable<String> lastName =
                Observable.merge(
                        selectedAppliance.observe()
                                .flatMap(user -> user != null ? user.getLastNameObservable() : Observable.just((String)null))
                                .filter(n -> !AppSettings.getScreenshotMode().get()),
                        AppSettings.screenshotModeChanges.toObservable()
                                .map(args -> (String)null),
                        AppSettings.screenshotSurNameChanges.toObservable()
                                .map(event -> event.getValue())
                                .filter(forename -> AppSettings.getScreenshotMode().get()),

                        Observable.just((String)null))
                        .map(last -> last == null ? getDefaultLastName() : last);

        return observableCache.getOrCreate("NavigationMenuViewModelImpl.getLastName", () -> lastName);
    }

    @Override
    public boolean isConnected() {
        return this.isCompactLayout;
    }

    @Override
    public boolean isDemoMode() {
        return this.isCompactLayout;
    }

    @Override
    public Observable<List<MenuItemModel>> observeAppliances() {
        return observableCache.getOrCreate("NavigationMenuViewModelImpl.getMenuParents", ParentsObservableSupplier.create(menuParents));
    }

    @Override
    public Observable<Boolean> observeMenuOpen() {
        // Emits true only when a parent is selected and its child list is non-null and non-empty.
        // combineLatest emits nothing until both sources have emitted once.
        return observableCache.getOrCreate("MainNavigationViewModel.getOpenMenu",
                () -> Observable.combineLatest(parentMenuId.observe(), menuChildren.observe(),
                        (parentId, menuItems) -> parentId != null && menuItems != null && menuItems.size() > 0));
    }

    @Override
    public ObservableValue<UUID> selectedApplianceId() {
        // Writes through this property go through setParent, so repeating the current id does
        // nothing.
        return parentMenuId;
    }

    @Override
    public Observable<List<MenuItemModel>> observeChildMenus() {
        return observableCache.getOrCreate("MainNavigationViewModel.getMenuChildren", ChildrenObservableSupplier.create(menuChildren));
    }

    @Override
    public ObservableValue<UUID> selectedChildId() {
        // Writes through this property can trigger navigation, as described on currentMenuId.
        return currentMenuId;
    }

    @Override
    public void selectAppliance(UUID applianceId) {
        // This writes the child id straight into selectedMenuId and skips currentMenuId's
        // navigation, so only the children's selected flags change.
        selectedMenuId.set(applianceId);
    }

    @Override
    public void logout() {
        // Both logout and reload only delegate to setMenuOpen, with false and true respectively.
        setMenuOpen(false);
    }

    @Override
    public void reload() {
        setMenuOpen(true);
    }

    private void setMenuOpen(boolean isOpen) {
        // in presentation mode only an info dialog is shown
        if (AppSettings.getPresentationMode().get()) {
            // The dialog has a title, a message and a single confirm button, all read from string
            // resources.
            final AlertViewFragment.Builder builder =
                    new TextAlertDialog.Factory()
                            .setTitle(resourceProvider.getString(R.string.presentation_mode_logout_title))
                            .setMessage(resourceProvider.getString(R.string.presentation_mode_logout_message))
                            .setButtonNames(new String[]{resourceProvider.getString(R.string.error_alert_confirm_button)});


            eventBus.post(new DialogConfig(builder, (resultId, args) -> {
                /* just show info don't proceed*/
            }));
            // Returning here keeps menuOpenState from firing while presentation mode is on.
            return;
        }
        menuOpenState.fire(this, isOpen);
    }

    @Override
    public Signal<Boolean> observeMenuOpenState() {
        return menuOpenState;
    }

    @Override
    public void setDevice(Account account) {
        // A null account skips only the user bindings; the menu bindings below are still made.
        // Until this method runs, nothing fills menuParents or menuChildren. Each call adds
        // bindings that stay until closeMenu.
        if (account != null) {
            // The current user is set at once, and later users arrive through observeUser2.
            // selectedAppliance ignores an equal user.
            selectedAppliance.set(account.user());
            subscriptions.bind(account.observeUser2(), user -> selectedAppliance.set(user));
        }

        // Each new parent list gets the current parent's selected flag re-applied.
        subscriptions.bind(menuParents.observe(), menuItems -> updateSelection(menuItems, parentMenuId.get()));
        subscriptions.bind(createChildItems(), ListSetterAction.create(menuChildren));
        // Both module streams start with an event, and the 500 ms debounce collapses these into
        // one, so the first parent list appears after about 500 ms of quiet. A burst of add/remove
        // events rebuilds the list once after the last of them.
        subscriptions.bind(observeModuleChanges(), args -> menuParents.set(createModuleItems()));
    }

    @Override
    public void closeMenu() {
        // The bindings are dropped before the values are cleared. parentMenuId, selectedMenuId and
        // menuChildren are left as they are.
        subscriptions.unsubscribeAll();
        menuParents.set(CollectionUtils.<MenuItemModel>listOf());
        selectedAppliance.set(null);
    }

    @Override
    public void resetSelection() {
        // Called before currentMenuId navigates and before the QR scanner opens.
        navigationChanges.fire(this);
    }

    @Override
    public Signal observeSelection() {
        return navigationChanges;
    }

    @Override
    public Observable<Boolean> observeAddApplianceVisible() {
        // Emits true when the selected parent id resolves to an AppliancesRegion module.
        return parentMenuId.observe().map(id -> moduleRegistry.getModuleById(id) instanceof AppliancesRegion);
    }

    @Override
    public void addAppliance() {
        // In demo or presentation mode this does nothing at all.
        if (DemoModeController.isRunning() || AppSettings.getPresentationMode().get()) {
            return;
        }

        final Intent intent = SetupStepsActivity.createIntent(Application.getInstance(), resourceProvider);
        eventBus.post(new NavigationArg(intent));
    }

    @Override
    public void scanQrCode() {
        // Unlike addAppliance, this is not gated by demo or presentation mode.
        resetSelection();
        final Intent intent = QrScannerActivity.createIntent(Application.getInstance());
        eventBus.post(new NavigationArg(intent));
    }

    @Override
    public Observable<Boolean> observeQrScannerVisible() {
        // Shown only in compact layout and only while the QR feature toggle is on; otherwise the
        // stream is the constant false.
        return this.isCompactLayout ? FeatureToggles.observeFeature(resourceProvider, "FeatureToggle.QRCode.Scanner").observe() : Observable.just(false);
    }

    /**
     * A destination takes precedence and is posted wrapped in a NavigationArg. Otherwise the
     * getAppliance() result is posted as the event itself. An item with neither only logs an error
     * and navigates nowhere.
     */
    protected void  navigateToItem(MenuItemModel an1) {
        if (an1.getDestination() != null) {
            eventBus.post(new NavigationArg(an1.getDestination()));
        } else if (an1.getAppliance() != null) {
            eventBus.post(an1.getAppliance());
        } else {
            log.error("{} has neither NavigationHelper nor Event set for navigation!", an1.getClass().getSimpleName());
        }
    }

    private Observable<List<MenuItemModel>> createChildItems() {
        return observableCache.getOrCreate("NavigationMenuViewModelImpl.getChildren",
                () -> selectedApplianceId().observe().switchMap(uuid -> {

                    Observable<List<MenuItemModel>> menuObservable = Observable.just(CollectionUtils.<MenuItemModel>listOf());
                    // A null id, or a module of none of the listed kinds, gives a single empty
                    // list.
                    if (uuid != null) {

                        final AbstractModule module = moduleRegistry.getModuleById(uuid);
                        if (module instanceof AppliancesRegion) {
                            menuObservable = createApplianceItems();
                        } else if (module instanceof CookingModule) {
                            menuObservable = createContentItems((CookingModule) module);
                        } else if (module instanceof ServiceModule) {
                            menuObservable = createContentItems((ServiceModule) module);
                        } else if (module instanceof SettingsModule) {
                            menuObservable = createSettingsItems();
                        }
                    }

                    return menuObservable;
                }));
    }

    /**
     * Builds one ApplianceNavigationItem per non-null module, in registry index order. Null slots
     * are skipped, so a count of 3 with a null at index 1 yields 2 items.
     */
    protected List<MenuItemModel> createModuleItems() {
        List<MenuItemModel> result = CollectionUtils.listOf();

        int moduleCount = moduleRegistry.getModuleCount();
        for (int i = 0; i < moduleCount; i++) {
            final AbstractModule module = moduleRegistry.getModuleAt(i);
            if (module != null) {
                result.add(new ApplianceNavigationItem(this.resourceProvider, module));
            }
        }

        return result;
    }

    private Observable<List<MenuItemModel>> createApplianceItems() {
        // The materialized notification is only a trigger; its content is ignored. The list is
        // rebuilt on each add or remove event and once at the start.
        return observeModules().map(event -> {

            final List<MenuItemModel> result = CollectionUtils.listOf();
            final List<HomeApplianceModule> homeApplianceModules = moduleRegistry.getSortedApplianceModules();

            // The overview entry is built on whatever module sits at index 0 and is omitted when
            // that slot is null.
            AbstractModule module = moduleRegistry.getModuleAt(0);
            if (module != null) {
                result.add(new OverviewNavigationItem(this.resourceProvider, module, R.string.navigation_appliances_overview_title));
            }

            // The appliance entries follow in the order of getSortedApplianceModules, with nulls
            // skipped.
            for (HomeApplianceModule homeApplianceModule : homeApplianceModules) {
                if (homeApplianceModule != null) {
                    result.add(new HomeApplianceMenuItem(this.resourceProvider, homeApplianceModule));
                }
            }

            return result;
        });
    }

    private Observable<List<MenuItemModel>> createSettingsItems() {
        // Stays null when either the module or its view model is missing, which leads to the
        // fallback below.
        Observable<List<MenuItemModel>> menuObservable = null;
        SettingsViewModel viewModel = null;

        final SettingsModule module = moduleRegistry.getSettingsModule();
        if (module != null) {
            viewModel = (SettingsViewModel) module.getViewModel();
        } else {
            // When the module is null, this line and the "view model is null" line below are both
            // logged.
            log.error("The settings region module is null");
        }

        if (viewModel != null) {
            // Each emission rebuilds the list: the overview entry first, then one
            // SettingsNavigationItem per non-null settings view model. A null item list leaves
            // only the overview entry.
            menuObservable = viewModel.observeSettingContentViewModels().map(items -> {
                List<MenuItemModel> _result = CollectionUtils.listOf();

                // add the init-item first
                _result.add(new OverviewNavigationItem(this.resourceProvider, module, R.string.navigation_settings_overview_title));

                // add the settings items
                if (items != null) {
                    for (com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel item : items) {
                        if (item != null) {
                            _result.add(new SettingsNavigationItem(this.resourceProvider, module, item));
                        }
                    }
                } else {
                    log.warn("The settings view model does not contain any items");
                }

                return _result;
            });
        }

        if (menuObservable == null) {
            log.error("The settings view model is null");
            // The fallback is a single empty list, so the menu shows no children instead of
            // failing.
            menuObservable = Observable.just(CollectionUtils.<MenuItemModel>listOf());
        }

        return menuObservable;
    }

    private String getDefaultLastName() {
        // In screenshot mode the stored screenshot surname wins over the user's own.
        if(AppSettings.getScreenshotMode().get()) {
            return AppSettings.getScreenshotSurName().get();
        }

        // The result is null when no user is set.
        return this.selectedAppliance != null && this.selectedAppliance.get() != null ? this.selectedAppliance.get().getLastName() : null;
    }

    private String getDefaultFirstName() {
        // In screenshot mode the stored screenshot forename wins over the user's own.
        if(AppSettings.getScreenshotMode().get()) {
            return AppSettings.getScreenshotForeName().get();
        }

        return this.selectedAppliance != null && this.selectedAppliance.get() != null ? this.selectedAppliance.get().getFirstName() : null;
    }

    private <S extends ContentViewModel, T extends ContentModule<S>> Observable<List<MenuItemModel>> createContentItems(@NonNull T contentModule) {
        // The list is rebuilt on each emission of the module's entries: an overview entry titled
        // for cooking or service first, then one entry per content item. A module that is neither
        // cooking nor service yields an empty list.
        return contentModule.getViewModel().getEntriesObservable().map(items -> {

            final List<MenuItemModel> result = CollectionUtils.listOf();

            // add the init-item first
            boolean isCooking = false;
            if (contentModule instanceof CookingModule) {
                isCooking = true;
                result.add(new OverviewNavigationItem(this.resourceProvider, contentModule, R.string.navigation_gusto_overview_title));
            } else if (contentModule instanceof ServiceModule) {
                result.add(new OverviewNavigationItem(this.resourceProvider, contentModule, R.string.navigation_service_overview_title));
            }

            // add the content items
            for (ContentItem item : items) {
                // The isCooking flag is computed once before the loop, so each item does not
                // repeat the instanceof check.
                if (isCooking) {
                    result.add(new CookingNavigationItem(this.resourceProvider, item, (CookingModule) contentModule));
                } else if (contentModule instanceof ServiceModule) {
                    result.add(new ServiceNavigationItem(this.resourceProvider, item, (ServiceModule) contentModule));
                }
            }

            return result;
        });
    }

    private Observable<rx.Notification<EventArgs<AbstractModule>>> observeModules() {
        // Emits events from both module sources, starting with one event carrying a null module.
        // materialize also turns an error or completion of the sources into one more item, so it
        // causes a final rebuild and does not end the child stream with an error.
        return Observable
                .merge(
                        moduleRegistry.getApplianceAdded().toObservable(),
                        moduleRegistry.getApplianceRemoved().toObservable())
                .startWith(EventArgs.create(this, null))
                .materialize();
    }

    private Observable observeModuleChanges() {
        // Each source gets its own startWith event, which the debounce then merges into a single
        // initial trigger.
        return Observable.merge(moduleRegistry.getApplianceAdded().toObservable().startWith(EventArgs.create(this, null)),
                moduleRegistry.getApplianceRemoved().toObservable().startWith(EventArgs.create(this, null)))
                .debounce(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets each item's flag to whether its uuid equals selectedId, and does nothing on a null or
     * empty list. A null selectedId clears every flag, because equals(null) is false.
     */
    private void updateSelection(List<MenuItemModel> menuItems, UUID selectedId) {
        if (!CollectionUtils.isNullOrEmpty(menuItems)) {
            for (MenuItemModel menuItem : menuItems) {
                menuItem.setSelected(menuItem.getUuid().equals(selectedId));
            }
        }
    }
}
