/*
 * Terms-of-service update step that labels the title, the checkbox and the right navigation
 * button. The right and next buttons go to the same handler, and the left button goes back a step.
 * On resume it picks the country or language variant of the step from the view model. On next it
 * either advances at once or first sends an acceptance request.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.telvivel.welvirix.android.release.R;

public class TosUpdateStepFragment extends TextStepFragment
{

	@Override
	public void onViewCreated( final View view, final Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		titleView.setText( resourceHelper.getString( R.string.register_tos_update_title_label ) );
		acceptCheckBox.setText( resourceHelper.getString( R.string.register_tos_accept_button ) );
		host.setNavigationRightText( resourceHelper.getString( R.string.register_userdata_next_button ) );
		host.setNavigationRightClickListener( v -> onNextClicked() );
		host.setNavigationLeftClickListener( v -> (( RegistrationStepsView )host).previousStep() );
		host.setNextClickListener( v -> onNextClicked() );
	}

	@Override
	public void onResume()
	{
		// The step is chosen before super.onResume, so it is already set when the base class
		// resumes.
		final RegistrationStep registrationStep = getViewModel().getCountryOverridden() ? RegistrationStep.TOS_COUNTRY : RegistrationStep.TOS_LANGUAGE;
		setStep( registrationStep );

		super.onResume();
	}

	private void onNextClicked()
	{
		final RegistrationViewModel viewModel = getViewModel();
		if( viewModel != null )
		{
			// no acceptance is submitted if the country is overridden
			if( viewModel.getCountryOverridden() )
			{
				host.nextStep();
			}
			else
			{
				// The content index is fixed at -1 and is sent together with the title resource id
				// from the view model.
				final int contentIndex = -1;
				// The step advances only once the request resolves. Posting to the main looper
				// keeps the view change on the UI thread, whatever thread resolves the promise.
				restService.requestWithIntPair( getViewModel().getTitleResId().get(), contentIndex ).then( result -> { new Handler( Looper.getMainLooper() ).post( () -> (( RegistrationStepsView )host).nextStep() ); } );
			}
		}
	}
}
