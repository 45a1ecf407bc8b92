/*
 * Shows one overview child fragment per home appliance module, plus an add-appliance panel while
 * fewer than two appliances exist. On resume it runs updateContent once, then again whenever the
 * module manager reports an added or removed HomeApplianceModule, with those signals passed
 * through stateRelay and throttled. updateContent first removes child fragments whose tag no
 * longer names a module. It then detaches every child and reattaches or adds one per current
 * module, using the module identifier string as the fragment tag.
 */
package com.telvivel.welvirix.app.modules.content.appliances.region;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.installation.setup.SetupStepsActivity;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.fragment.BasicModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.buttons.AddHomeApplianceButton;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import reactive.bindings.event.Signal;

public class AppliancesFragment extends BasicModuleFragment {
    private final static Logger logger = LoggerFactory.getLogger(AppliancesFragment.class);

    /**
     * Read from the app container when the fragment object is constructed, before any view exists.
     */
    private final ModuleManager moduleManager = AppContainer.getInstance().getModuleManager();

    private RelativeLayout addHaLayout;
    private AddHomeApplianceButton addButton;
    private ViewGroup contentContainer;

    /**
     * Collects appliance change events so that a burst of them leads to one throttled
     * updateContent call.
     */
    private final Signal stateRelay = Signal.create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appliances_region_fragment, container, false);
        addHaLayout = (RelativeLayout) view.findViewById(R.id.appliances_region_fragment_add_ha_layout);
        addButton = (AddHomeApplianceButton) view.findViewById(R.id.appliances_region_fragment_add_ha_button);
        contentContainer = (ViewGroup) view.findViewById(R.id.appliances_region_fragment_content);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addButton.setOnClickListener(view1 -> startActivity(SetupStepsActivity.createIntent(getActivity(), resourceHelper)));

        // In demo or presentation mode the add button stays visible but disabled; the setting's
        // value is unboxed to boolean.
        if (DemoModeController.isRunning() || (boolean) AppSettings.getPresentationMode().get()) {
            addButton.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResId() {
        final int brandResId = R.drawable.brandlogo_welvirix_appliances;
        return brandResId;
    }

    @Override
    public void onResume() {
        super.onResume();

        // throttleLast emits only the last signal of each 500 ms window, so adding three
        // appliances in quick succession triggers a single refresh.
        binder.bindScheduled(
                stateRelay.toObservable().throttleLast(500L, TimeUnit.MILLISECONDS),
                notification -> updateContent(),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // Any added or removed home appliance module triggers a content update
        binder.bind(moduleManager.getApplianceAdded(), v -> {
            final AbstractModule module = v.getValue();
            if (module instanceof HomeApplianceModule) {
                stateRelay.fire(AppliancesFragment.this);
            }
        });

        binder.bind(moduleManager.getApplianceRemoved(), v -> {
            final AbstractModule module = v.getValue();
            if (module instanceof HomeApplianceModule) {
                stateRelay.fire(AppliancesFragment.this);
            }
        });

        // Runs once right away, since the bindings above only react to later changes.
        updateContent();
    }

    private void refreshFragments() {
        //detach all old fragments
        FragmentManager childManager = getChildFragmentManager();
        // Pending commits are run first so that getFragments reflects them before everything is
        // detached.
        childManager.executePendingTransactions();
        FragmentTransaction transaction = childManager.beginTransaction();
        List<Fragment> childFragments = childManager.getFragments();
        if (childFragments != null) {
            for (final Fragment childFragment : childFragments) {
                if(childFragment != null) {
                    transaction.detach(childFragment);
                }
            }
        }
        transaction.commit();

        // The detaches must be applied before the lookups below so that isDetached reports them.
        childManager.executePendingTransactions();

        List<HomeApplianceModule> modules = CollectionUtils.copyList(moduleManager.getApplianceModules());

        if (addHaLayout != null && contentContainer != null) {
            // The panel is taken out whenever any appliance exists and put back at the end for
            // exactly one, so it sits after that overview. With zero it stays where it is, and
            // with two or more it is gone.
            if (modules.size() > 0) {
                contentContainer.removeView(addHaLayout);
            }
        }

        for (final HomeApplianceModule module : modules) {
            // Tags are module identifier strings, which lets a fragment detached above be found
            // and reattached instead of created again.
            Fragment frag = childManager.findFragmentByTag(module.getIdentifier().toString());
            if (frag == null) {
                frag = module.createFragment(HomeApplianceOverviewFragment.class);
            }
            if (frag != null) {
                // A found fragment was detached above and is reattached; a newly created one is
                // added into the content container under its tag.
                if (frag.isDetached()) {
                    //attach fragment if detached
                    childManager.beginTransaction().attach(frag).commit();
                }
                else if (!frag.isAdded()) {
                    //add fragment
                        childManager.beginTransaction()
                                .add(R.id.appliances_region_fragment_content, frag, module.getIdentifier().toString())
                                .commit();
                }
            }
        }
        // Adds and attaches are applied before the container's child count decides where the panel
        // goes.
        childManager.executePendingTransactions();

        if (modules.size() < 2 ){
            if (addHaLayout.getParent() == null && contentContainer != null) {
                contentContainer.addView(addHaLayout, contentContainer.getChildCount());
            }
        }
    }

    /**
     * Stale fragments must go first; otherwise refreshFragments would only detach them and leave
     * them in the manager.
     */
    private void updateContent() {
        removeStaleFragments();
        refreshFragments();
    }

    private void removeStaleFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.executePendingTransactions();
        if (fragmentManager.getFragments() != null) {
            for (final Fragment fragment : fragmentManager.getFragments()) {
                if (fragment == null) {
                    continue;
                }
                final String tag = fragment.getTag();
                // The tag set when adding is parsed back into the module identifier; a fragment
                // whose module no longer exists is removed.
                final AbstractModule module = moduleManager.getModuleById(UUID.fromString(tag));
                if (module == null) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                }
            }
        }
    }
}
