/*
 * Drives a navigation menu from a hand-built NavigationMenuViewModel with four top-level items and
 * fixed sub menus, and hands that model to the NavigationMenu in the layout. Selecting a top-level
 * item goes through selectedAppliance.set: it swaps in that item's child list, toggles the
 * selection, and refreshes each item's selected flag. observeMenuOpen and
 * observeAddApplianceVisible are derived from the selectedAppliance stream. selectedChild toggles
 * the same way over the current child list. Items are told apart only by random UUIDs created when
 * each list is built.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.params.Param;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.navigation_menu.MenuItemModel;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenu;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;

import java.util.List;
import java.util.UUID;

import rx.Observable;

public class ControlLibraryNavigationFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_navigation_menu_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final NavigationMenu navigationMenu = view.findViewById(R.id.control_library_navigation_menu);
        // The model is built here, after the view exists, so resourceHelper is available when
        // createMenuItems builds the icons and colors.
        navigationMenu.viewModel.set(createNavigationMenuViewModel());
    }

    private NavigationMenuViewModel createNavigationMenuViewModel() {
        return new NavigationMenuViewModel() {
            // One ObservableCache per view model keys the derived streams by fixed strings.
            // observeMenuOpen and observeChildMenus go through it, with the supplied lambda or
            // caller used to build each stream.
            private final ObservableCache cache = new ObservableCache();
            // BaseObservable is used as a raw type, so set takes an Object and casts it to UUID.
            // Any other type throws a ClassCastException, and null passes through as no selection.
            private final ObservableValue<UUID> selectedAppliance = new BaseObservable() {
                @Override
                public void set(@Nullable Object value) {
                    updateSelection((UUID) value);
                }

                public void updateSelection(@Nullable UUID id) {
                    // The child list is replaced before the selection is written. Subscribers
                    // reacting to the new selection, such as observeMenuOpen reading
                    // childMenuItems.get(), therefore already see the matching children.
                    childMenuItems.set(childrenFor(id));
                    // Writing the same id twice clears the selection: with A selected, set(A)
                    // stores null, while set(B) stores B. The children are still computed from the
                    // incoming id, so after a toggle-off the child list holds A's children while
                    // the selection is null.
                    super.set(
                            id != null && !id.equals(get()) ? id : null
                    );
                    // Marks exactly the item whose UUID equals the new value. After a toggle to
                    // null, none match, because UUID.equals(null) is false.
                    for (MenuItemModel menuItem : appliances.get()) {
                        menuItem.setSelected(menuItem.getUuid().equals(get()));
                    }
                }
            };
            private final ObservableValue<UUID> selectedChild = new BaseObservable() {
                @Override
                public void set(@Nullable Object value) {
                    updateSelection((UUID) value);
                }

                // Same toggle rule as the top-level selection, but the child list is left
                // untouched and only the current childMenuItems are re-marked.
                public void updateSelection(@Nullable UUID id) {
                    super.set(
                            id != null && !id.equals(get()) ? id : null
                    );
                    for (MenuItemModel menuItem : childMenuItems.get()) {
                        menuItem.setSelected(menuItem.getUuid().equals(get()));
                    }
                }
            };
            // The top-level list is built once per model and never replaced. childrenFor depends
            // on its four entries staying in this order.
            private final ObservableValue<List<MenuItemModel>> appliances = BaseObservable.create(createMenuItems());
            private final ObservableValue<List<MenuItemModel>> childMenuItems = BaseObservable.create(CollectionUtils.listOf());

            @Override
            public Observable<String> observeTitle() {
                // The title and subtitle are fixed strings, each emitted once.
                return Observable.just("Erika");
            }

            @Override
            public Observable<String> observeSubtitle() {
                return Observable.just("Beispiel");
            }

            @Override
            public Observable<List<MenuItemModel>> observeAppliances() {
                return appliances.observe();
            }

            @Override
            public void selectAppliance(UUID uuid) {

            }

            @Override
            public Observable<Boolean> observeMenuOpen() {
                // Open means an item is selected and it has children. Selecting the fourth
                // top-level item gives an empty child list and so reads false, as does clearing
                // the selection.
                return cache.getOrCreate(
                        "ControlLibraryNavigationFragment.getOpenMenu",
                        () -> selectedAppliance.observe().map(id -> {
                            return id != null && childMenuItems.get().size() > 0;
                        })
                );
            }

            @Override
            public ObservableValue<UUID> selectedApplianceId() {
                return selectedAppliance;
            }

            @Override
            public Observable<List<MenuItemModel>> observeChildMenus() {
                // The child-menu stream is the childMenuItems value's own observe() stream, passed
                // to the cache through MenuChildrenObservableCaller.
                return cache.getOrCreate(
                        "ControlLibraryNavigationFragment.getMenuChildren",
                        MenuChildrenObservableCaller.of(childMenuItems)
                );
            }

            @Override
            public ObservableValue<UUID> selectedChildId() {
                return selectedChild;
            }

            @Override
            public Observable<Boolean> observeAddApplianceVisible() {
               // addPosition ends up as the index of the selected item. The result is true
               // both when none are selected and when index 0 is, because both leave
               // addPosition at 0.
               return selectedAppliance.observe().map(id -> {
               int addPosition = 0;
                for(int i = 0; i < appliances.get().size(); i++)
                {
                    // A null id matches no item, which leaves addPosition at 0.
                    if(appliances.get().get(i).getUuid().equals(id))
                        addPosition = i; }

                return addPosition == 0;
               });
            }

            @Override
            public Observable<Boolean> observeQrScannerVisible() { return Observable.empty(); }

            @Override
            public void addAppliance() {

            }

            @Override
            public void scanQrCode() {

            }

            @Override
            public void closeMenu() {

            }

            @Override
            public Signal observeMenuOpenState() {
                return null;
            }

            @Override
            public Signal observeSelection() {
                return null;
            }

            @Override
            public void resetSelection() {

            }

            @Override
            public void reload() {

            }

            // Maps a tapped top-level id to a new child list by comparing UUID strings against
            // positions 0 to 3 of the appliances list. If that list held fewer than four items,
            // get would throw IndexOutOfBoundsException. A null id, the fourth item, or an unknown
            // id all give an empty list.
            private List<MenuItemModel> childrenFor(UUID id) {
                List<MenuItemModel> children = CollectionUtils.listOf();
                if (id != null) {
                    String touchedId = id.toString();
                    // Geräte, Essen, Abfall, Einstellungen
                    List<MenuItemModel> modelList = appliances.get();
                    String idDevice = modelList.get(0).getUuid().toString();
                    String idFood = modelList.get(1).getUuid().toString();
                    String idWaste = modelList.get(2).getUuid().toString();
                    String idSettings = modelList.get(3).getUuid().toString();

                    if (idDevice.equals(touchedId)) {
                        children = createDeviceSubMenuItems();
                    } else if (idFood.equals(touchedId)) {
                        children = createFoodSubMenuItems();
                    } else if (idWaste.equals(touchedId)) {
                        children = createWasteSubMenuItems();
                    } else if (idSettings.equals(touchedId)) {
                        // the settings entry has no sub menu items
                    }
                }
                return children;
            }

            @Override
            public void setDevice(Account account) {

            }

            @Override
            public void logout() {

            }

            @Override
            public boolean isDemoMode() {
                // Both flags are constant true for this demo model.
                return true;
            }

            @Override
            public boolean isConnected() {
                return true;
            }
        };
    }

    /**
     * Creates the four top-level items, each with a fresh random UUID and initially unselected.
     * The list order sets both the menu order and the positions that childrenFor checks.
     */
    private List<MenuItemModel> createMenuItems() {
        List<MenuItemModel> menuItems = CollectionUtils.listOf(
                createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_blue),
                        false, resourceHelper.getDrawableById(R.drawable.appliances_small_icon), "Ger\u00e4te"),
                createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_orange),
                        false, resourceHelper.getDrawableById(R.drawable.recipes_small_icon), "Genus"),
                createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_green),
                        false, resourceHelper.getDrawableById(R.drawable.service_small_icon), "Service"),
                createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.gray6),
                        false, resourceHelper.getDrawableById(R.drawable.settings_small_icon), "Settings"));

        return menuItems;
    }

    /**
     * Each call creates new items with new random UUIDs. An id held by selectedChild therefore
     * never matches the items of a freshly built child list.
     */
    private List<MenuItemModel> createDeviceSubMenuItems()
    {
       List<MenuItemModel> subMenuItems = CollectionUtils.listOf(
               createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_blue),
                       false, resourceHelper.getDrawableById(R.drawable.recipes_small_icon), "Der Ger\u00e4t"),
               createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_blue),
                       false, resourceHelper.getDrawableById(R.drawable.appliances_small_icon), "Genossoss"),
               createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_blue),
                       false, resourceHelper.getDrawableById(R.drawable.service_small_icon), "Waschmaschine"));

       return subMenuItems;
    }

    private List<MenuItemModel> createFoodSubMenuItems()
    {
        List<MenuItemModel> subMenuItems = CollectionUtils.listOf(
                createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_orange),
                        false, resourceHelper.getDrawableById(R.drawable.appliances_small_icon), "Essen"),
                createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_orange),
                        false, resourceHelper.getDrawableById(R.drawable.recipes_small_icon), "Salat"));

        return subMenuItems;
    }

    private List<MenuItemModel> createWasteSubMenuItems()
    {
        List<MenuItemModel> subMenuItems = CollectionUtils.listOf(
                createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_green),
                        false, resourceHelper.getDrawableById(R.drawable.appliances_small_icon), "Biom\u00fcll"),
                createMenuItem(UUID.randomUUID(), resourceHelper.getColor(R.color.hc_green),
                        false, resourceHelper.getDrawableById(R.drawable.recipes_small_icon), "Dings"));

        return subMenuItems;
    }

    /**
     * Returns an anonymous MenuItemModel that captures the arguments. Only the selected flag can
     * change, and it is kept in a BaseObservable seeded with the selected argument.
     */
    private MenuItemModel createMenuItem(UUID itemData, @ColorInt int color, boolean selected, Drawable icon, String title) {
        return new MenuItemModel() {
            private final ObservableCache cache = new ObservableCache();
            private final ObservableValue<Boolean> selectedValue = BaseObservable.create(selected);
            private final UUID itemUuid = itemData;

            @Override
            public int getPosition() {
                return color;
            }

            @Override
            public Observable<Boolean> observeSelected() {
                // Each item has its own cache, so the fixed key is shared only between calls on
                // the same item. They get the selectedValue stream through
                // SelectedObservableCaller.
                return cache.getOrCreate("NavigationMenuItemViewModel.isSelected", SelectedObservableCaller.of(selectedValue));
            }

            @Override
            public Observable<Drawable> observeIcon() {
                return Observable.just(icon);
            }

            @Override
            public Observable<String> observeTitle() {
                return Observable.just(title);
            }

            @Override
            public void setSelected(boolean s) {
                // Called from the selection handlers in the view model to mark or unmark this
                // item.
                selectedValue.set(s);
            }

            @Override
            public Boolean isEnabled() {
                // Reports the same value as the selected flag, so an item reads as enabled exactly
                // while it is selected.
                return selectedValue.get();
            }

            @Override
            public int getId() {
                // Every item reports id 0, so code in this file tells items apart by getUuid only.
                return 0;
            }

            @Override
            public UUID getUuid() {
                return itemUuid;
            }

            @Override
            public NavigationArgs getDestination() {
                return null;
            }

            @Override
            public Param getAppliance() {
                return null;
            }
        };
    }

}
