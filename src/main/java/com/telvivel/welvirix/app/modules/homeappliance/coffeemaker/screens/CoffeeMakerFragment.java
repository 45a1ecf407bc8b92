/*
 * Coffee maker control screen built on the generic appliance control fragment. It adds a lazily
 * created playlist control for the playlist section and supplies CoffeeMakerAdapter as the item
 * adapter. It keeps the screen awake while a playlist runs. On recreation from saved state it
 * re-attaches the display-name validator to any of three alert dialogs the fragment manager
 * restored.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.screens;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.EmptyArg;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.controls.CoffeePlaylistView;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.notifications.CoffeeMakerAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;

import rx.schedulers.Schedulers;

public class CoffeeMakerFragment extends HomeApplianceControlFragment<HomeApplianceModule<CoffeeMakerViewModel>, CoffeeMakerViewModel> {

    /**
     * Created on the first request for the playlist section and then reused, so repeated layout
     * passes share one controller.
     */
    private CoffeePlaylistView playlistController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the fragment is recreated. It looks up each of the three alert dialogs by
        // tag, and any that exist get the validator back, since fields set on a fragment object
        // are not kept across recreation.
        if(savedInstanceState != null) {
            applyCharacterValidation(getActivity().getSupportFragmentManager().findFragmentByTag("ADD_TO_PLAYLIST_ALERT_VIEW"));
            applyCharacterValidation(getActivity().getSupportFragmentManager().findFragmentByTag("MY_COFFEE_ALERT_VIEW"));
            applyCharacterValidation(getActivity().getSupportFragmentManager().findFragmentByTag("MY_COFFEE_RENAME_ALERT_VIEW"));
        }
    }

    @Override
    protected BaseControl getControlViewController(String category) {
        BaseControl result;
        // Only the playlist section is handled here; every other category goes to the superclass.
        if ("Section.Id.CoffeePlaylist".equals(category)) {
            // Needs getActivity() and module, so it relies on being called while the fragment is
            // attached.
            if (playlistController == null) {
                playlistController = new CoffeePlaylistView(getActivity(), module);
            }
            result = playlistController;
        } else {
            result = super.getControlViewController(category);
        }
        return result;
    }

    @Override
    protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
        return CoffeeMakerAdapter.class;
    }

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();

        CoffeeMakerViewModel viewModel = getViewModel();
        // Without a view model nothing is bound, so the keep-screen-on behaviour is simply absent.
        if (viewModel != null) {
            // register callback to prevent device from standby
            binder.bindScheduled(viewModel.playlistRunning.observe(), keepScreenOn -> {
                DeviceInfo.setKeepScreenOn(getActivity(), keepScreenOn);
                eventBus.post(new EmptyArg());
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    private void applyCharacterValidation(final Fragment fragment) {
        CoffeeMakerViewModel viewModel = getViewModel();
        // Does nothing for a missing or non-alert fragment or when the view model is absent. The
        // validator comes from the view model and the error text from string resources.
        if (fragment != null && fragment instanceof AlertViewFragment && viewModel != null) {
            ((AlertViewFragment) fragment).setInputValidator(
                    viewModel.getDisplayNameValidator(),
                    resourceHelper.getString(R.string.coffeemaker_character_validation_invalid_characters));
        }
    }
}
