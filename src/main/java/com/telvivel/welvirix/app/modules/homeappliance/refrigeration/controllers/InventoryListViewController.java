/*
 * Shows an inventory list with a filter bar above it and an add button in a footer, inside the
 * sticky scroll view that BaseControl supplies. The constructor reads the inventory presenter from
 * the module's fridge-freezer view model once. getMainView and getFooterView fill the list and
 * button fields, and bindFilterAndAddAction relies on those fields. showControl therefore wires
 * the list and button only after the super call. A tap on the add button posts a modal request on
 * the event bus instead of opening anything directly.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.InventoryItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationBaseAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.InventoryView;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.ListControl.ListControl;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import com.telvivel.welvirix.app.widgets.buttons.RoundButton;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBar;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InventoryListViewController extends BaseControl<RefrigerationBaseAdapter<? extends FridgeFreezerViewModel>> {

    private static final Logger logger = LoggerFactory.getLogger(InventoryListViewController.class);

    private final DatabaseManager databaseManager;
    private final ServiceApi restClient;
    private final EventBus eventBus;

    private CategoryAndFilterBar filterBar;
    private ListControl listControl;
    private RoundButton addButton;
    /**
     * Stays null when the module had no view model at construction time; the list is then left
     * without a view model, but the add button is still wired.
     */
    @Nullable
    private InventoryView inventoryViewModel;

    public InventoryListViewController(Context context, RefrigerationBaseAdapter<? extends FridgeFreezerViewModel> homeApplianceModule, EventBus eventBus, ServiceApi restClient, DatabaseManager databaseManager) {
        super(context, homeApplianceModule);
        this.eventBus = eventBus;
        this.restClient = restClient;
        this.databaseManager = databaseManager;
        // Read only once here, so a view model that the module creates later is never picked up by
        // this controller.
        FridgeFreezerViewModel viewModel = homeApplianceModule.getViewModel();
        if (viewModel != null) {
            this.inventoryViewModel = viewModel.getSettingsViewModel();
        }
    }

    @Override
    public void showControl(StickyScrollView scrollView) {
        super.showControl(scrollView);

        this.scrollView.setFooterBackGroundColorRes(R.color.transparent);
        // Must follow super.showControl, because it dereferences listControl and addButton, which
        // getMainView and getFooterView assign.
        bindFilterAndAddAction();
    }

    @Override
    protected View getMainView() {
        View mainView = View.inflate(context, R.layout.inventory_list_view_controller_main_view, null);
        filterBar = (CategoryAndFilterBar) mainView.findViewById(R.id.inventory_list_section_filter_bar);
        listControl = (ListControl) mainView.findViewById(R.id.inventory_list_section_list_control);
        return mainView;
    }

    @Override
    protected View getFooterView() {
        View footerView = View.inflate(context, R.layout.inventory_list_view_controller_footer, null);
        addButton = (RoundButton) footerView.findViewById(R.id.inventory_list_add_item_button);
        return footerView;
    }

    private void bindFilterAndAddAction() {
        if (inventoryViewModel != null) {
            // The filter bar is the newer CategoryAndFilterBar, whose view model
            // (CategoryAndFilterBarViewModel) the older inventory presenter (a CategoryFilterViewModel)
            // is not, so the bar stays without one.
            listControl.setListControlViewModel(inventoryViewModel);
        }
        // Each tap builds a fresh InventoryItemViewModel inside a one-element
        // ModalViewModelSequence, wraps it in a ModalArg and posts it. The category is read from
        // the module's getHomePrilaBex() at tap time, not when the listener is set.
        addButton.setOnClickListener((v) -> {
            {
                eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(new ModalViewModel[]{
                        new InventoryItemViewModel(context, resourceHelper, eventBus, databaseManager, restClient, null,
                                (homeApplianceModule).getHomePrilaBex().getCategory())}
                ))));
            }
        });
    }
}
