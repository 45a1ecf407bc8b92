/*
 * Activity that hosts the remote diagnostics flow as a single step. createIntent builds the launch
 * intent with that step and stores the appliance identifier under the module extra. onCreate
 * builds the view model, looks the appliance up by that identifier, initializes the model and
 * hides the breadcrumb. The step fragment later reads the model back through getViewModel.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsActivity;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;

import java.util.UUID;

public class RemoteDiagnosticsStepsActivity extends StepsActivity implements RemoteDiagnosticsView
{

	static class Extras
	{
		/**
		 * Key shared by createIntent and onCreate; both must use it for the appliance to be found.
		 */
		public static String MODULE = "module";
	}

	private final ModuleManager moduleManager = AppContainer.getInstance().getModuleManager();
	private RemoteDiagnosticsAccessViewModel viewModel;

	/**
	 * Creates the intent that starts the remote diagnostics steps for the given appliance.
	 *
	 * @param caller the calling context
	 * @param appliance home appliance module whose identifier is passed as extra
	 *
	 * @return the created intent
	 */
	public static Intent createIntent( final Context caller, final HomeApplianceModule appliance )
	{
		final Intent result = StepsActivity.createIntent(
				caller,
				RemoteDiagnosticsStepsActivity.class,
				StepDescriptor.< RemoteDiagnosticsView > create( R.string.remote_diagnostics_access_main_title, AllowAccessStepFragment.class ) );
		// onCreate reads this extra back as a serializable UUID, so the identifier must be one.
		result.putExtra( Extras.MODULE, appliance.getIdentifier() );
		return result;
	}

	@Override
	protected void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		viewModel = new RemoteDiagnosticsAccessViewModel( AppContainer.getInstance().getDatabaseManager(), resourceHelper, this );

		final Intent intent = getIntent();
		final UUID extra = ( UUID )intent.getSerializableExtra( Extras.MODULE );
		// The appliance is set before initialize is called, so initialization sees it.
		viewModel.setAppliance( (HomeApplianceModule) moduleManager.getModuleById( extra ) );
		viewModel.initialize();

		setNavigationTitle( resourceHelper.getString( R.string.remote_diagnostics_access_main_title ) );

		if( breadCrumb != null )
		{
			breadCrumb.setVisibility( View.GONE );
		}
	}

	@Override
	public RemoteDiagnosticsAccessViewModel getViewModel()
	{
		return viewModel;
	}
}
