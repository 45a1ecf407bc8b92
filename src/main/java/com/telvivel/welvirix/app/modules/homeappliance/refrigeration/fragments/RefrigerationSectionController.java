/*
 * Control fragment for fridge-freezer appliances. It adds hidden light-source and ice-dispenser
 * indicators to the key visual header, and once the appliance is initialized it binds them to the
 * view model, showing each only while its value is readable. It also supplies the control view for
 * each section id: a cached contents view chosen by a feature toggle, a fresh inventory list, or
 * the superclass default.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationBaseAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers.FridgeFreezerContentsView;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers.InventoryListViewController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers.MiriVelViewController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.widgets.IceDispenserIndicator;
import com.telvivel.welvirix.app.widgets.LightSourceIndicator;

import rx.schedulers.Schedulers;

public class RefrigerationSectionController<T extends RefrigerationBaseAdapter<V>, V extends FridgeFreezerViewModel> extends HomeApplianceControlFragment<T, V> {
    /**
     * Created on the first FridgeContents request and reused after that, so the feature toggle is
     * only read when it is first created.
     */
    private BaseControl controlViewController;
    private LightSourceIndicator lightSource;
    private IceDispenserIndicator iceDispenser;
    /**
     * Handed to each new InventoryListViewController.
     */
    private final ServiceApi restService = AppContainer.getInstance().getRestService();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both indicators start GONE; only their readable bindings make them visible, and
        // appliances without the feature never get those bindings.
        lightSource = new LightSourceIndicator(getActivity());
        lightSource.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(lightSource);

        iceDispenser = new IceDispenserIndicator(getActivity());
        iceDispenser.setVisibility(View.GONE);
        keyVisual.addLeftHeaderView(iceDispenser);
    }

    @Override
    protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
        // The older control panel's item adapter: RefrigerationMcpControlAdapter is the newer panel's.
        return HomeApplianceMcpControlAdapterImpl.class;
    }

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();

        final V vm = getViewModel();
        if (vm != null) {
            bindIceDispenser(vm);
            bindLightSource(vm);
            // distinctUntilChanged means images are refreshed once per switch to the inventory
            // section, not on repeated emissions of the same id.
            binder.bind(vm.selectedSectionId().observe().distinctUntilChanged(), sectionId -> {
                if ("Section.Id.Inventory".equals(sectionId)) {
                    vm.refreshImages();
                }
            });
        }
    }

    @Override
    protected BaseControl getControlViewController(String sectionId) {
        final BaseControl result;
        if ("Section.Id.FridgeContents".equals(sectionId)) {
            // get() reads the toggle's value at this moment; the choice is fixed once
            // controlViewController is set.
            if (FeatureToggles.observeFeature(resourceHelper, "Featuretoggle.Refrigeration.Object.Recognition.Support").get()) {
                if (controlViewController == null) {
                    controlViewController = new MiriVelViewController(getActivity(), getModule());
                }
            } else {
                if (controlViewController == null) {
                    controlViewController = new FridgeFreezerContentsView(getActivity(), getModule());
                }
            }
            result = controlViewController;
        } else if ("Section.Id.Inventory".equals(sectionId)) {
            // Unlike the contents view, a new inventory controller is built on every request.
            result = new InventoryListViewController(getActivity(), getModule(), eventBus, restService, dao);
        } else {
            result = super.getControlViewController(sectionId);
        }

        return result;
    }

    private void bindIceDispenser(final V viewModel) {
        // Without a dispenser the indicator stays hidden and gets no bindings or click listener.
        if (!viewModel.hasDispenser()) {
            iceDispenser.setVisibility(View.GONE);
        } else {
            binder.bindScheduled(viewModel.isDispenserReadable(), visible -> iceDispenser.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.isDispenserWritable(), IceDispenserEnabledAction.create(iceDispenser), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            // Null values are skipped, so the indicator keeps its last selected state.
            binder.bindScheduled(viewModel.getDispenserEnabledObservable(), enabled -> {
                if (enabled != null) {
                    iceDispenser.setSelected(enabled);
                }
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            // A click requests the opposite of the shown state: if selected, it asks for false.
            // The indicator's selected state only changes when the dispenser-enabled stream emits.
            iceDispenser.setOnClickListener(view -> viewModel.setDispenserEnabled(!iceDispenser.isSelected()));

            binder.bind(viewModel.getDispenserIcon(), drawable -> iceDispenser.setIcon(drawable));
        }
    }

    private void bindLightSource(V viewModel) {
        // Same pattern as the dispenser: no external light means no bindings, and the indicator
        // stays hidden.
        if (!viewModel.hasExternalLight()) {
            lightSource.setVisibility(View.GONE);
        } else {
            binder.bindScheduled(viewModel.isExternalLightReadable(), visible -> lightSource.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getExternalLightObservable(), enabled -> {
                if (enabled != null) {
                    lightSource.setSelected(enabled);
                }
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

            binder.bind(viewModel.getExternalLightIcon(), drawable -> lightSource.setIcon(drawable));

            // Ties the light-settings view to the light indicator as its button.
            binder.bindButton(viewModel.createLightSettingsView(), lightSource);
        }
    }
}
