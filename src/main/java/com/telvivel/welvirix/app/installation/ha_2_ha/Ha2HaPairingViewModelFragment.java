/*
 * Builds the pairing models once, for the appliance named in its arguments, and keeps them across
 * configuration changes by retaining itself. The models receive lambdas that read the action
 * fields at call time. This lets the setters swap the activity behind them without rebuilding
 * anything.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Retained fragment creating the {@link Ha2HaPairingModels} of the pairing flow.
 */
public class Ha2HaPairingViewModelFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(Ha2HaPairingViewModelFragment.class);

    private Ha2HaPairingModels pairingModels;
    /**
     * Taken from the application container when the fragment object is constructed.
     */
    private final ModuleManager moduleManager = AppContainer.getInstance().getModuleManager();

    private Action0 onCloseAction;
    private Action0 onFinishAction;
    private Action1<Integer> progressColorListener;

    /**
     * The setters must be called before onCreate. The models call through these fields, so a
     * recreated activity can point them at itself.
     */
    public void setOnCloseAction(Action0 action) {
        onCloseAction = action;
    }

    public void setOnFinishAction(Action0 action) {
        onFinishAction = action;
    }

    public void setProgressColorListener(Action1<Integer> listener) {
        progressColorListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps pairingModels, and the view model inside them, alive when
        // the activity is recreated.
        setRetainInstance(true);

        // getArguments must be non-null here; the activity sets the bundle before adding this
        // fragment.
        String homeApplianceIdentifier = getArguments().getString(Ha2HaPairingStepsActivity.HOME_APPLIANCE_ID_EXTRA);

        HomeApplianceModule module = moduleManager.getApplianceModuleById(homeApplianceIdentifier);
        if (module != null) {
            HomeAppliance appliance = module.getHomeAppliance();
            HomeAppliance2 prilaBex = module.getHomePrilaBex();

            // Each field is wrapped in a lambda so that it is read only when the action fires,
            // which reaches whichever activity set it last. A field that is still null at that
            // moment throws NullPointerException.
            pairingModels = Ha2HaPairingModelsImpl.create(
                    dao,
                    resourceHelper,
                    getActivity(),
                    () -> onCloseAction.call(),
                    () -> onFinishAction.call(),
                    color -> progressColorListener.call(color),
                    appliance,
                    prilaBex,
                    prilaBex.getAccount());
        } else {
            // Without a module, pairingModels stays null and both step fragments skip their setup.
            LOG.error("Can not create Ha2HaPairingViewModel because no HomeApplianceModule with identifier {} was found", homeApplianceIdentifier);
        }
    }

    @Nullable
    public Ha2HaPairingModels getPairingModels() {
        return pairingModels;
    }
}
