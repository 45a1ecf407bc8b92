/*
 * Final Nest pairing step, which lets the user choose a household for the linked Nest account.
 * onCreate sets the button and info label resources and starts a REST fetch. onCreateView inflates
 * the layout and finds the description and selection views. onViewCreated wires the next and right
 * navigation buttons to simply advance, then binds a household view model built from the logged-in
 * account. Binding happens only when both the user and its Nest account exist.
 */
package com.telvivel.welvirix.app.installation.integrated_services_pairing.nest_pairing;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingSettingsStepFragment;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingStepView;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.settings.generic.items.PrimaryHouseholdViewModel;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsEnumExpandableListItem;

public class NestPairingSettingsFragment extends PairingSettingsStepFragment<PairingStepView> {
    private SettingsEnumExpandableListItem householdSelectionItem;
    private PrimaryHouseholdViewModel householdAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so its fields and the bound
        // adapter survive.
        setRetainInstance(true);
        // The fetch is started once per fragment creation; its result is not read in this class.
        restClient.fetchCurrentG();
        // The label resources are set in onCreate, so they are already in place when the view is
        // created.
        buttonLabelRes = R.string.setup_nest_settings_finish_button;
        infoLabelRes = R.string.setup_nest_settings_info_label;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nest_pairing_first_settings_step_fragment, container, false);
        // descriptionView is a field the base class reads, so it must be assigned here, before the
        // view is created.
        descriptionView = (TextView) rootView.findViewById(R.id.nest_pairing_first_settings_step_fragment_description);
        householdSelectionItem = (SettingsEnumExpandableListItem) rootView.findViewById(R.id.nest_pairing_first_settings_step_fragment_household_selection_item);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both the button bar's next and the navigation bar's right button only advance; the
        // selection takes effect through the bound view model.
        host.setNextClickListener(v -> host.nextStep());
        host.setNavigationRightClickListener(v -> host.nextStep());

        Account account = loginManager.getUser();
        // Without a user or Nest account, the selection item is left unbound and the step shows no
        // households.
        if (account != null) {
            NestAccount home = account.nestAccount();
            if (home != null) {
                this.householdAdapter = new PrimaryHouseholdViewModel(getActivity(), resourceHelper, home, restClient);
                this.householdAdapter.setExpanded(true);
                // The item is reset before each bind, so a recreated view does not keep state from
                // an earlier binding.
                this.householdSelectionItem.reset();
                this.householdSelectionItem.bind(householdAdapter);
            }
        }
    }

    @Override
    protected Class<PairingStepView> getActivityClass() {
        return PairingStepView.class;
    }
}
