/*
 * Toast card for a fridge-freezer that shows the latest camera image and opens the appliance
 * details when tapped. configureToast decides beforehand whether the toast should appear. It looks
 * the module up by the UUID in the fragment arguments and checks that cameras are enabled and
 * images exist. Once shown, the view setup fills the static texts and appliance icon. onResume
 * then waits for the module to finish initialising before bindViewModel fetches the image and
 * watches the camera flag. handleClick selects the fridge contents section before launching
 * DetailsActivity.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.EmptyArg;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.ToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer2.FridgeFreezerModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.overview.VacationModeOverview;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;

import java.util.Map;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FridgeFreezerToastFragment extends ToastFragment<FridgeFreezerModule, VacationModeOverview> {
    /**
     * Both services are read from the AppContainer singleton when the fragment object is
     * constructed, so AppContainer must already be set up before any instance is created.
     */
    protected ServiceApi restClient = AppContainer.getInstance().getRestService();
    protected LoginController loginManager = AppContainer.getInstance().getLoginController();

    protected HomeApplianceKeyVisual keyVisual;
    protected TextView infoLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The two views are looked up in the view the base returns. The layout from
        // getContentViewStubId must contain both ids, or the later setText and setTitle calls
        // would hit null.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        keyVisual = (HomeApplianceKeyVisual) v.findViewById(R.id.fridge_freezer_camera_toast_fragment_keyvisual);
        infoLabel = (TextView) v.findViewById(R.id.fridge_freezer_camera_toast_fragment_info_label);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoLabel.setText(resourceHelper.getString(R.string.fridgefreezer_toast_description));
        keyVisual.setTitle(resourceHelper.getString(R.string.fridgefreezer_toast_title));
        // Status display is switched off; the toast shows only its title, icon and image.
        keyVisual.setStatusEnabled(false);
        // setIcon and setIconVisible run only when both the module and its appliance data exist;
        // otherwise both calls are skipped.
        if (module != null) {
            HomeAppliance2 data = module.getHomePrilaBex();
            if (data != null) {
                keyVisual.setIcon(resourceHelper.getApplianceIconId(data.getApplianceGroup()));
                keyVisual.setIconVisible(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FridgeFreezerModule fridgeFreezerModule = getModule();

        // bindViewModel runs after the module's initialized stream emits. It is observed on the
        // main thread so that bindViewModel can touch views.
        binder.bindAction(fridgeFreezerModule.getInitialized().observeOn(AndroidSchedulers.mainThread()), () -> {
            bindViewModel();
        });
    }

    public void bindViewModel() {
        final VacationModeOverview vacationModeOverview = getViewModel();
        if (vacationModeOverview != null) {
            // Without an image pair, no fetch happens and the key visual keeps its current image;
            // the camera flag below is still watched.
            Pair image = vacationModeOverview.getApplianceImagePair();
            if (image != null) {
                // The pair's first element must be a CameraImage; its timestamp, together with the
                // logged-in user, identifies which image to fetch.
                CameraImage cameraImage = (CameraImage) image.first;
                restClient.fetchImage(loginManager.getUser(), cameraImage.getTimestamp()).then((image64) -> {
                    // Posting to the main looper keeps the key visual update on the UI thread
                    // whatever thread the fetch callback runs on; the default appliance image is
                    // given as the fallback.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        keyVisual.setImage(image64, resourceHelper.getDefaultApplianceImage());
                    });
                });
            }
            // The camera flag is subscribed on the computation scheduler and delivered on the main
            // thread. Only an explicit false posts EmptyArg, so null or true do nothing.
            binder.bindScheduled(vacationModeOverview.getCamerasEnabled(), (Boolean available) -> {
                if (Boolean.FALSE.equals(available)) {
                    eventBus.post(new EmptyArg());
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    public boolean configureToast(Map<String, Object> arguments) {
        // The module is resolved from the moduleIdentifier argument rather than through getModule.
        // The arguments must therefore hold that UUID, and a module of another class would fail
        // the cast.
        FridgeFreezerModule module = (FridgeFreezerModule) AppContainer.getInstance().getModuleManager().getModuleById((UUID) getArguments().getSerializable("moduleIdentifier"));
        if (module != null && module.isHomeApplianceInitialized()) {
            VacationModeOverview vacationModeOverview = (VacationModeOverview) module.getViewModel();
            if (vacationModeOverview != null) {
                CameraImageHeader cameraImageHeader = vacationModeOverview.getPrilaBex();
                if (cameraImageHeader != null) {
                    // The toast appears only when cameras are enabled and at least one image
                    // exists. For example, cameras on with an empty image list gives false, as
                    // does a missing module, view model or header.
                    return vacationModeOverview.isCamerasEnabled() && cameraImageHeader.getImages().size() > 0;
                }
            }
        }
        return false;
    }

    @Override
    public void handleClick() {
        final VacationModeOverview vacationModeOverview = getViewModel();
        if (vacationModeOverview != null) {
            // The fridge contents section is selected on the view model, and the tap is tracked
            // with the view model's context data, before DetailsActivity is started.
            vacationModeOverview.selectedSectionId().set("Section.Id.FridgeContents");
            Map trackingProperties = getViewModel().getContextDataForTracking();
            trackingManager.track(new TrackingAction("Tap.Toast.Appliance", trackingProperties));
            // No content item is passed, so the details screen receives only the module.
            startActivity(DetailsActivity.createIntent(getActivity(), getModule(), null,(Content)null));
        }
    }

    @Override
    protected int getContentViewStubId() {
        // Layout that must hold the key visual and info label ids looked up in onCreateView.
        return R.layout.fridge_freezer_camera_toast_fragment;
    }
}
